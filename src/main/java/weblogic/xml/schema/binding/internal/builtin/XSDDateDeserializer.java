package weblogic.xml.schema.binding.internal.builtin;

import weblogic.xml.schema.binding.DeserializationContext;
import weblogic.xml.schema.binding.DeserializationException;
import weblogic.xml.schema.types.XSDDate;

/**
 * Deserializes the xsd:date type
 *
 */
public class XSDDateDeserializer extends XSDSimpleTypeDeserializer {

  /** 
   * This method converts a String of the SOAP Encoded XML form
   * into the correct Java Object.
   */
  protected Object getObjectFromContent(String content,
                    DeserializationContext dctx)
    throws DeserializationException
  {
    return XSDDate.convertXml(content);
  }


}
