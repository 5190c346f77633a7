## The serializer of a simple type derived by restriction
## (SimpleTypeSerializerGenerator): the serializer of its base type,
## checking the facets through the deserializer.
${generator_package_decl}

${initial_comment}

import weblogic.xml.schema.binding.DeserializationException;
import weblogic.xml.schema.binding.SerializationContext;
import weblogic.xml.schema.binding.SerializationException;
import weblogic.xml.stream.XMLName;

public class ${class_name} extends ${base_class} {

  protected XMLName getXmlType() {
    return ${xml_type};
  }
${do_get_content_method}}
#rule get_content_method

  /** the content of the base type, if it meets the facets of this type */
  protected java.lang.String getContentFromObject(Object obj, SerializationContext ctx)
    throws SerializationException
  {
    java.lang.String content = super.getContentFromObject(obj, ctx);
    try {
      new ${deser_class}().getObjectFromContent(content, null);
    } catch (DeserializationException e) {
      throw new SerializationException(e.getMessage(), e);
    }
    return content;
  }
#end
