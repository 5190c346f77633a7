package weblogic.xml.schema.binding;

import weblogic.xml.schema.binding.internal.TypeMappingFactoryBase;

/**
 * Hands out type mappings.
 */
public abstract class TypeMappingFactory {

  public static TypeMappingFactory newInstance() {
    return new TypeMappingFactoryBase();
  }

  /**
   * @return a new, empty mapping whose parent holds the XSD and SOAP
   * encoding built-in types
   */
  public abstract TypeMapping createDefaultMapping();
}
