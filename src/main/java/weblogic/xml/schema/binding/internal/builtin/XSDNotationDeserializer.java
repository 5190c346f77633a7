/*
 * Deserializes NOTATION text by overriding the string deserializer's content hook so that it
 * returns XSDNotation.convertXml of the content, leaving the context argument unused.
 */
package weblogic.xml.schema.binding.internal.builtin;

import weblogic.xml.schema.binding.DeserializationContext;
import weblogic.xml.schema.binding.DeserializationException;
import weblogic.xml.schema.types.XSDNotation;

/**
 * Implements schema built-in type notation deserialization.
 *
 */
public class XSDNotationDeserializer extends XSDStringDeserializer {
  protected Object getObjectFromContent(String content,
    DeserializationContext context) throws DeserializationException
  {
    return XSDNotation.convertXml(content);
  }
}
