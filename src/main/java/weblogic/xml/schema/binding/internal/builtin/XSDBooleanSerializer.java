/*
 * Writes a Boolean value as xsd:boolean text using XSDBoolean.getXml.
 */
package weblogic.xml.schema.binding.internal.builtin;

import weblogic.xml.schema.binding.SerializationContext;
import weblogic.xml.schema.binding.SerializationException;
import weblogic.xml.schema.model.SchemaTypes;
import weblogic.xml.schema.types.XSDBoolean;
import weblogic.xml.stream.XMLName;

public class XSDBooleanSerializer extends XSDSimpleTypeSerializer 
{
  
  protected XMLName getXmlType() {
    return SchemaTypes.XSD_BOOLEAN_ENAME;
  }

  protected String getContentFromObject(Object obj,
                         SerializationContext ctx)
    throws SerializationException {
      // The value must be a Boolean: any other type throws ClassCastException, and null throws
      // NullPointerException when booleanValue is called.
      return XSDBoolean.getXml(((Boolean)obj).booleanValue());
  }
}
