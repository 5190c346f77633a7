## The codec of an array written as a soapenc:Array (SoapArrayCodecGenerator).
${generator_package_decl}

${initial_comment}

import weblogic.xml.schema.binding.TypedSoapArrayCodecBase;
import weblogic.xml.schema.binding.util.runtime.PropertyInfo;
import weblogic.xml.stream.ElementFactory;
import weblogic.xml.stream.XMLName;

/**
 * Codec of ${object_type} as a SOAP array of ${array_dimensions} dimensions.
 */
public final class ${class_name} extends TypedSoapArrayCodecBase {

  private static final XMLName __xml_type = ElementFactory.createXMLName(${xml_type_args});

  private static final PropertyInfo __entry =
    new PropertyInfo(ElementFactory.createXMLName(${entry_name_args}),
                     ElementFactory.createXMLName(${entry_type_args}),
                     "${prop_name}", ${entry_class}, false, ${is_form_qualified});

  public PropertyInfo getPropertyInfo() {
    return __entry;
  }

  protected XMLName getXmlType() {
    return __xml_type;
  }

  protected int getArrayDimensions() {
    return ${array_dimensions};
  }
}
