/*
 * Writes numbers as xsd:double text: getContentFromObject widens any Number to double before
 * calling XSDDouble.getXml, and the static toXmlString gives the same formatting without needing a
 * serializer instance.
 */
package weblogic.xml.schema.binding.internal.builtin;

import weblogic.xml.schema.binding.SerializationContext;
import weblogic.xml.schema.binding.SerializationException;
import weblogic.xml.schema.model.SchemaTypes;
import weblogic.xml.schema.types.XSDDouble;
import weblogic.xml.stream.XMLName;

public class XSDDoubleSerializer extends XSDSimpleTypeSerializer {

    protected XMLName getXmlType() {
        return SchemaTypes.XSD_DOUBLE_ENAME;
    }

    protected String getContentFromObject(Object jo, SerializationContext context)
                                                                  throws SerializationException
    {
        // Casting to Number instead of Double lets Integer, Long or Float values serialize as
        // doubles too; a non-Number throws ClassCastException.
        Number number = (Number) jo;
        return XSDDouble.getXml(number.doubleValue());
    }

    /** the lexical form of a double; the enumeration serializers call it */
    public static String toXmlString(double value) {
        return XSDDouble.getXml(value);
    }
}
