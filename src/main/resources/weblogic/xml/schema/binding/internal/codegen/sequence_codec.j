## The codec of an array written as a sequence of elements
## (SequenceCodecGenerator).
${generator_package_decl}

${initial_comment}

import weblogic.xml.schema.binding.ClassContextFactory;
import weblogic.xml.schema.binding.DeserializationContext;
import weblogic.xml.schema.binding.DeserializationException;
import weblogic.xml.schema.binding.Deserializer;
import weblogic.xml.schema.binding.RuntimeUtils;
import weblogic.xml.schema.binding.SequenceCodecBase;
import weblogic.xml.schema.binding.SerializationContext;
import weblogic.xml.schema.binding.SerializationException;
import weblogic.xml.schema.binding.Serializer;
import weblogic.xml.schema.binding.util.runtime.Accumulator;
import weblogic.xml.schema.binding.util.runtime.AccumulatorFactory;
import weblogic.xml.stream.XMLName;

/**
 * Codec of ${object_type}, one element per item.
 */
public ${final_tag} class ${class_name} extends SequenceCodecBase {

  private static final XMLName __xml_type = ${xml_type};
  private static final XMLName __element_type = ${element_xml_type};
  private static final XMLName __element_name = ${element_xml_name};

  protected XMLName getXmlType() {
    return __xml_type;
  }

  protected XMLName getSequenceElementXMLName() {
    return __element_name;
  }

  protected boolean isFormQualified() {
    return ${is_form_qualified};
  }

  protected Accumulator createAccumulator(DeserializationContext ctx) {
    return AccumulatorFactory.createAccumulator(${element_class});
  }

  protected Deserializer getSequenceElementDeserializer(DeserializationContext ctx)
    throws DeserializationException
  {
    return (Deserializer)
      RuntimeUtils.lookup_deserializer(__element_name, __element_type, ${element_class}, ctx);
  }

  protected Serializer getSequenceElementSerializer(SerializationContext ctx)
    throws SerializationException
  {
    return RuntimeUtils.lookup_serializer(${element_class},
      ClassContextFactory.newInstance().createClassContext(__element_type), ctx);
  }
${do_complete_type}${do_write_xsi_type}${do_min_occurs}${do_max_occurs}}
#rule complete_type

  /** the items are elements of the enclosing type, without an element of their own */
  protected boolean isCompleteType() {
    return false;
  }
#end
#rule write_xsi_type_false

  protected boolean writeXsiType(SerializationContext ctx) {
    return false;
  }
#end
#rule min_occurs

  protected long getMinOccurs() {
    return ${min_occurs_val};
  }
#end
#rule max_occurs

  protected long getMaxOccurs() {
    return ${max_occurs_val};
  }
#end
