## The class of a bean (BeanImplGenerator).
${generator_package_decl}

${initial_comment}

/**
 * A value of ${generator_class}.
 */
public ${class_modifiers} class ${generator_impl} ${extends_line} ${implements_line} {

${element_generation_methods}
  public ${generator_impl}() {
  }

${do_typed_ctor}
${do_choice_block}
  public java.lang.String toString() {
    java.lang.StringBuffer sb = new java.lang.StringBuffer("${generator_impl}[");
${to_string_parts}    sb.append(" ]");
    return sb.toString();
  }

  public boolean equals(java.lang.Object obj) {
    if (obj == this) return true;
    if (obj == null || obj.getClass() != getClass()) return false;
${super_equals}    ${generator_impl} other = (${generator_impl}) obj;
${equals_parts}${do_choice_equals_part}    return true;
  }

  public int hashCode() {
    int h = 17;
${super_hash_part}${hash_parts}${do_choice_hash_part}    return h;
  }
}
#rule property
${prop_javadoc_rule}
  private ${prop_type} ${prop_name}${initial_value};
${static_default_value}
  public ${prop_type} ${prop_getter}() {
    return ${prop_name};
  }

  public void ${prop_setter}(${prop_type} ${prop_name}) {
    ${do_unset_vals}this.${prop_name} = ${prop_name};
${do_set_isset_flag}  }
${do_isset}
#end
#rule public_field
${prop_javadoc_rule}
  public ${prop_type} ${prop_name}${initial_value};
${static_default_value}${do_isset}
#end
#rule typed_ctor
  public ${generator_impl}(${ctor_args}) {
${ctor_impl}  }
#end
#rule prop_ctor_arg
${prop_type} p_${prop_name}
#end
#rule prop_ctor_body
    this.${prop_name} = p_${prop_name};
${do_set_isset_flag}
#end
#rule basic_prop_isset
  private boolean ${prop_isset};

  /** @return true if ${prop_name} was set */
  public boolean ${prop_isset}() {
    return ${prop_isset};
  }

  public void ${prop_unset}() {
    ${prop_isset} = false;
  }
#end
#rule set_isset_flag
    ${prop_isset} = true;
#end
#rule choice_isset
  /** @return true if ${prop_name} is the chosen element */
  public boolean ${prop_isset}() {
    return __currChoice == ${curr_choice_idx};
  }
#end
#rule choice_stuff
  /** the index of the chosen element, -1 if none is */
  private int __currChoice = -1;

  /** @return the value of the chosen element, or null */
  public java.lang.Object getChoiceContent() {
    switch (__currChoice) {
${get_choice_content_cases}
      default:
        return null;
    }
  }

  public void unsetChoiceContent() {
${unset_choice_content_impl}    __currChoice = -1;
  }

#end
#rule super_equals_line
    if (!super.equals(obj)) return false;
#end
#rule super_hash_line
    h = 37 * h + super.hashCode();
#end
#rule property_hash
    h = 37 * h + ${prop_hash_mutation};
#end
#rule property_primitive_equals
    if (${prop_name} != other.${prop_name}) return false;
#end
#rule property_array_equals
    if (!weblogic.xml.schema.binding.RuntimeUtils.compareObjects(${prop_name}, other.${prop_name})) return false;
#end
#rule property_object_equals
    if (!weblogic.xml.schema.binding.RuntimeUtils.compareObjects(${prop_name}, other.${prop_name})) return false;
#end
#rule property_tostring
    sb.append(" ${prop_name}=").append(${prop_name});
#end
#rule property_array_tostring
    sb.append(" ${prop_name}=").append(weblogic.xml.schema.binding.RuntimeUtils.arrayToString(${prop_name}));
#end
#rule choice_property_tostring
    if (${prop_isset}()) sb.append(" ${prop_name}=").append(${prop_name});
#end
#rule choice_property_array_tostring
    if (${prop_isset}()) sb.append(" ${prop_name}=").append(weblogic.xml.schema.binding.RuntimeUtils.arrayToString(${prop_name}));
#end
#rule choice_equals_part
    if (__currChoice != other.__currChoice) return false;
    if (!weblogic.xml.schema.binding.RuntimeUtils.compareObjects(getChoiceContent(), other.getChoiceContent())) return false;
#end
#rule choice_hash_part
    h = 37 * h + weblogic.xml.schema.binding.RuntimeUtils.arrayHashCode(getChoiceContent());
#end
