/*
 * Writes a Calendar as xsd:gMonthDay text: getXmlType names the schema type, and
 * getContentFromObject casts the value and formats it with XSDGMonthDay.getXml.
 */
package weblogic.xml.schema.binding.internal.builtin;

import java.util.Calendar;

import weblogic.xml.schema.binding.SerializationContext;
import weblogic.xml.schema.binding.SerializationException;
import weblogic.xml.schema.model.SchemaTypes;
import weblogic.xml.schema.types.XSDGMonthDay;
import weblogic.xml.stream.XMLName;

public class XSDMonthDaySerializer extends XSDSimpleTypeSerializer {

    protected XMLName getXmlType() {
        return SchemaTypes.XSD_GMONTHDAY_ENAME;
    }

    protected String getContentFromObject(Object obj, SerializationContext context)
                                                                  throws SerializationException
    {
        // A value that is not a Calendar fails at this cast with a ClassCastException.
        return XSDGMonthDay.getXml((Calendar) obj);
    }

}
