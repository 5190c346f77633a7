package weblogic.xml.schema.binding;

import java.io.IOException;

import weblogic.xml.schema.binding.internal.TypeMappingBuilderFactoryBase;
import weblogic.xml.stream.XMLInputStream;

/**
 * Hands out type mapping builders.
 */
public abstract class TypeMappingBuilderFactory {

  public static TypeMappingBuilderFactory newInstance() {
    return new TypeMappingBuilderFactoryBase();
  }

  /** @return a builder with the default binding configuration */
  public abstract TypeMappingBuilder createTypeMappingBuilder();

  /** @return a builder with the given binding configuration */
  public abstract TypeMappingBuilder createTypeMappingBuilder(BindingConfiguration config);

  /** @return a builder whose mapping holds the entries of the type-mapping document */
  public abstract TypeMappingBuilder createTypeMappingBuilder(XMLInputStream typeMapping)
    throws IOException;
}
