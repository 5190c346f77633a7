/*
 * Writes any Number as xsd:byte text via XSDByte.getXml.
 */
package weblogic.xml.schema.binding.internal.builtin;

import weblogic.xml.schema.binding.SerializationContext;
import weblogic.xml.schema.binding.SerializationException;
import weblogic.xml.schema.model.SchemaTypes;
import weblogic.xml.schema.types.XSDByte;
import weblogic.xml.stream.XMLName;

public class XSDByteSerializer extends XSDSimpleTypeSerializer 
{
  
  protected XMLName getXmlType() {
    return SchemaTypes.XSD_BYTE_ENAME;
  }

  protected String getContentFromObject(Object obj,
                         SerializationContext ctx)
    throws SerializationException {
    // byteValue narrows without a range check, so an Integer of 300 is written as 44 and an
    // Integer of 128 as -128.
    return XSDByte.getXml(((Number)obj).byteValue());
  }

}
