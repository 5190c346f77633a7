/*
 * Decodes the text content of xsd:base64Binary with XSDBase64Binary.convertXml and returns that
 * result unchanged as the deserialized object.
 */
package weblogic.xml.schema.binding.internal.builtin;

import weblogic.xml.schema.binding.DeserializationContext;
import weblogic.xml.schema.binding.DeserializationException;
import weblogic.xml.schema.types.XSDBase64Binary;

public class XSDBase64BinaryDeserializer extends XSDSimpleTypeDeserializer {

  protected Object getObjectFromContent(String content, 
                                 DeserializationContext ctx)
    throws DeserializationException
  {
    return XSDBase64Binary.convertXml(content);
  }

}
