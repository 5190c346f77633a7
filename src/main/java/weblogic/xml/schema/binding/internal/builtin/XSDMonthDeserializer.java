/*
 * Turns gMonth element text into a value through getObjectFromContent, the base class's content
 * hook, which returns what XSDGMonth.convertXml parses and ignores the context.
 */
package weblogic.xml.schema.binding.internal.builtin;

import weblogic.xml.schema.binding.DeserializationContext;
import weblogic.xml.schema.binding.DeserializationException;
import weblogic.xml.schema.types.XSDGMonth;

/**
 * Implements schema built-in type gMonth deserialization.
 *
 */
public class XSDMonthDeserializer extends XSDSimpleTypeDeserializer {

  protected Object getObjectFromContent(String content,
    DeserializationContext context) throws DeserializationException {
    return XSDGMonth.convertXml(content);
  }
}
