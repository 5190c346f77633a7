## The class of an enumeration (EnumGenerator).  The map of the values is
## built after the constants (${do_parts}), which it holds.
${generator_package_decl}

${initial_comment}

/**
 * The values of ${full_class_name}; fromValue and fromString give the
 * constant of a value.
 */
public class ${generator_impl} implements java.io.Serializable {

  private ${base_type} __value;
${map_decl}
${do_parts}${map_build}
  protected ${generator_impl}(${base_type} value) {
    __value = value;
  }

  public ${base_type} getValue() {
    return __value;
  }

  public static ${full_class_name} fromValue(${base_type} value) {
${from_base_value_body}  }

  public static ${full_class_name} fromString(java.lang.String value) {
${from_string_value_body}  }

  public java.lang.String toString() {
    return java.lang.String.valueOf(__value);
  }

  public boolean equals(java.lang.Object obj) {
${do_equals}  }

  public int hashCode() {
    int h = 17;
${hash_parts}    return h;
  }

  private static java.lang.String invalidValueMsg(java.lang.String value) {
    return "\"" + value + "\" is not a value of ${full_class_name}";
  }
}
#rule do_map_decl
  private static final java.util.Map _valueMap;
#end
#rule do_map_build
  static {
    java.util.Map __valmap = new java.util.HashMap();
${map_entries}    _valueMap = __valmap;
  }

#end
#rule prim_equals
    if (!(obj instanceof ${generator_impl})) return false;
    return __value == ((${generator_impl}) obj).__value;
#end
#rule obj_equals
    if (!(obj instanceof ${generator_impl})) return false;
    return __value.equals(((${generator_impl}) obj).__value);
#end
#rule property_hash
    h = 37 * h + ${prop_hash_mutation};
#end
