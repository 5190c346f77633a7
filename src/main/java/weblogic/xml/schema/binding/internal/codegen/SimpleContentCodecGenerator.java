package weblogic.xml.schema.binding.internal.codegen;

import weblogic.utils.Getopt2;
import weblogic.xml.schema.binding.BindingConfiguration;

/**
 * Generates codecs for types with simple content, using its own template on
 * top of the bean codec generator.
 */
public class SimpleContentCodecGenerator extends BeanCodecGenerator {

  public SimpleContentCodecGenerator(Getopt2 opts, BindingConfiguration bindingConfig) {
    super(opts, bindingConfig);
  }

  private static final String TEMPLATE_FILE_NAME = "simple_content_codec.j";

  protected String getTemplateFileName() {
    return TEMPLATE_FILE_NAME;
  }

}
