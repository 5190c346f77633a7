/*
 * Converts xsd:integer text into whatever XSDInteger.convertXml returns, ignoring the
 * deserialization context it is given.
 */
package weblogic.xml.schema.binding.internal.builtin;

import weblogic.xml.schema.binding.DeserializationContext;
import weblogic.xml.schema.binding.DeserializationException;
import weblogic.xml.schema.types.XSDInteger;

public class XSDIntegerDeserializer extends XSDSimpleTypeDeserializer {

    protected Object getObjectFromContent(String content, DeserializationContext context)
                                                                   throws DeserializationException
    {
        return XSDInteger.convertXml(content);
    }
}
