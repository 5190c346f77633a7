/*
 * Parses positiveInteger text with XSDPositiveInteger.convertXml in the simple-type content hook.
 * The matching serializer expects BigInteger values.
 */
package weblogic.xml.schema.binding.internal.builtin;

import weblogic.xml.schema.binding.DeserializationContext;
import weblogic.xml.schema.binding.DeserializationException;
import weblogic.xml.schema.types.XSDPositiveInteger;

public class XSDPositiveIntegerDeserializer extends XSDSimpleTypeDeserializer {
  protected Object getObjectFromContent(String content,
    DeserializationContext context) throws DeserializationException
  {
    return XSDPositiveInteger.convertXml(content);
  }
}
