package weblogic.xml.schema.binding.internal.builtin;

import weblogic.xml.schema.binding.DeserializationContext;
import weblogic.xml.schema.binding.DeserializationException;
import weblogic.xml.schema.types.XSDUnsignedLong;

/**
 * Deserializer for xsd:unsignedLong instances.
 */
public class XSDUnsignedLongDeserializer
    extends XSDSimpleTypeDeserializer
{
  /**
   * @param content The XML representation of the object.
   * @param context the deserialization context
   * @return The object represented by the specified XML string.
   */
  protected Object getObjectFromContent(String content,
                                        DeserializationContext context)
    throws DeserializationException
  {
    return XSDUnsignedLong.convertXml(content);
  }
}
