/*
 * Generates the deserializer source for an enumeration type, reusing EnumGenerator's generation
 * with the enum_deserializer.j template. The output file is named after the configured
 * deserializer class.
 */
package weblogic.xml.schema.binding.internal.codegen;

import weblogic.utils.Getopt2;
import weblogic.utils.PlatformConstants;
import weblogic.utils.compiler.CodeGenerationException;
import weblogic.xml.schema.binding.BindingConfiguration;
import weblogic.xml.schema.binding.Deserializer;
import weblogic.xml.schema.binding.TypeMappingEntry;

@SuppressWarnings("unchecked")
public class EnumDeserializerGenerator extends EnumGenerator
  implements PlatformConstants {

  private static final boolean debug = true;
  private static final boolean verbose = true;

  private static final String TEMPLATE_FILE_NAME = "enum_deserializer.j";

  public EnumDeserializerGenerator(final Getopt2 getopt, final BindingConfiguration configuration) {
    super(getopt, configuration);
  }

  protected String getTemplateFileName() {
    return TEMPLATE_FILE_NAME;
  }

  /**
   * The file name is the deserializer class name from Utils plus .java, so a class name X gives
   * X.java.
   */
  protected String getOutputFileName(BeanDescriptor desc) {

    StringBuffer result = new StringBuffer(50);
    result.append(this.get_class_name(desc));
    result.append(".java");

    return result.toString();
  }

  /**
   * Uses the descriptor held in this.current, so it is only meaningful while a descriptor is being
   * generated.
   */
  public String class_name() {
    return get_class_name(this.current.getBeanDescriptor());
  }

  private String get_class_name(final BeanDescriptor desc) {
    StringBuffer result = new StringBuffer();

    Utils.getGendFileNameBase(desc);

    String classname = Utils.getDeserialzerClassName(desc, this.bindingConfig);
    result.append(classname);

    return result.toString();
  }

  // get fully qualified base class name
  public String base_class() throws CodeGenerationException {
    // The generated class extends the stream form of the deserializer registered for the base
    // type, and that object's runtime class name is returned fully qualified.
    TypeMappingEntry baseEntry = Utils.getEntryForBase(getBaseDescriptor());
    Deserializer baseDeserializer = (Deserializer) baseEntry.getDeserializer();
    Object baseObj = (Deserializer) baseDeserializer.getDeserializerAs("stream");
    String base = baseObj.getClass().getName();
    return base;
  }

}
