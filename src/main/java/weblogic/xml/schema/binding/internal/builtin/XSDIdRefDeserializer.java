/*
 * Parses xsd:IDREF text through XSDIdRef.convertXml, replacing the conversion inherited from
 * XSDStringDeserializer; the context is unused.
 */
package weblogic.xml.schema.binding.internal.builtin;

import weblogic.xml.schema.binding.DeserializationContext;
import weblogic.xml.schema.binding.DeserializationException;
import weblogic.xml.schema.types.XSDIdRef;

public class XSDIdRefDeserializer extends XSDStringDeserializer {

    protected Object getObjectFromContent(String content, DeserializationContext context)
                                                                   throws DeserializationException
    {
        return XSDIdRef.convertXml(content);
    }
}
