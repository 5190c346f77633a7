/*
 * Deserializes NCName text by overriding the string deserializer's content hook so that it returns
 * XSDNCName.convertXml of the content, leaving the context argument unused.
 */
package weblogic.xml.schema.binding.internal.builtin;

import weblogic.xml.schema.binding.DeserializationContext;
import weblogic.xml.schema.binding.DeserializationException;
import weblogic.xml.schema.types.XSDNCName;

/**
 * Implements schema built-in type NCName deserialization.
 *
 */
public class XSDNCNameDeserializer extends XSDStringDeserializer {
  protected Object getObjectFromContent(String content,
    DeserializationContext context) throws DeserializationException
  {
    return XSDNCName.convertXml(content);
  }
}
