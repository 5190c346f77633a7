/*
 * Writes a Date or a Calendar as xsd:dateTime text: both are first brought to a Calendar, which
 * XSDDateTime.getXml then formats.
 */
package weblogic.xml.schema.binding.internal.builtin;

import java.util.Calendar;
import java.util.Date;

import weblogic.xml.schema.binding.SerializationContext;
import weblogic.xml.schema.binding.SerializationException;
import weblogic.xml.schema.model.SchemaTypes;
import weblogic.xml.schema.types.XSDDateTime;
import weblogic.xml.stream.XMLName;

public class XSDDateTimeSerializer extends XSDSimpleTypeSerializer 
{
  
  protected XMLName getXmlType() {
    return SchemaTypes.XSD_DATETIME_ENAME;
  }

  protected String getContentFromObject(Object obj,
                         SerializationContext ctx)
    throws SerializationException {
    Calendar cal;
    // A Date is loaded into a Calendar from Calendar.getInstance, which takes the default time
    // zone and locale.
    if(obj instanceof Date) {
      cal = Calendar.getInstance();
      cal.setTime((Date)obj);
    } else if(obj instanceof Calendar) {
      cal = (Calendar)obj;
    } else {
      // Any other type, and null, gets an IllegalArgumentException that names Calendar as the
      // expected type.
      String msg = createInvalidInputMsg("java.util.Calendar",obj);
      throw new IllegalArgumentException(msg);
    }
      
    return XSDDateTime.getXml(cal);
  }

}
