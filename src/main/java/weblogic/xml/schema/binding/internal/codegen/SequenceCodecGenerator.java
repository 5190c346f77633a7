/*
 * Generates codec classes from sequence_codec.j for beans that wrap a single element property,
 * placing them in the codec package derived by Utils. The do_ rules splice in named production
 * rules only when they are needed: complete_type and write_xsi_type_false for types that are not
 * complete, and min_occurs or max_occurs when a bound is other than 1. The element rules go
 * through getSeqProp, which enforces the single-element shape and sets the current property.
 */
package weblogic.xml.schema.binding.internal.codegen;

import weblogic.utils.Debug;
import weblogic.utils.Getopt2;
import weblogic.utils.PlatformConstants;
import weblogic.utils.compiler.CodeGenerationException;
import weblogic.xml.schema.binding.BindingConfiguration;
import weblogic.xml.schema.binding.internal.NameUtil;
import weblogic.xml.stream.XMLName;

/**
 * handles sequence types only
 */
public class SequenceCodecGenerator extends HelperGeneratorBase
    implements PlatformConstants {

  private static final boolean DEBUG = false;
  private static final boolean VERBOSE = false;

  /**
   * this class generates (de)serialize methods for maxOccurs=n types.
   */
  public SequenceCodecGenerator(Getopt2 opts, BindingConfiguration bindingConfig) {
    super(opts, bindingConfig);
  }

  protected String getOutputClassName(BeanDescriptor bd) {
    return Utils.getSequenceCodecClassName(bd, bindingConfig);
  }

  private static final String TEMPLATE_FILE_NAME = "sequence_codec.j";

  protected String getTemplateFileName() {
    return TEMPLATE_FILE_NAME;
  }

  protected String getPackageName(BeanDescriptor bd) {
    String pkgName = NameUtil.getPackageNameFromClass(Utils.getCodecFullClassName(bd, bindingConfig));
    return pkgName;
  }

  /**
   * A complete type expands to nothing here; any other type gets the parsed complete_type
   * production.
   */
  public String do_complete_type()
      throws CodeGenerationException {
    if (current.getBeanDescriptor().isCompleteType()) {
      return "";
    } else {
      return parse(getProductionRule("complete_type"));
    }
  }

  public String do_write_xsi_type()
      throws CodeGenerationException {
    if (current.getBeanDescriptor().isCompleteType()) {
      return "";
    } else {
      return parse(getProductionRule("write_xsi_type_false"));
    }
  }

  public String do_min_occurs()
      throws CodeGenerationException {
    // A minOccurs of exactly 1 adds nothing; any other value, including 0, expands the min_occurs
    // production.
    if (current.getBeanDescriptor().getMinOccurs() != 1) {
      return parse(getProductionRule("min_occurs"));
    } else {
      return "";
    }
  }

  public String min_occurs_val()
      throws CodeGenerationException {
    final BeanDescriptor bd = this.current.getBeanDescriptor();
    // Appends L so the bound is written as a long literal, e.g. 5 becomes 5L.
    return bd.getMinOccurs() + "L";
  }

  public String do_max_occurs()
      throws CodeGenerationException {
    // Same pattern as do_min_occurs: only a maxOccurs other than 1 expands the max_occurs
    // production.
    if (current.getBeanDescriptor().getMaxOccurs() != 1) {
      return parse(getProductionRule("max_occurs"));
    } else {
      return "";
    }
  }

  public String max_occurs_val()
      throws CodeGenerationException {
    final BeanDescriptor bd = this.current.getBeanDescriptor();
    return bd.getMaxOccurs() + "L";
  }

  public String is_form_qualified() {
    BeanProperty bp = getSeqProp();
    // Concatenating with an empty string turns the boolean into the literal text true or false.
    return "" + bp.isFormQualified();
  }

  /**
   * builds the expression
   * weblogic.xml.stream.ElementFactory.createXMLName(namespace, local, prefix)
   * for the bean's XML name.
   */
  public String xml_type() {
    final BeanDescriptor bd = this.current.getBeanDescriptor();
    XMLName xmlName = bd.getXmlName();
    String pfx = xmlName.getPrefix();
    String uri = xmlName.getNamespaceUri();
    String localName = xmlName.getLocalName();
    return "weblogic.xml.stream.ElementFactory.createXMLName(" + quote(uri) + "," + quote(localName) + "," + quote(pfx) + ")";
  }

  /**
   * Unlike xml_type, this rule and element_xml_name read the single element property: its schema
   * type here and its element name below.
   */
  public String element_xml_type() {
    BeanProperty bp = getSeqProp();
    XMLName xmlName = bp.getXmlType();
    String pfx = xmlName.getPrefix();
    String uri = xmlName.getNamespaceUri();
    String localName = xmlName.getLocalName();
    return "weblogic.xml.stream.ElementFactory.createXMLName(" + quote(uri) + "," + quote(localName) + "," + quote(pfx) + ")";
  }

  public String element_xml_name() {
    BeanProperty bp = getSeqProp();
    XMLName xmlName = bp.getXmlName();
    String pfx = xmlName.getPrefix();
    String uri = xmlName.getNamespaceUri();
    String localName = xmlName.getLocalName();
    return "weblogic.xml.stream.ElementFactory.createXMLName(" + quote(uri) + "," + quote(localName) + "," + quote(pfx) + ")";
  }

  /**
   * Appends .class to ArrayUtils' array declaration of the element's full class name, yielding a
   * class literal in the generated source.
   */
  public String element_class() {
    BeanProperty bp = getSeqProp();
    BeanDescriptor bd = bp.getType();
    final String classDeclName = bd.getFullClassName();
    return ArrayUtils.getArrayDeclString(classDeclName) + ".class";
  }

  /**
   * For mo>1 types, we bypass the normal bean stuff and get the seq'd type
   */
  protected BeanProperty getSeqProp() {
    final BeanDescriptor bd = this.current.getBeanDescriptor();
    // Any element count other than one is rejected with an AssertionError that names the
    // descriptor; setting currProp lets the prop_ rules work on this element.
    if (bd.getElementCount() != 1) {
      throw new AssertionError("BD=" + bd);
    }
    final BeanProperty bp = (BeanProperty) bd.getElementProperties().next();
    this.current.setCurrProp(bp);
    return bp;
  }

  /**
   * Primitive elements are boxed in the generated code, e.g. an int element gives new
   * Integer(arr_obj[index]), while other elements use arr_obj[index] as is. Unlike getSeqProp,
   * this checks the count with Debug.assertion and leaves currProp unchanged.
   */
  public String idx_obj()
      throws CodeGenerationException {
    BeanDescriptor bd = this.current.getBeanDescriptor();
    Debug.assertion (bd.getElementCount() == 1);
    BeanProperty bp = (BeanProperty) bd.getElementProperties().next();
    if(bp.isPrimitive()){
      String type = bp.getType().getJavaName();
      String defaultObjVal = null;
      String wrapperClass = getWrapperClass(type);
      String expr = "new " + wrapperClass + "(" + "arr_obj[index]" + ")";
      defaultObjVal = expr;
      return defaultObjVal;
    }else{
      return "arr_obj[index]";
    }
  }

  public String final_tag()
      throws CodeGenerationException {
    final BeanDescriptor bd = this.current.getBeanDescriptor();
    // Parent types must stay open to subclassing, so the generated class is declared final only
    // when the bean is not a parent type.
    if(bd.isParentType()){
      return "";
    }else{
      return "final";
    }
  }

  /**
   * Maps a Java primitive type name such as int to its wrapper's simple name, Integer; any other
   * name, void included, raises an AssertionError.
   */
  protected String getWrapperClass(String javaTypeName){
    if( int.class.getName().equals(javaTypeName )){
      return "Integer";
    }else if( short.class.getName().equals(javaTypeName) ){
      return "Short";
    }else if( long.class.getName().equals(javaTypeName) ){
      return "Long";
    }else if( float.class.getName().equals(javaTypeName) ){
      return "Float";
    }else if( double.class.getName().equals(javaTypeName) ){
      return "Double";
    }else if( byte.class.getName().equals(javaTypeName) ){
      return "Byte";
    }else if( char.class.getName().equals(javaTypeName) ){
      return "Character";
    }else if( boolean.class.getName().equals(javaTypeName) ){
      return "Boolean";
    }else{
      throw new AssertionError("primitive type: " + javaTypeName + " UNIMP!");
    }
  }
}
