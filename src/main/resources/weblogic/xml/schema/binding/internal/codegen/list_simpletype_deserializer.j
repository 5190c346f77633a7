## The deserializer of a list type (ListSimpleTypeDeserializerGenerator).
${generator_package_decl}

${initial_comment}

import weblogic.xml.schema.binding.internal.builtin.XSDListSimpleTypeDeserializer;
import weblogic.xml.schema.binding.internal.builtin.XSDSimpleTypeDeserializer;

/**
 * Reads a list of values into an array of ${item_class}.
 */
public class ${class_name} extends XSDListSimpleTypeDeserializer {

  protected XSDSimpleTypeDeserializer getItemDeserializer() {
    return new ${item_deserializer}();
  }

  protected Class getItemClass() {
    return ${item_class}.class;
  }
}
