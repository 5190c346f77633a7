/*
 * Converts xsd:gMonthDay text into whatever XSDGMonthDay.convertXml returns, without consulting
 * the deserialization context.
 */
package weblogic.xml.schema.binding.internal.builtin;

import weblogic.xml.schema.binding.DeserializationContext;
import weblogic.xml.schema.binding.DeserializationException;
import weblogic.xml.schema.types.XSDGMonthDay;

public class XSDMonthDayDeserializer extends XSDSimpleTypeDeserializer {

    protected Object getObjectFromContent(String content, DeserializationContext context)
                                                                   throws DeserializationException
    {
        return XSDGMonthDay.convertXml(content);
    }
}
