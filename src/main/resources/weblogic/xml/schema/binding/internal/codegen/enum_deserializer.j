## The deserializer of an enumeration (EnumDeserializerGenerator): the
## deserializer of the base type, giving the constant of the value.
${generator_package_decl}

${initial_comment}

import weblogic.xml.schema.binding.DeserializationContext;
import weblogic.xml.schema.binding.DeserializationException;

/**
 * Reads a ${full_class_name} from its value.
 */
public class ${class_name} extends ${base_class} {

  protected Object getObjectFromContent(java.lang.String content, DeserializationContext ctx)
    throws DeserializationException
  {
    try {
      return ${full_class_name}.fromString(content);
    } catch (IllegalArgumentException e) {
      throw new DeserializationException(e.getMessage(), e);
    }
  }

  protected Object getObjectFromNoContent() throws DeserializationException {
    return getObjectFromContent("", null);
  }
}
