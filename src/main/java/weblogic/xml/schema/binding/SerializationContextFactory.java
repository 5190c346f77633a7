package weblogic.xml.schema.binding;

import weblogic.xml.schema.binding.internal.SerializationContextFactoryBase;

/**
 * Makes serialization contexts.
 */
public abstract class SerializationContextFactory {

  public static SerializationContextFactory newInstance() {
    return new SerializationContextFactoryBase();
  }

  /**
   * @return a new context with the defaults: literal encoding, qualified
   * elements, no type mapping
   */
  public abstract SerializationContext createSerializationContext();
}
