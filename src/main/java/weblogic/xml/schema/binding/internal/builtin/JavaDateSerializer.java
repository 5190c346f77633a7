/*
 * Writes a Date as xsd:dateTime text and declares xsd:dateTime as its schema type.
 */
package weblogic.xml.schema.binding.internal.builtin;

import java.util.Calendar;
import java.util.Date;

import weblogic.xml.schema.binding.SerializationContext;
import weblogic.xml.schema.binding.SerializationException;
import weblogic.xml.schema.model.SchemaTypes;
import weblogic.xml.schema.types.XSDDateTime;
import weblogic.xml.stream.XMLName;

/**
 *
 * Serializes a <code>java.util.Date</code> to a xsd:dateTime.
 *
 */
public class JavaDateSerializer extends XSDSimpleTypeSerializer {

  protected XMLName getXmlType() {
    return SchemaTypes.XSD_DATETIME_ENAME;
  }

  protected String getContentFromObject(Object value, SerializationContext context)
      throws SerializationException {
    // The Date is loaded into a Calendar in the JVM's default time zone and locale before
    // formatting. A value that is not a Date fails the cast with ClassCastException.
    Calendar cal = Calendar.getInstance();
    cal.setTime((Date) value);
    return XSDDateTime.getXml(cal);
  }
}
