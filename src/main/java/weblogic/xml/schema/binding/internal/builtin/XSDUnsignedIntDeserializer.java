package weblogic.xml.schema.binding.internal.builtin;

import weblogic.xml.schema.binding.DeserializationContext;
import weblogic.xml.schema.binding.DeserializationException;
import weblogic.xml.schema.types.XSDUnsignedInt;

/**
 * Deserializer for xsd:unsignedInt instances.
 */
public class XSDUnsignedIntDeserializer
    extends    XSDSimpleTypeDeserializer
{
  /**
   * @param content The XML representation of the object.
   * @param context the deserialization context
   * @return The value represented by the specified XML string, as a Long.
   */
  protected Object getObjectFromContent(String content,
                                        DeserializationContext context)
    throws DeserializationException
  {
    long val = XSDUnsignedInt.convertXml(content);
    return new Long(val);
  }
}
