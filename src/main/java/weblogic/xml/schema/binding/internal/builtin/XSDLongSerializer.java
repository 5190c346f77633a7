/*
 * Writes numbers as xsd:long text by reducing any Number to a long and formatting it with
 * XSDLong.getXml.
 */
package weblogic.xml.schema.binding.internal.builtin;

import weblogic.xml.schema.binding.SerializationContext;
import weblogic.xml.schema.binding.SerializationException;
import weblogic.xml.schema.model.SchemaTypes;
import weblogic.xml.schema.types.XSDLong;
import weblogic.xml.stream.XMLName;

public class XSDLongSerializer extends XSDSimpleTypeSerializer {

    protected XMLName getXmlType() {
        return SchemaTypes.XSD_LONG_ENAME;
    }

    protected String getContentFromObject(Object jo, SerializationContext context)
                                                                  throws SerializationException
    {
        // longValue drops fractions silently, so a Double of 2.9 is written as 2; a non-Number
        // throws ClassCastException.
        Number number = (Number) jo;
        return XSDLong.getXml(number.longValue());

    }
}
