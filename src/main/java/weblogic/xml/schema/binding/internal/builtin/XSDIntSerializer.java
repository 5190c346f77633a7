/*
 * Writes numbers as xsd:int text: getXmlType reports the int schema type, and getContentFromObject
 * reduces any Number to an int for XSDInt.getXml.
 */
package weblogic.xml.schema.binding.internal.builtin;

import weblogic.xml.schema.binding.SerializationContext;
import weblogic.xml.schema.binding.SerializationException;
import weblogic.xml.schema.model.SchemaTypes;
import weblogic.xml.schema.types.XSDInt;
import weblogic.xml.stream.XMLName;

/** Used to serialize Integers or ints.
 */
public class XSDIntSerializer extends XSDSimpleTypeSerializer {

    protected XMLName getXmlType() {
        return SchemaTypes.XSD_INT_ENAME;
    }

    protected String getContentFromObject(Object jo, SerializationContext context)
                                                                  throws SerializationException
    {
        // intValue truncates silently: a Long of 4294967297 becomes 1, a Double of 2.9 becomes 2,
        // and a non-Number throws ClassCastException.
        Number number = (Number) jo;
        return XSDInt.getXml(number.intValue());
    }

}
