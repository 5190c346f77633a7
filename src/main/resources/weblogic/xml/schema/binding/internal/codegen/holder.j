## The JAX-RPC holder of a type (HolderGenerator).
${generator_package_decl}

${initial_comment}

/**
 * Holds a value of ${object_type}, for in-out and out parameters.
 */
public final class ${class_name} implements javax.xml.rpc.holders.Holder {

  public ${object_type} value;

  public ${class_name}() {
    value = ${default_ctor};
  }

  public ${class_name}(${object_type} value) {
    this.value = value;
  }
}
