/*
 * Deserializes NMTOKENS text by overriding the string deserializer's content hook so that it
 * returns XSDNMTokens.convertXml of the content, leaving the context argument unused.
 */
package weblogic.xml.schema.binding.internal.builtin;

import weblogic.xml.schema.binding.DeserializationContext;
import weblogic.xml.schema.binding.DeserializationException;
import weblogic.xml.schema.types.XSDNMTokens;

/**
 * Implements schema built-in type NMTokens deserialization.
 *
 */
public class XSDNMTokensDeserializer extends XSDStringDeserializer {
  protected Object getObjectFromContent(String content,
    DeserializationContext context) throws DeserializationException
  {
    return XSDNMTokens.convertXml(content);
  }
}
