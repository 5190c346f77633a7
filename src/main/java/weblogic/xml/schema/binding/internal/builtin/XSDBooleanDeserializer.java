/*
 * Parses xsd:boolean text with XSDBoolean.convertXml and returns the shared Boolean.TRUE or
 * Boolean.FALSE constant rather than a new Boolean object.
 */
package weblogic.xml.schema.binding.internal.builtin;

import weblogic.xml.schema.binding.DeserializationContext;
import weblogic.xml.schema.binding.DeserializationException;
import weblogic.xml.schema.types.XSDBoolean;

public class XSDBooleanDeserializer extends XSDSimpleTypeDeserializer {

  protected Object getObjectFromContent(String content,
                                        DeserializationContext context)
    throws DeserializationException
  {
    return XSDBoolean.convertXml(content) ? Boolean.TRUE : Boolean.FALSE;
  }
  
}
