/*
 * Parses the content of an xsd:ENTITY element through XSDEntity.convertXml, replacing the
 * inherited string conversion; the context argument is never consulted.
 */
package weblogic.xml.schema.binding.internal.builtin;

import weblogic.xml.schema.binding.DeserializationContext;
import weblogic.xml.schema.binding.DeserializationException;
import weblogic.xml.schema.types.XSDEntity;

public class XSDEntityDeserializer extends XSDStringDeserializer {

    protected Object getObjectFromContent(String content, DeserializationContext context)
                                                                   throws DeserializationException
    {
        return XSDEntity.convertXml(content);
    }
}
