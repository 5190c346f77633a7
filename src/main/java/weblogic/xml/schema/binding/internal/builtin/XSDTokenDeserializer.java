package weblogic.xml.schema.binding.internal.builtin;

import weblogic.xml.schema.binding.DeserializationContext;
import weblogic.xml.schema.binding.DeserializationException;
import weblogic.xml.schema.types.XSDToken;

/**
 * Deserializer for xsd:token instances. The basic deserialization work
 * is actually implemented in XSDStringDeserializer, which this class extends.
 * The only details included in here are specific to the mapping between
 * xsd:token instances and java Strings.
 *
 */
public class XSDTokenDeserializer
        extends    XSDStringDeserializer
{
    /** {@inheritDoc} */
  protected Object getObjectFromContent(String content,
                                        DeserializationContext context)
    throws DeserializationException
  {
    return XSDToken.convertXml(content);
  }
}
