package weblogic.xml.schema.binding.internal.builtin;

import weblogic.xml.schema.binding.DeserializationContext;
import weblogic.xml.schema.binding.DeserializationException;
import weblogic.xml.schema.types.XSDTime;

/**
 * Deserializer for xsd:time instances.
 */
public class XSDTimeDeserializer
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
    return XSDTime.convertXml(content);
  }
}
