/*
 * Parses xsd:dateTime text with XSDDateTime.convertXml and returns the Date given by getTime() on
 * the result.
 */
package weblogic.xml.schema.binding.internal.builtin;

import weblogic.xml.schema.binding.DeserializationContext;
import weblogic.xml.schema.binding.DeserializationException;
import weblogic.xml.schema.types.XSDDateTime;

/**
 *
 * Deserializes a <code>java.util.Date</code> from a xsd:dateTime.
 *
 */
public class JavaDateDeserializer extends XSDSimpleTypeDeserializer {

  protected Object getObjectFromContent(String value, DeserializationContext context)
      throws DeserializationException {

    return XSDDateTime.convertXml(value).getTime();
  }
}
