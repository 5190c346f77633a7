/*
 * Supplies the template name, output class name, package and Java code fragments used to generate
 * a stream serializer class for a simple type, reading the current bean descriptor and the binding
 * configuration held by the base class. Character types are handled separately: they get no
 * get-content method, and they extend the fixed char serializer instead of the serializer
 * registered for their base type.
 */
package weblogic.xml.schema.binding.internal.codegen;

import weblogic.utils.Getopt2;
import weblogic.utils.PlatformConstants;
import weblogic.utils.compiler.CodeGenerationException;
import weblogic.xml.schema.binding.BindingConfiguration;
import weblogic.xml.schema.binding.Serializer;
import weblogic.xml.schema.binding.internal.NameUtil;

public class SimpleTypeSerializerGenerator
  extends HelperGeneratorBase
  implements PlatformConstants {

  private static final String TEMPLATE_FILE_NAME = "simpletype_serializer.j";




  public SimpleTypeSerializerGenerator(Getopt2 options,
    BindingConfiguration bc) {
    super(options, bc);
  }

  protected String getTemplateFileName() { return TEMPLATE_FILE_NAME; }

  protected String getOutputClassName(BeanDescriptor current) {
    return Utils.getSerialzerClassName(current, bindingConfig);
  }

  protected String getPackageName(BeanDescriptor current) {
    return NameUtil.getPackageNameFromClass(
      Utils.getSerialzerFullClassName(current, bindingConfig));
  }


  /**
   * output is empty for char types, which need no get-content method
   */
  public String do_get_content_method() throws CodeGenerationException {
    if(Utils.isCharClass(current.getBeanDescriptor().getJavaName()))
      return "";
      
    return parse (getProductionRule("get_content_method"));
  }


  public String deser_class() throws CodeGenerationException {
    return Utils.getDeserialzerClassName(current.getBeanDescriptor(),
      bindingConfig);
  }

  public String xml_type() {
    return Utils.getXmlNameCreate(current.getBeanDescriptor().getXmlName());
  }

  public String base_class() throws CodeGenerationException {
    if(Utils.isCharClass(current.getBeanDescriptor().getJavaName()))
      return Utils.CHAR_SERIALIZER.getName();

    // For other types, the base class is the runtime class name of the serializer that the base
    // type's entry returns for the "stream" form, so the generated class extends the concrete
    // serializer that type already uses.
    return (
            (Serializer)
            Utils.getEntryForBase(
              getBaseDescriptor()).getSerializer().getSerializerAs("stream"))
    .getClass()
    .getName();
  }

}
