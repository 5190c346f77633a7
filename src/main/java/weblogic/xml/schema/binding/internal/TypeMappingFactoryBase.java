/*
 * Each call returns a new TypeMappingBase parented to a newly built XSD mapping, and turns any
 * BindingException from that setup into an unchecked error.
 */
package weblogic.xml.schema.binding.internal;

import weblogic.xml.schema.binding.BindingException;
import weblogic.xml.schema.binding.TypeMapping;
import weblogic.xml.schema.binding.TypeMappingFactory;

public class TypeMappingFactoryBase extends TypeMappingFactory {

  public TypeMapping createDefaultMapping() {
    try {
      TypeMapping mapping = new TypeMappingBase();
      // nest the XSD defaults mapping beneath
      mapping.setParent(XSDTypeMapping.createXSDMapping());
      return mapping;
    }
    catch(BindingException be) {
      // Callers never see a checked exception from this factory, because a setup failure is
      // reported as an internal error.
      throw new weblogic.utils.AssertionError("INTERNAL ERROR", be);
    }
  }

}
