## The serializer of an enumeration (EnumSerializerGenerator): the
## serializer of the base type, writing the value of the constant.
${generator_package_decl}

${initial_comment}

import weblogic.xml.schema.binding.SerializationContext;
import weblogic.xml.schema.binding.SerializationException;
import weblogic.xml.stream.XMLName;

/**
 * Writes a ${full_class_name} as its value.
 */
public class ${class_name} extends ${base_class} {

  protected XMLName getXmlType() {
    return ${xml_type};
  }

  protected java.lang.String getContentFromObject(Object obj, SerializationContext ctx)
    throws SerializationException
  {
    ${base_type} __base = ((${full_class_name}) obj).getValue();
${to_xml_string}  }
}
