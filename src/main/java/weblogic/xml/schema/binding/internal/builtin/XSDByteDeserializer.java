/*
 * Parses xsd:byte text with XSDByte.convertXml and wraps the primitive result in a new Byte object
 * for the caller.
 */
package weblogic.xml.schema.binding.internal.builtin;

import weblogic.xml.schema.binding.DeserializationContext;
import weblogic.xml.schema.binding.DeserializationException;
import weblogic.xml.schema.types.XSDByte;

public class XSDByteDeserializer extends XSDSimpleTypeDeserializer {

  protected Object getObjectFromContent(String content, 
                                 DeserializationContext ctx)
    throws DeserializationException {
    byte val = XSDByte.convertXml(content);
    return new Byte(val);
  }

}
