/*
 * Parses short text with XSDShort.convertXml into a primitive, then boxes it as a Short because
 * the content hook must return an Object.
 */
package weblogic.xml.schema.binding.internal.builtin;

import weblogic.xml.schema.binding.DeserializationContext;
import weblogic.xml.schema.binding.DeserializationException;
import weblogic.xml.schema.types.XSDShort;

/**
 * Implements schema built-in type short deserialization.
 *
 */
public class XSDShortDeserializer extends XSDSimpleTypeDeserializer {

  protected Object getObjectFromContent(String content,
    DeserializationContext context) throws DeserializationException
  {
    short pvalue = XSDShort.convertXml(content);
    return new Short(pvalue);
  }
}
