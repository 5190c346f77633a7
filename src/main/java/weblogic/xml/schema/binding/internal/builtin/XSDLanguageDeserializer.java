/*
 * Parses xsd:language text through XSDLanguage.convertXml, replacing the conversion inherited from
 * the string deserializer; the context is unused.
 */
package weblogic.xml.schema.binding.internal.builtin;

import weblogic.xml.schema.binding.DeserializationContext;
import weblogic.xml.schema.binding.DeserializationException;
import weblogic.xml.schema.types.XSDLanguage;

public class XSDLanguageDeserializer extends XSDStringDeserializer {

    protected Object getObjectFromContent(String content, DeserializationContext context_)
                                                                   throws DeserializationException
    {
        return XSDLanguage.convertXml(content);
    }
}
