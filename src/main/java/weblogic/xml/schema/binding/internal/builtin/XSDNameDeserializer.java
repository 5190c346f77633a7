/*
 * Deserializes Name text by overriding the string deserializer's content hook so that it returns
 * XSDName.convertXml of the content, leaving the context argument unused.
 */
package weblogic.xml.schema.binding.internal.builtin;

import weblogic.xml.schema.binding.DeserializationContext;
import weblogic.xml.schema.binding.DeserializationException;
import weblogic.xml.schema.types.XSDName;

/**
 * Implements schema built-in type Name deserialization.
 *
 */
public class XSDNameDeserializer extends XSDStringDeserializer {
  protected Object getObjectFromContent(String content,
    DeserializationContext context) throws DeserializationException
  {
    return XSDName.convertXml(content);
  }
}
