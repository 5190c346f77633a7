/*
 * Generates a serializer class for an enumeration from the enum_serializer.j template. It reuses
 * EnumGenerator's base-type lookup and names both the class and the output file after Utils'
 * serializer class name for the descriptor. It also supplies the toXmlString body and the class
 * name of the stream serializer registered for the base type.
 */
package weblogic.xml.schema.binding.internal.codegen;

import weblogic.utils.Getopt2;
import weblogic.utils.PlatformConstants;
import weblogic.utils.compiler.CodeGenerationException;
import weblogic.xml.schema.binding.BindingConfiguration;
import weblogic.xml.schema.binding.Serializer;
import weblogic.xml.schema.model.SchemaTypes;

public class EnumSerializerGenerator extends EnumGenerator implements PlatformConstants {
  private static final boolean debug = true;
  private static final boolean verbose = true;

  public EnumSerializerGenerator(Getopt2 opts, BindingConfiguration bc) {
    super(opts, bc);
  }

  private static final String TEMPLATE_FILE_NAME = "enum_serializer.j";

  protected String getTemplateFileName() {
    return TEMPLATE_FILE_NAME;
  }

  protected String getOutputFileName(BeanDescriptor bd) {
    return get_class_name(bd) + ".java";
  }

  public String class_name() {
    return get_class_name(current.getBeanDescriptor());
  }

  protected String get_class_name(BeanDescriptor bd) {
    Utils.getGendFileNameBase(bd);
    return Utils.getSerialzerClassName(bd, bindingConfig);
  }

  public String xml_type() {
    return Utils.getXmlNameCreate(current.getBeanDescriptor().getXmlName());
  }

  /**
   * Emits the return statement that turns __base into text. Float and double primitives go through
   * the built-in XSD float and double serializers, other primitives through the wrapper's static
   * toString, and objects through toString(). For an int base it gives return
   * <wrapper>.toString(__base) ;.
   */
  public String to_xml_string() throws CodeGenerationException {
    StringBuffer sb = new StringBuffer(256);
    current.getBeanDescriptor();
    final BeanDescriptor base = getBaseDescriptor();
    final String jtype = base.getJavaName();
    sb.append("      return ");
    if (base.isPrimitive() && (base.getXmlName().equals(SchemaTypes.XSD_FLOAT_ENAME) ||
        base.getXmlName().equals(SchemaTypes.XSD_DOUBLE_ENAME))) {
      if (float.class.getName().equals(jtype)) {
        sb.append("weblogic.xml.schema.binding.internal.builtin.XSDFloatSerializer.toXmlString(__base)");
      } else if (double.class.getName().equals(jtype)) {
        sb.append("weblogic.xml.schema.binding.internal.builtin.XSDDoubleSerializer.toXmlString(__base)");
      }
    } else if (base.isPrimitive()) {
      final String btype = BeanCodecGenerator.getWrapperClass(jtype);
      sb.append(btype + ".toString(" + "__base" + ")");
    } else {
      sb.append("__base.toString()");
    }
    sb.append(" ;");
    sb.append(EOL);
    return sb.toString();
  }

  /**
   * Throws ClassCastException if the base type's stream serializer is not a Serializer.
   */
  public String base_class() throws CodeGenerationException {
    final BeanDescriptor base = getBaseDescriptor();
    return ((Serializer) Utils.getEntryForBase(base).getSerializer().
            getSerializerAs("stream")).getClass().getName();
  }
}
