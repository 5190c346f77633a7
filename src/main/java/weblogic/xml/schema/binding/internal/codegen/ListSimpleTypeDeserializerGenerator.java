/*
 * Generates deserializers for list simple types from their own template, reusing the simple-type
 * deserializer rules; the added rules describe the single item type that the list wraps.
 */
package weblogic.xml.schema.binding.internal.codegen;

import weblogic.utils.Getopt2;
import weblogic.utils.PlatformConstants;
import weblogic.utils.compiler.CodeGenerationException;
import weblogic.xml.schema.binding.BindingConfiguration;
import weblogic.xml.schema.binding.Deserializer;
import weblogic.xml.schema.binding.TypeMappingEntry;

public class ListSimpleTypeDeserializerGenerator
    extends SimpleTypeDeserializerGenerator
    implements PlatformConstants {

  public ListSimpleTypeDeserializerGenerator(Getopt2 opts, BindingConfiguration bindingConfig) {
    super(opts, bindingConfig);
  }

  private static final String TEMPLATE_FILE_NAME = "list_simpletype_deserializer.j";

  protected String getTemplateFileName() {
    return TEMPLATE_FILE_NAME;
  }

  /**
   * Reaches the item type through getBaseDescriptor and returns its deserializer's class name.
   * When Utils finds a type mapping entry, that entry's stream deserializer class is used;
   * otherwise the name of the generated deserializer for the item is used.
   */
  public String item_deserializer()
      throws CodeGenerationException {
    final BeanDescriptor bd = this.current.getBeanDescriptor();
    BeanDescriptor itemBean = getBaseDescriptor();
    TypeMappingEntry te = Utils.getEntryForBase(itemBean);
    String foo = null;
    if (te == null) {
      foo = Utils.getDeserialzerFullClassName(itemBean, bindingConfig);
    } else {
      Deserializer de = (Deserializer) te.getDeserializer().getDeserializerAs("stream");
      foo = de.getClass().getName();
    }
    return foo;
  }

  /**
   * getBaseDescriptor also makes the item property current, as item_deserializer does.
   */
  public String item_class() {
    final BeanDescriptor bd = this.current.getBeanDescriptor();
    BeanDescriptor itemBean = getBaseDescriptor();
    if (itemBean.isArray()) {
      return ArrayUtils.getArrayDeclString(itemBean.getFullClassName());
    } else {
      return itemBean.getFullClassName();
    }
  }

}
