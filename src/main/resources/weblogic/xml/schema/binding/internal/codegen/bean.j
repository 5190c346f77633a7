## The interface of a bean (BeanGenerator, with separate bean interfaces).
${generator_package_decl}

${initial_comment}

/**
 * The properties of ${generator_interface}.
 */
public interface ${generator_interface} {

${element_generation_methods}
}
#rule property
${prop_javadoc_rule}
  public ${prop_type} ${prop_getter}();
  public void ${prop_setter}(${prop_type} ${prop_name});
#end
#rule public_field
#end
