/*
 * Creates XSDTypeMappingBuilder instances: empty, with a given binding configuration, or loaded
 * from a stream that holds a serialized type mapping.
 */
package weblogic.xml.schema.binding.internal;

import java.io.IOException;

import weblogic.xml.schema.binding.BindingConfiguration;
import weblogic.xml.schema.binding.TypeMappingBuilder;
import weblogic.xml.schema.binding.TypeMappingBuilderFactory;
import weblogic.xml.stream.XMLInputStream;

/**
 * A general schema-typemap builder factory.
 */
public class TypeMappingBuilderFactoryBase extends TypeMappingBuilderFactory {

  public TypeMappingBuilder createTypeMappingBuilder() {
    XSDTypeMappingBuilder mapBuilder = new XSDTypeMappingBuilder();
    return mapBuilder;
  }

  public TypeMappingBuilder createTypeMappingBuilder(BindingConfiguration bConfig) {
    TypeMappingBuilder builder =
      createTypeMappingBuilder();
    // Each call gives a new builder, which receives bConfig only after it is constructed.
    builder.setBindingConfiguration(bConfig);
    return builder;
  }

  public TypeMappingBuilder createTypeMappingBuilder(XMLInputStream in)
  throws IOException {    {
      // The builder reads the stream while it is constructed, so an IOException from the read
      // reaches the caller.
      return new XSDTypeMappingBuilder(in);
    }
  }

}
