package weblogic.xml.schema.binding.internal.builtin;

import weblogic.xml.schema.binding.DeserializationContext;
import weblogic.xml.schema.binding.DeserializationException;
import weblogic.xml.schema.types.XSDUnsignedByte;

/**
 * Deserializer for xsd:unsignedByte instances.
 */
public class XSDUnsignedByteDeserializer
    extends    XSDSimpleTypeDeserializer
{
  /**
   * @param content The XML representation of the object.
   * @param context the deserialization context
   * @return The value represented by the specified XML string, as a Short.
   */
  protected Object getObjectFromContent(String content,
                                        DeserializationContext context)
    throws DeserializationException
  {
    short b = XSDUnsignedByte.convertXml(content);
    return new Short(b);
  }
}
