/*
 * Parses xsd:float text through XSDFloat.convertXml into a primitive float and boxes it as a Float
 * so it can be returned as an Object.
 */
package weblogic.xml.schema.binding.internal.builtin;

import weblogic.xml.schema.binding.DeserializationContext;
import weblogic.xml.schema.binding.DeserializationException;
import weblogic.xml.schema.types.XSDFloat;

public class XSDFloatDeserializer extends XSDSimpleTypeDeserializer {

    protected Object getObjectFromContent(String content, DeserializationContext context)
                                                                   throws DeserializationException
    {
       float intValue = XSDFloat.convertXml(content);
       return new Float(intValue);
    }
}
