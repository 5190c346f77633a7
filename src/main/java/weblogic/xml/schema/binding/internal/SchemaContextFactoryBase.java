/*
 * Creates a new TypedSchemaContext from the given message string on every call, with no caching.
 */
package weblogic.xml.schema.binding.internal;

import weblogic.xml.schema.binding.SchemaContext;
import weblogic.xml.schema.binding.SchemaContextFactory;

public class SchemaContextFactoryBase extends SchemaContextFactory
{

   public SchemaContext createSchemaContext(String message)
   {
      return new TypedSchemaContext(message);
   }

}
