## The serializer of a list type (ListSimpleTypeSerializerGenerator).
${generator_package_decl}

${initial_comment}

import weblogic.xml.schema.binding.internal.builtin.XSDListSimpleTypeSerializer;
import weblogic.xml.schema.binding.internal.builtin.XSDSimpleTypeSerializer;
import weblogic.xml.stream.ElementFactory;
import weblogic.xml.stream.XMLName;

/**
 * Writes an array as a list of the values of its items.
 */
public class ${class_name} extends XSDListSimpleTypeSerializer {

  private static final XMLName __xml_type = ElementFactory.createXMLName(${xml_type_args});

  protected XMLName getXmlType() {
    return __xml_type;
  }

  protected XSDSimpleTypeSerializer getItemSerializer() {
    return new ${item_serializer}();
  }
}
