/*
 * Generates one Java source file per bean from the "bean.j" template. It supplies the template
 * name and output file name that BeanGeneratorBase.outputs attaches to each BeanDescriptor.
 */
package weblogic.xml.schema.binding.internal.codegen;

import weblogic.utils.Getopt2;
import weblogic.utils.PlatformConstants;
import weblogic.xml.schema.binding.BindingConfiguration;

/**
 * A CodeGenerator subclass that generates bean classes from the "bean.j" template.
 */

public class BeanGenerator extends BeanGeneratorBase implements PlatformConstants
{

  private static final boolean       debug                 = true;
  private static final boolean       verbose               = true;
  private static final String TEMPLATE_FILE_NAME  = "bean.j";

  /**
   * constructor
   */
  public BeanGenerator(Getopt2 g, BindingConfiguration bindingConfig) {
    super(g, bindingConfig);
  }


  protected String getTemplateFileName() {
    return TEMPLATE_FILE_NAME;
  }

  protected String getOutputFileName(BeanDescriptor b) {
    // The file name is the descriptor's generated base name (resolved by Utils) plus ".java", e.g.
    // base "Foo" gives "Foo.java".
    String gendFileNameBase = Utils.getGendFileNameBase(b);
    return  gendFileNameBase + OUTPUT_EXT;
  }

} // end class
