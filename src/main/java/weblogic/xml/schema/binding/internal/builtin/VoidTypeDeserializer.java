package weblogic.xml.schema.binding.internal.builtin;

import weblogic.xml.schema.binding.DeserializationContext;

/**
 * Deserializer for the void type.
 */
public final class VoidTypeDeserializer extends XSDSimpleTypeDeserializer {
  
  /**
   * Ignores the content and always returns VoidTypeBase.INSTANCE.
   */
  protected Object getObjectFromContent(final String content,
                        DeserializationContext dctx)
  {
    return VoidTypeBase.INSTANCE;
  }

}
