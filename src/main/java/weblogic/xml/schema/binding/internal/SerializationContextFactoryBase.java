/*
 * Creates a new SerializationContextImpl on every call.
 */
package weblogic.xml.schema.binding.internal;

import weblogic.xml.schema.binding.SerializationContext;
import weblogic.xml.schema.binding.SerializationContextFactory;

/**
 * Any factory from SerializationContextFactory.newInstance() is of this class; it keeps no state,
 * so the contexts it makes share nothing through it.
 */
public class SerializationContextFactoryBase extends SerializationContextFactory
{

   public SerializationContext createSerializationContext()
   {
      return new SerializationContextImpl();
   }

}
