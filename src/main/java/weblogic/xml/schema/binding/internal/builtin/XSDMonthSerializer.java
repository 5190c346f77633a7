/*
 * Writes gMonth values. getXmlType names the schema type, and getContentFromObject casts the
 * object to Calendar and formats it with XSDGMonth.getXml.
 */
package weblogic.xml.schema.binding.internal.builtin;

import java.util.Calendar;

import weblogic.xml.schema.binding.SerializationContext;
import weblogic.xml.schema.binding.SerializationException;
import weblogic.xml.schema.model.SchemaTypes;
import weblogic.xml.schema.types.XSDGMonth;
import weblogic.xml.stream.XMLName;

/**
 * Implements schema built-in type gMonth serialization.
 *
 */
public class XSDMonthSerializer extends XSDSimpleTypeSerializer {

  protected XMLName getXmlType() {
    return SchemaTypes.XSD_GMONTH_ENAME;
  }

  protected String
  getContentFromObject(Object object, SerializationContext context)
    throws SerializationException {
    // A value that is not a Calendar fails here with a ClassCastException, not a
    // SerializationException.
    return XSDGMonth.getXml((Calendar)object);
  }
}
