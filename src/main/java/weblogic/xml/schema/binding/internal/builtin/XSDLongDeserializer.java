/*
 * Parses xsd:long text through XSDLong.convertXml into a primitive long and boxes it as a Long for
 * return as an Object.
 */
package weblogic.xml.schema.binding.internal.builtin;

import weblogic.xml.schema.binding.DeserializationContext;
import weblogic.xml.schema.binding.DeserializationException;
import weblogic.xml.schema.types.XSDLong;

public class XSDLongDeserializer extends XSDSimpleTypeDeserializer {

    protected Object getObjectFromContent(String content, DeserializationContext context)
                                                                   throws DeserializationException
    {
       long intValue = XSDLong.convertXml(content);
       return new Long(intValue);
    }
}
