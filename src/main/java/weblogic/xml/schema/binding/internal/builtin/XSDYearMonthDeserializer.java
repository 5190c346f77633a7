/*
 * Reads xsd:gYearMonth text with XSDGYearMonth.convertXml, keeping the base class's COLLAPSE
 * whitespace handling and its null result for an element without text.
 */
package weblogic.xml.schema.binding.internal.builtin;

import weblogic.xml.schema.binding.DeserializationContext;
import weblogic.xml.schema.binding.DeserializationException;
import weblogic.xml.schema.types.XSDGYearMonth;

public class XSDYearMonthDeserializer
        extends XSDSimpleTypeDeserializer {
    protected Object getObjectFromContent(String content,
                                          DeserializationContext context)
            throws DeserializationException {
        return XSDGYearMonth.convertXml(content);
    }
}
