package weblogic.xml.schema.binding;

import java.io.IOException;

import weblogic.xml.stream.XMLInputStream;

/**
 * Hands out type mapping builders.
 */
public abstract class TypeMappingBuilderFactory {

  private static final String DEFAULT_FACTORY =
    "weblogic.xml.schema.binding.internal.TypeMappingBuilderFactoryBase";

  public static TypeMappingBuilderFactory newInstance() {
    try {
      return (TypeMappingBuilderFactory) Class.forName(DEFAULT_FACTORY).newInstance();
    } catch (Exception e) {
      throw new weblogic.utils.AssertionError("cannot create " + DEFAULT_FACTORY, e);
    }
  }

  /** @return a builder with the default binding configuration */
  public abstract TypeMappingBuilder createTypeMappingBuilder();

  /** @return a builder with the given binding configuration */
  public abstract TypeMappingBuilder createTypeMappingBuilder(BindingConfiguration config);

  /** @return a builder whose mapping holds the entries of the type-mapping document */
  public abstract TypeMappingBuilder createTypeMappingBuilder(XMLInputStream typeMapping)
    throws IOException;
}
