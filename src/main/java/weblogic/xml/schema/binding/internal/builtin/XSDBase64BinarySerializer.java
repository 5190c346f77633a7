/*
 * Encodes a byte array as xsd:base64Binary text through XSDBase64Binary.getXml.
 */
package weblogic.xml.schema.binding.internal.builtin;

import weblogic.xml.schema.binding.SerializationContext;
import weblogic.xml.schema.binding.SerializationException;
import weblogic.xml.schema.model.SchemaTypes;
import weblogic.xml.schema.types.XSDBase64Binary;
import weblogic.xml.stream.XMLName;

public class XSDBase64BinarySerializer extends XSDSimpleTypeSerializer 
{
  
  protected XMLName getXmlType() {
    return SchemaTypes.XSD_BASE64BINARY_ENAME;
  }

  protected String getContentFromObject(Object obj,
                         SerializationContext ctx)
    throws SerializationException {
    
    // Only byte[] is accepted. Anything else, including null because instanceof is false for null,
    // gets an IllegalArgumentException whose message comes from createInvalidInputMsg and names
    // the expected type.
    if(obj instanceof byte[]) {
      return XSDBase64Binary.getXml((byte[])obj);
    } else {
      String msg = createInvalidInputMsg("byte[]",obj);
      throw new IllegalArgumentException(msg);
    }
  }

}
