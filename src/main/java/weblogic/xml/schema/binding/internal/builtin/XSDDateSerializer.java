/*
 * Writes a java.util.Calendar as xsd:date text through XSDDate.getXml.
 */
package weblogic.xml.schema.binding.internal.builtin;

import java.util.Calendar;

import weblogic.xml.schema.binding.SerializationContext;
import weblogic.xml.schema.binding.SerializationException;
import weblogic.xml.schema.model.SchemaTypes;
import weblogic.xml.schema.types.XSDDate;
import weblogic.xml.stream.XMLName;

public class XSDDateSerializer extends XSDSimpleTypeSerializer 
{
  
  protected XMLName getXmlType() {
    return SchemaTypes.XSD_DATE_ENAME;
  }

  protected String getContentFromObject(Object obj,
                         SerializationContext ctx)
    throws SerializationException {
    // Only Calendar values are accepted. A java.util.Date, which the dateTime serializer does
    // accept, fails here with ClassCastException.
    return XSDDate.getXml((Calendar)obj);
  }

}
