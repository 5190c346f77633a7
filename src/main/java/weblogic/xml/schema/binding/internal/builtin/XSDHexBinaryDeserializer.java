/*
 * Converts xsd:hexBinary text into whatever XSDHexBinary.convertXml returns, ignoring the
 * deserialization context it is given.
 */
package weblogic.xml.schema.binding.internal.builtin;

import weblogic.xml.schema.binding.DeserializationContext;
import weblogic.xml.schema.binding.DeserializationException;
import weblogic.xml.schema.types.XSDHexBinary;

public class XSDHexBinaryDeserializer extends XSDSimpleTypeDeserializer {

    protected Object getObjectFromContent(String content, DeserializationContext context)
                                                                   throws DeserializationException
    {
        return XSDHexBinary.convertXml(content);
    }
}
