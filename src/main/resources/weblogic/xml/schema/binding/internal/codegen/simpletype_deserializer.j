## The deserializer of a simple type derived by restriction
## (SimpleTypeDeserializerGenerator): the deserializer of its base type,
## checking the facets.  ${do_statics} holds the constants ${validate_body}
## collects, so it comes after it.
${generator_package_decl}

${initial_comment}

import weblogic.xml.schema.binding.DeserializationContext;
import weblogic.xml.schema.binding.DeserializationException;

public class ${class_name} extends ${base_class} {

  protected Object getObjectFromContent(java.lang.String content, DeserializationContext ctx)
    throws DeserializationException
  {
    Object o = super.getObjectFromContent(content, ctx);
    ${obj_type} __typed_obj = (${obj_type}) o;
${validate_body}
    return o;
  }

${do_statics}${do_whitespace_method}}
#rule whitespace_method

  protected weblogic.xml.schema.model.WhitespaceFacetType getWhitespaceBehavior() {
    return ${whitespace_facet_string};
  }
#end
