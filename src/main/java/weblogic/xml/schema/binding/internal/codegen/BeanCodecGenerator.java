package weblogic.xml.schema.binding.internal.codegen;

import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import weblogic.utils.Getopt2;
import weblogic.utils.PlatformConstants;
import weblogic.utils.compiler.CodeGenerationException;
import weblogic.xml.schema.binding.BindingConfiguration;
import weblogic.xml.schema.binding.internal.NameUtil;
import weblogic.xml.schema.binding.internal.XSDTypeMappingBuilder;
import weblogic.xml.stream.XMLName;

/**
 * Generates the codec of a bean: a CodecBase that writes the properties of
 * the bean, attributes first, and reads them back by element name, in any
 * order.  Inherited properties are written and read by the codec of the
 * subtype itself.  Complex types with simple content get the codec of
 * simple_content_codec.j, whose element holds the value of the simple
 * content property as character data.
 */
public class BeanCodecGenerator
    extends HelperGeneratorBase
    implements PlatformConstants {

  private static final String TEMPLATE_FILE_NAME = "bean_codec.j";
  private static final String SIMPLE_CONTENT_TEMPLATE_FILE_NAME = "simple_content_codec.j";

  public BeanCodecGenerator(Getopt2 opts, BindingConfiguration bindingConfig) {
    super(opts, bindingConfig);
  }

  protected String getTemplateFileName() {
    return TEMPLATE_FILE_NAME;
  }

  protected String getOutputClassName(BeanDescriptor bd) {
    return Utils.getCodecClassName(bd, bindingConfig);
  }

  protected String getPackageName(BeanDescriptor bd) {
    return NameUtil.getPackageNameFromClass(Utils.getCodecFullClassName(bd, bindingConfig));
  }

  /**
   * As HelperGeneratorBase does, but a complex type with simple content
   * takes simple_content_codec.j.
   */
  public Enumeration outputs(List types) throws Exception {
    Vector outputs = new Vector(types.size());
    for (Iterator it = types.iterator(); it.hasNext();) {
      BeanDescriptor bd = (BeanDescriptor) it.next();
      String template = bd.isSimpleContentComplexType() ?
        SIMPLE_CONTENT_TEMPLATE_FILE_NAME : getTemplateFileName();
      outputs.add(new HelperOutput(getPackageName(bd), bd, template,
                                   getOutputFileName(bd)));
    }
    return outputs.elements();
  }

  /**
   * @return the wrapper class of a primitive type name, or null for other
   * names
   */
  public static String getWrapperClass(String primitiveName) {
    if ("int".equals(primitiveName)) return "java.lang.Integer";
    if ("boolean".equals(primitiveName)) return "java.lang.Boolean";
    if ("long".equals(primitiveName)) return "java.lang.Long";
    if ("short".equals(primitiveName)) return "java.lang.Short";
    if ("byte".equals(primitiveName)) return "java.lang.Byte";
    if ("char".equals(primitiveName)) return "java.lang.Character";
    if ("float".equals(primitiveName)) return "java.lang.Float";
    if ("double".equals(primitiveName)) return "java.lang.Double";
    return null;
  }

  //////////////////////////////////////////////////////////////////////////////
  /////////////////////////// RULES ////////////////////////////////////////////
  //////////////////////////////////////////////////////////////////////////////

  public String final_tag() {
    BeanDescriptor bd = current.getBeanDescriptor();
    return (bd.isParentType() || !bindingConfig.isCodecAsFinal()) ? "" : "final";
  }

  /** the class of the instances made on deserialization */
  public String impl_type() {
    BeanDescriptor bd = current.getBeanDescriptor();
    return bd.getImplName() != null ? bd.getImplName() : bd.getJavaName();
  }

  /**
   * The static XML names of the properties, the inherited ones included.
   */
  public String property_statics() throws CodeGenerationException {
    StringBuffer sb = new StringBuffer(512);
    for (Iterator it = allProperties(); it.hasNext();) {
      BeanProperty bp = (BeanProperty) it.next();
      current.setCurrProp(bp);
      XMLName name = bp.getXmlName();
      XMLName type = bp.getXmlType();
      sb.append("  private static final XMLName " + static_prop_name() + " = " +
                newExpName(name) + ";" + EOL);
      String builtin = (String) XSDTypeMappingBuilder.builtinTypes.get(type);
      sb.append("  private static final XMLName " + static_prop_type() + " = " +
                (builtin != null ? builtin : newExpName(type)) + ";" + EOL);
    }
    return sb.toString();
  }

  /** the PropertyInfo array initializer */
  public String property_infos() throws CodeGenerationException {
    StringBuffer sb = new StringBuffer(512);
    for (Iterator it = allProperties(); it.hasNext();) {
      current.setCurrProp((BeanProperty) it.next());
      sb.append(parse(getProductionRule("property_info")));
    }
    return sb.toString();
  }

  public String write_attributes() throws CodeGenerationException {
    return expandProperties(true, "write_attribute");
  }

  public String write_elements() throws CodeGenerationException {
    return expandProperties(false, "write_element");
  }

  public String read_attributes() throws CodeGenerationException {
    return expandProperties(true, "read_attribute");
  }

  public String read_elements() throws CodeGenerationException {
    return expandProperties(false, "read_element");
  }

  /**
   * Before the properties are read: the bean is made (and registered under
   * its id); an exception, made through its constructor, gets a local
   * variable per property instead.
   */
  public String create_bean() throws CodeGenerationException {
    BeanDescriptor bd = current.getBeanDescriptor();
    if (bd.isAbstract()) {
      return parse(getProductionRule("create_abstract_bean"));
    }
    if (!bd.isException()) {
      return parse(getProductionRule("create_bean"));
    }
    StringBuffer sb = new StringBuffer(256);
    for (Iterator it = allProperties(); it.hasNext();) {
      current.setCurrProp((BeanProperty) it.next());
      sb.append(parse(getProductionRule("exception_local")));
    }
    return sb.toString();
  }

  /**
   * After the properties are read: an exception is made through the
   * constructor JavaInspector chose, then the other properties are set.
   */
  public String finish_bean() throws CodeGenerationException {
    BeanDescriptor bd = current.getBeanDescriptor();
    if (!bd.isException() || bd.isAbstract()) return "";
    List props = bd.getPropertiesListIncludingInherited();
    int[] ctorProps = bd.getConstructorPropertyList();
    StringBuffer args = new StringBuffer();
    boolean[] inCtor = new boolean[props.size()];
    for (int i = 0; i < ctorProps.length; i++) {
      BeanProperty bp = (BeanProperty) props.get(ctorProps[i]);
      inCtor[ctorProps[i]] = true;
      if (i > 0) args.append(", ");
      args.append("__p_" + bp.getName());
    }
    StringBuffer sb = new StringBuffer(256);
    sb.append("      " + impl_type() + " bean = new " + impl_type() + "(" + args + ");" + EOL);
    for (int i = 0; i < props.size(); i++) {
      BeanProperty bp = (BeanProperty) props.get(i);
      if (inCtor[i] || (bp.getSetter() == null && !bp.isField())) continue;
      current.setCurrProp(bp);
      sb.append("      " + set_value("__p_" + bp.getName()) + EOL);
    }
    sb.append("      if (id != null) ctx.storeObjectWithReference(id, bean);" + EOL);
    return sb.toString();
  }

  /** the name of the local variable that holds the property as it is read */
  public String exception_local_name() {
    return "__p_" + prop_name();
  }

  /** the initial value of that variable */
  public String prop_default_value() {
    BeanProperty bp = current.getCurrProp();
    if (!bp.isPrimitive()) return "null";
    String type = bp.getType().getJavaName();
    if ("boolean".equals(type)) return "false";
    if ("char".equals(type)) return "'\\0'";
    return "(" + type + ") 0";
  }

  /** writes an attribute if present, the value of the simple content */
  public String write_simple_content() throws CodeGenerationException {
    BeanProperty bp = current.getBeanDescriptor().getSimpleContentPropertyInherited();
    if (bp == null) return "";
    current.setCurrProp(bp);
    return parse(getProductionRule("write_simple_content"));
  }

  public String read_simple_content() throws CodeGenerationException {
    BeanProperty bp = current.getBeanDescriptor().getSimpleContentPropertyInherited();
    if (bp == null) return "      in.skip(XMLEvent.END_ELEMENT);" + EOL + "      in.next();" + EOL;
    current.setCurrProp(bp);
    return parse(getProductionRule("read_simple_content"));
  }

  //---------------------------------------------------- per property

  public String prop_class() {
    return prop_java_type() + ".class";
  }

  public String is_attribute() {
    return "" + current.getCurrProp().isXmlAttribute();
  }

  public String is_form_qualified() {
    return "" + current.getCurrProp().isFormQualified();
  }

  /** the name the element of the property is written under */
  public String element_name() {
    BeanProperty bp = current.getCurrProp();
    if (bp.isFormQualified() || bp.getXmlName().getNamespaceUri() == null) {
      return static_prop_name();
    }
    return "ElementFactory.createXMLName(" + quote(bp.getXmlName().getLocalName()) + ")";
  }

  public String local_name() {
    return quote(current.getCurrProp().getXmlName().getLocalName());
  }

  /** the value of the property, read from the bean */
  public String prop_value() {
    BeanProperty bp = current.getCurrProp();
    return bp.isField() ? "bean." + bp.getName() : "bean." + bp.getGetter() + "()";
  }

  /** the value of the property as an Object */
  public String boxed_value() {
    BeanProperty bp = current.getCurrProp();
    if (bp.isPrimitive()) {
      return "new " + getWrapperClass(bp.getType().getJavaName()) + "(__v)";
    }
    return "__v";
  }

  /**
   * @return whether the property is written: properties of minOccurs 0 are
   * left out when unset, and so are the elements of a choice that is not
   * the chosen one
   */
  public String write_condition() {
    BeanDescriptor bd = current.getBeanDescriptor();
    BeanProperty bp = current.getCurrProp();
    boolean choice = !bp.isXmlAttribute() && declaringType(bp).isChoice();
    if (choice && !bp.isField()) {
      return "bean." + prop_isset() + "()";
    }
    if (bp.getMinOccurs() == 0 || choice) {
      if (!bp.isPrimitive()) return "__v != null";
      if (!bp.isField() && !bd.isUserJavaType()) return "bean." + prop_isset() + "()";
    }
    return "true";
  }

  public String prop_isset() {
    return BeanGeneratorBase.prop_isset(current.getCurrProp());
  }

  /** the statement that stores the value read, held in __o */
  public String store_value() {
    BeanProperty bp = current.getCurrProp();
    if (current.getBeanDescriptor().isException()) {
      return "__p_" + bp.getName() + " = " + unboxed("__o") + ";";
    }
    return set_value(unboxed("__o"));
  }

  private String set_value(String value) {
    BeanProperty bp = current.getCurrProp();
    if (bp.isField()) return "bean." + bp.getName() + " = " + value + ";";
    return "bean." + bp.getSetter() + "(" + value + ");";
  }

  private String unboxed(String var) {
    BeanProperty bp = current.getCurrProp();
    String type = prop_java_type();
    if (bp.isPrimitive()) {
      return "((" + getWrapperClass(type) + ") " + var + ")." + type + "Value()";
    }
    return "(" + type + ") " + var;
  }

  /** false for a primitive whose element is nil */
  public String store_condition() {
    return current.getCurrProp().isPrimitive() ? "__o != null" : "true";
  }

  //////////////////////////////////////////////////////////////////////////////
  /////////////////////////// UTILS ////////////////////////////////////////////
  //////////////////////////////////////////////////////////////////////////////

  private Iterator allProperties() {
    return current.getBeanDescriptor().getPropertiesIncludingInherited();
  }

  /** expands the rule for the attributes (or the elements) of the bean */
  private String expandProperties(boolean attributes, String rule)
    throws CodeGenerationException
  {
    StringBuffer sb = new StringBuffer(1024);
    for (Iterator it = allProperties(); it.hasNext();) {
      BeanProperty bp = (BeanProperty) it.next();
      if (bp.isXmlAttribute() != attributes || bp.isSimpleContentProperty()) continue;
      current.setCurrProp(bp);
      sb.append(parse(getProductionRule(rule)));
    }
    return sb.toString();
  }

  /** @return the type, in the chain of supertypes, that declares the property */
  private BeanDescriptor declaringType(BeanProperty bp) {
    for (BeanDescriptor d = current.getBeanDescriptor(); d != null; d = d.getSuperType()) {
      for (Iterator it = d.getProperties(); it.hasNext();) {
        if (it.next() == bp) return d;
      }
    }
    return current.getBeanDescriptor();
  }

  private static String newExpName(XMLName name) {
    return "new ExpName(" + quote(name.getNamespaceUri()) + "," +
      quote(name.getLocalName()) + "," + quote(name.getPrefix()) + ")";
  }
}
