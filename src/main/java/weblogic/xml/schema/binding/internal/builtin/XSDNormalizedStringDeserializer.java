/*
 * Deserializes normalizedString text by overriding the string deserializer's content hook so that
 * it returns XSDNormalizedString.convertXml of the content, leaving the context argument unused.
 */
package weblogic.xml.schema.binding.internal.builtin;

import weblogic.xml.schema.binding.DeserializationContext;
import weblogic.xml.schema.binding.DeserializationException;
import weblogic.xml.schema.types.XSDNormalizedString;

/**
 * Implements schema built-in type normalizedString deserialization.
 *
 */
public class XSDNormalizedStringDeserializer extends
	XSDStringDeserializer {
  protected Object getObjectFromContent(String content,
    DeserializationContext context) throws DeserializationException
  {
    return XSDNormalizedString.convertXml(content);
  }
}
