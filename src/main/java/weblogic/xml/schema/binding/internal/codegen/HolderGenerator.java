/*
 * Generates holder classes from holder.j; the holder's class name and package come from the Utils
 * holder name helpers, and default_ctor picks the holder's initial value.
 */
package weblogic.xml.schema.binding.internal.codegen;

import weblogic.utils.Getopt2;
import weblogic.utils.PlatformConstants;
import weblogic.xml.schema.binding.BindingConfiguration;
import weblogic.xml.schema.binding.internal.NameUtil;

/**
 * generate holder classes for the bound types. Exception types get no holder.
 */
public class HolderGenerator
    extends HelperGeneratorBase
    implements PlatformConstants {

  private static final boolean DEBUG = false;
  private static final boolean VERBOSE = false;

  public HolderGenerator(Getopt2 opts, BindingConfiguration bindingConfig) {
    super(opts, bindingConfig);
  }

  private static final String TEMPLATE_FILE_NAME = "holder.j";

  protected String getTemplateFileName() {
    return TEMPLATE_FILE_NAME;
  }

  protected String getOutputClassName(BeanDescriptor bd) {
    return Utils.getHolderClassName(bd);
  }

  protected String getPackageName(BeanDescriptor bd) {
    String name = Utils.getHolderFullClassName(bd);
    return NameUtil.getPackageNameFromClass(name);
  }

  protected boolean acceptInput(BeanDescriptor bd) {
    return !bd.isException();
  }

  /**
   * Array and enum beans start as null and all others as a no-arg constructor call on the impl
   * class, e.g. new FooImpl() when getImplName returns FooImpl.
   */
  public String default_ctor() {
    final BeanDescriptor bd = this.current.getBeanDescriptor();
    if (bd.isArray() || bd.isEnum()) {
      return "null";
    } else {
      return "new " + bd.getImplName() + "()";
    }
  }
}
