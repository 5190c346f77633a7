/*
 * Generates serializers for list simple types from their own template, adding the list type's
 * namespace and local name as arguments plus the item serializer's class name.
 */
package weblogic.xml.schema.binding.internal.codegen;

import weblogic.utils.Getopt2;
import weblogic.utils.PlatformConstants;
import weblogic.utils.compiler.CodeGenerationException;
import weblogic.xml.schema.binding.BindingConfiguration;
import weblogic.xml.schema.binding.Serializer;
import weblogic.xml.schema.binding.TypeMappingEntry;
import weblogic.xml.stream.XMLName;

public class ListSimpleTypeSerializerGenerator
    extends SimpleTypeSerializerGenerator
    implements PlatformConstants {

  public ListSimpleTypeSerializerGenerator(Getopt2 opts, BindingConfiguration bindingConfig) {
    super(opts, bindingConfig);
  }

  private static final String TEMPLATE_FILE_NAME = "list_simpletype_serializer.j";

  protected String getTemplateFileName() {
    return TEMPLATE_FILE_NAME;
  }

  /**
   * Yields two quoted arguments separated by a comma, e.g. "urn:x" , "ints"; the prefix is left
   * out.
   */
  public String xml_type_args() {
    final BeanDescriptor bd = this.current.getBeanDescriptor();
    XMLName xmlName = bd.getXmlName();
    String uri = xmlName.getNamespaceUri();
    String localName = xmlName.getLocalName();
    return quote(uri) + " , " + quote(localName);
  }

  /**
   * A type mapping entry's stream serializer class wins when Utils finds one for the item type;
   * otherwise the name of the generated serializer for the item is returned.
   */
  public String item_serializer()
      throws CodeGenerationException {
    final BeanDescriptor bd = this.current.getBeanDescriptor();
    BeanDescriptor itemBean = getBaseDescriptor();
    TypeMappingEntry te = Utils.getEntryForBase(itemBean);
    String foo = null;
    if (te == null) {
      foo = Utils.getSerialzerFullClassName(itemBean, bindingConfig);
    } else {
      Serializer se = (Serializer) te.getSerializer().getSerializerAs("stream");
      foo = se.getClass().getName();
    }
    return foo;
  }

}
