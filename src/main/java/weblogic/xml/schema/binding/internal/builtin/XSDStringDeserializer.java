package weblogic.xml.schema.binding.internal.builtin;

import weblogic.xml.schema.binding.DeserializationContext;
import weblogic.xml.schema.binding.DeserializationException;
import weblogic.xml.schema.binding.Deserializer;
import weblogic.xml.schema.model.WhitespaceFacetType;

/**
 * Deserializer for xsd:string instances. The basic deserialization
 * work is actually implemented in XSDSimpleTypeDeserializer, which
 * this class extends. The only details included in here are specific
 * to the mapping between xsd:string instances and java Strings.
 */
public class XSDStringDeserializer
        extends    XSDSimpleTypeDeserializer
        implements Deserializer{
  /**
   * @param content The XML representation of the object.
   * @param context the deserialization context
   * @return The object represented by the specified XML string.
   */
  protected Object getObjectFromContent(String content,
                                        DeserializationContext context)
   throws DeserializationException
  {
    return content;
  }
  
  /** {@inheritDoc} */
  protected WhitespaceFacetType getWhitespaceBehavior() {
    return WhitespaceFacetType.PRESERVE;
  }

  protected Object getObjectFromNoContent()
      throws DeserializationException {
    return "";
  }
}
