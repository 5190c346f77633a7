package weblogic.xml.schema.binding.internal.builtin;

import weblogic.xml.schema.binding.DeserializationContext;
import weblogic.xml.schema.binding.DeserializationException;
import weblogic.xml.schema.types.XSDAnyURI;

/**
 * Deserializes the xsd:anyURI type
 *
 */
public class XSDAnyURIDeserializer extends XSDStringDeserializer {

  /** 
   * This method converts a String of the SOAP Encoded XML form
   * into the correct Java Object.
   */
  protected Object getObjectFromContent(String content,
                        DeserializationContext dctx)
    throws DeserializationException
  {
    return XSDAnyURI.convertXml(content);
  }


}
