package weblogic.xml.schema.binding;

import weblogic.xml.schema.binding.internal.SchemaContextFactoryBase;

/**
 * Makes the schema contexts that key deserializer lookups.
 */
public abstract class SchemaContextFactory {

  public static SchemaContextFactory newInstance() {
    return new SchemaContextFactoryBase();
  }

  /**
   * @return the context for XML read into objects of the java class
   */
  public abstract SchemaContext createSchemaContext(String javaClassName);
}
