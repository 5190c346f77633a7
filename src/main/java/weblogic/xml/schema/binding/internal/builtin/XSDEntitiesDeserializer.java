/*
 * Parses xsd:ENTITIES text through XSDEntities.convertXml, replacing the conversion inherited from
 * the string deserializer this class extends.
 */
package weblogic.xml.schema.binding.internal.builtin;

import weblogic.xml.schema.binding.DeserializationContext;
import weblogic.xml.schema.binding.DeserializationException;
import weblogic.xml.schema.types.XSDEntities;

public class XSDEntitiesDeserializer extends XSDStringDeserializer {

    protected Object getObjectFromContent(String content, DeserializationContext context)
                                                                   throws DeserializationException
    {
        return XSDEntities.convertXml(content);
    }
}
