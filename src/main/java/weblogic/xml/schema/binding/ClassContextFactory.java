package weblogic.xml.schema.binding;

import weblogic.xml.schema.binding.internal.ClassContextFactoryBase;
import weblogic.xml.stream.XMLName;

/**
 * Makes the class contexts that key serializer lookups.
 */
public abstract class ClassContextFactory {

  public static ClassContextFactory newInstance() {
    return new ClassContextFactoryBase();
  }

  /**
   * @return the context for java objects written as the schema type
   */
  public abstract ClassContext createClassContext(XMLName schemaType);
}
