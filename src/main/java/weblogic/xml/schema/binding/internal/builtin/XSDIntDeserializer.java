/*
 * Parses xsd:int text through XSDInt.convertXml into a primitive int and boxes it as an Integer
 * for return as an Object.
 */
package weblogic.xml.schema.binding.internal.builtin;

import weblogic.xml.schema.binding.DeserializationContext;
import weblogic.xml.schema.binding.DeserializationException;
import weblogic.xml.schema.types.XSDInt;

public class XSDIntDeserializer extends XSDSimpleTypeDeserializer {

    protected Object getObjectFromContent(String content, DeserializationContext context)
                                                                   throws DeserializationException
    {
       int intValue = XSDInt.convertXml(content);
       return new Integer(intValue);
    }
}
