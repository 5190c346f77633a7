/*
 * Parses xsd:duration text into the types-package Duration that XSDDuration.convertXml returns,
 * handing that object back unchanged and ignoring the context.
 */
package weblogic.xml.schema.binding.internal.builtin;

import weblogic.xml.schema.binding.DeserializationContext;
import weblogic.xml.schema.binding.DeserializationException;
import weblogic.xml.schema.binding.Deserializer;
import weblogic.xml.schema.types.XSDDuration;

public class XSDDurationDeserializer
    extends XSDSimpleTypeDeserializer
    implements Deserializer {

    protected Object getObjectFromContent(String content, DeserializationContext context)
        throws DeserializationException {
        return XSDDuration.convertXml(content);
    }

}
