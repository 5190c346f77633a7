/*
 * Deserializes NMTOKEN text by overriding the string deserializer's content hook so that it
 * returns XSDNMToken.convertXml of the content, leaving the context argument unused.
 */
package weblogic.xml.schema.binding.internal.builtin;

import weblogic.xml.schema.binding.DeserializationContext;
import weblogic.xml.schema.binding.DeserializationException;
import weblogic.xml.schema.types.XSDNMToken;

/**
 * Implements schema built-in type NMToken deserialization.
 *
 */
public class XSDNMTokenDeserializer extends XSDStringDeserializer {
  protected Object getObjectFromContent(String content,
    DeserializationContext context) throws DeserializationException
  {
    return XSDNMToken.convertXml(content);
  }
}
