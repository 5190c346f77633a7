package weblogic.xml.schema.binding.internal.builtin;

import weblogic.xml.schema.binding.DeserializationContext;
import weblogic.xml.schema.binding.DeserializationException;
import weblogic.xml.schema.types.XSDUnsignedShort;

/**
 * Deserializer for xsd:unsignedShort instances.
 */
public class XSDUnsignedShortDeserializer
  extends XSDSimpleTypeDeserializer
{
  /**
   * @param content The XML representation of the object.
   * @param context the deserialization context
   * @return The value represented by the specified XML string, as an Integer.
   */
  protected Object getObjectFromContent(String content,
                                        DeserializationContext context)
    throws DeserializationException
  {
    int i = XSDUnsignedShort.convertXml(content);
    return new Integer(i);
  }
}
