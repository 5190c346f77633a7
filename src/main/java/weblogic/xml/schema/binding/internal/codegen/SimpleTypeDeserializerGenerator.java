/*
 * Generates deserializers for simple types from simpletype_deserializer.j, in the package taken
 * from the Utils deserializer name. Each output gets a fresh StringBuffer in prepare.
 * validate_body passes that buffer to FacetGeneratorUtils together with the descriptor, and
 * do_statics returns the buffer's contents as they stand when it runs. The base class is either
 * the prebuilt char deserializer or the stream deserializer mapped for the wrapped base type.
 */
package weblogic.xml.schema.binding.internal.codegen;

import weblogic.utils.Getopt2;
import weblogic.utils.PlatformConstants;
import weblogic.utils.compiler.CodeGenerationException;
import weblogic.utils.compiler.CodeGenerator;
import weblogic.xml.schema.binding.BindingConfiguration;
import weblogic.xml.schema.binding.Deserializer;
import weblogic.xml.schema.binding.TypeMappingEntry;
import weblogic.xml.schema.binding.internal.NameUtil;
import weblogic.xml.schema.model.XSDWhitespaceFacet;

/**
 * This class generates simpleType deserializers ONLY. Facets defined on the
 * type (like min/max length) are enforced by the generated code.
 */
public class SimpleTypeDeserializerGenerator
    extends HelperGeneratorBase
    implements PlatformConstants {

  public SimpleTypeDeserializerGenerator(Getopt2 opts, BindingConfiguration bindingConfig) {
    super(opts, bindingConfig);
  }

  protected void prepare(CodeGenerator.Output op) {
    super.prepare(op);
    // A new buffer for each output keeps text gathered for one type out of the next type's class.
    this.current.setBuf(new StringBuffer(256));
  }

  private static final String TEMPLATE_FILE_NAME = "simpletype_deserializer.j";

  protected String getTemplateFileName() {
    return TEMPLATE_FILE_NAME;
  }

  protected boolean acceptInput(BeanDescriptor bd) {
    // special case: char types are handled by the prebuilt CHAR_DESERIALIZER
    if (Utils.isCharClass(bd.getJavaName())) {
      return false;
    }
    return true;
  }

  protected String getOutputClassName(BeanDescriptor bd) {
    return Utils.getDeserialzerClassName(bd, bindingConfig);
  }

  protected String getPackageName(BeanDescriptor bd) {
    String name = Utils.getDeserialzerFullClassName(bd, bindingConfig);
    return NameUtil.getPackageNameFromClass(name);
  }

  public String base_class() throws CodeGenerationException {
    // Char types extend the prebuilt char deserializer. Otherwise getBaseDescriptor finds the
    // wrapped type, and the stream deserializer from that type's mapping entry supplies the base
    // class name.
    if (Utils.isCharClass(this.current.getBeanDescriptor().getJavaName())) {
      return Utils.CHAR_DESERIALIZER.getName();
    }
    BeanDescriptor bd = getBaseDescriptor();
    TypeMappingEntry te = Utils.getEntryForBase(bd);
    Deserializer de = (Deserializer) te.getDeserializer().getDeserializerAs("stream");
    return de.getClass().getName();
  }

  /**
   * Primitives map to wrapper names through BeanCodecGenerator, byte[] maps to java.lang.Byte[],
   * and every other type keeps its own Java name.
   */
  public String obj_type()
      throws CodeGenerationException {

    BeanDescriptor bd = this.current.getBeanDescriptor();
    String javaTypeName = bd.getJavaName();
    String classType;
    if (bd.isPrimitive()) {
      classType = BeanCodecGenerator.getWrapperClass(javaTypeName);
    } else if(byte[].class.getName().equals(javaTypeName)){
      classType = "java.lang.Byte" + "[]";
    } else {
      classType = javaTypeName;
    }
    return classType;
  }

  public String do_statics() {
    BeanDescriptor bd = this.current.getBeanDescriptor();
    return this.current.getBuf().toString();
  }

  /**
   * generates the facet validation body for the current type.
   *
   * @return String
   * @throws CodeGenerationException
   */
  public String validate_body() throws CodeGenerationException {
    return FacetGeneratorUtils.validate_body(this.current.getBuf(), this.current.getBeanDescriptor());
  }

  /**
   * emits the whitespace method only when the type has a whitespace facet.
   *
   * @return String
   */
  public String do_whitespace_method()
      throws CodeGenerationException {
    final BeanDescriptor bd = this.current.getBeanDescriptor();
    // Without facets no whitespace method is emitted, and the same holds when the facet slot read
    // below is null.
    if (!bd.hasFacets()) {
      return "";
    }
    // slot 6 holds the whitespace facet
    XSDWhitespaceFacet wsf = (XSDWhitespaceFacet)
        bd.getFacets().get(6);
    if (wsf == null) {
      return "";
    }
    return parse(getProductionRule("whitespace_method"));
  }

  public String whitespace_facet_string()
      throws CodeGenerationException {
    return FacetGeneratorUtils.whitespace_facet_string(this.current.getBeanDescriptor());
  }
}
