/*
 * Parses xsd:double text through XSDDouble.convertXml into a primitive double, then boxes it as a
 * Double because getObjectFromContent must return an Object.
 */
package weblogic.xml.schema.binding.internal.builtin;

import weblogic.xml.schema.binding.DeserializationContext;
import weblogic.xml.schema.binding.DeserializationException;
import weblogic.xml.schema.types.XSDDouble;

public class XSDDoubleDeserializer extends XSDSimpleTypeDeserializer {

    protected Object getObjectFromContent(String content, DeserializationContext context)
                                                                   throws DeserializationException
    {
       double intValue = XSDDouble.convertXml(content);
       return new Double(intValue);
    }
}
