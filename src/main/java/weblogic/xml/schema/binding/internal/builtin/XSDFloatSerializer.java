/*
 * Writes numbers as xsd:float text: getContentFromObject narrows any Number to float before
 * XSDFloat.getXml, and the static toXmlString offers the same formatting without an instance.
 */
package weblogic.xml.schema.binding.internal.builtin;

import weblogic.xml.schema.binding.SerializationContext;
import weblogic.xml.schema.binding.SerializationException;
import weblogic.xml.schema.model.SchemaTypes;
import weblogic.xml.schema.types.XSDFloat;
import weblogic.xml.stream.XMLName;

public class XSDFloatSerializer extends XSDSimpleTypeSerializer {

    protected XMLName getXmlType() {
        return SchemaTypes.XSD_FLOAT_ENAME;
    }

    protected String getContentFromObject(Object jo, SerializationContext context)
                                                                  throws SerializationException
    {
        // Narrowing can change values: a Double of 1e40 is beyond float range and becomes Infinity
        // before formatting, and a non-Number throws ClassCastException.
        Number number = (Number) jo;
        return XSDFloat.getXml(number.floatValue());
    }

    /** the lexical form of a float; the enumeration serializers call it */
    public static String toXmlString(float value) {
        return XSDFloat.getXml(value);
    }
}
