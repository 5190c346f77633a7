/*
 * Turns a list of BeanDescriptor inputs into one HelperOutput per accepted descriptor. Each output
 * carries the package name, the descriptor, the template file name and a .java output file name,
 * all chosen by the subclass hooks. prepare stores the output being worked on in current, and the
 * public rule methods that follow read current's descriptor and current property to build Java
 * source fragments as strings, such as XMLName constants, type names and package declarations. The
 * per-property rules depend on setCurrProp having run first, either in property_statics's loop or
 * in getBaseDescriptor. The constructor points the output root at the binding configuration's bean
 * output directory.
 */
package weblogic.xml.schema.binding.internal.codegen;

import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import weblogic.utils.Debug;
import weblogic.utils.Getopt2;
import weblogic.utils.PlatformConstants;
import weblogic.utils.compiler.CodeGenerationException;
import weblogic.utils.compiler.CodeGenerator;
import weblogic.xml.schema.binding.BindingConfiguration;
import weblogic.xml.schema.binding.internal.XSDTypeMappingBuilder;
import weblogic.xml.stream.XMLName;

/**
 * base class for "helper" generators: Serializer, Deserializer, Holder, etc.
 */
public abstract class HelperGeneratorBase
    extends CodeGenerator
    implements PlatformConstants {

  //////////////////////////// STATIC INITIALIZERS //////////////////////////////

  private static final boolean debug = true;
  private static final boolean verbose = false;

  //////////////////////////// INSTANCE VARIABLES ////////////////////////////////

  protected HelperOutput current;
  /**
   * Binding settings that supply the output root, the package base and the generated package
   * names; subclasses also pass it to the Utils name helpers.
   */
  protected BindingConfiguration bindingConfig;

  //////////////////////////// INSTANCE METHODS //////////////////////////////////

  public HelperGeneratorBase(Getopt2 opts, BindingConfiguration bindingConfig) {
    super(opts);
    this.bindingConfig = bindingConfig;
    // The output root comes from the configuration, so every helper generator built with the same
    // configuration writes beneath the same directory.
    this.setRootDirectoryName(bindingConfig.getBeanOutputDirectory());
  }

  protected abstract String getTemplateFileName();

  protected abstract String getOutputClassName(BeanDescriptor bd);

  private static final String OUTPUT_EXT = ".java";

  /**
   * Example: if getOutputClassName returns FooHolder, the file name is FooHolder.java.
   */
  protected final String getOutputFileName(BeanDescriptor bd) {
    return getOutputClassName(bd) + OUTPUT_EXT;
  }

  /**
   * Walks types in order and wraps each descriptor that acceptInput accepts; rejected ones yield
   * no output. Each element must be a BeanDescriptor or the cast throws ClassCastException, and an
   * empty list gives an empty enumeration.
   */
  public Enumeration outputs(List types)
      throws Exception {
    Iterator it = types.iterator();
    Vector outputs = new Vector(types.size());
    while (it.hasNext()) {
      BeanDescriptor bd = (BeanDescriptor) it.next();
      if (acceptInput(bd)) {
        // getPackageName and getOutputFileName are overridable hooks, so each subclass decides
        // where its generated class lands.
        HelperOutput t = new HelperOutput(getPackageName(bd), bd, getTemplateFileName(), getOutputFileName(bd));
        outputs.add(t);
      }
    }

    return outputs.elements();
  }

  /**
   * The default accepts every descriptor; subclasses override it to skip kinds of type such as
   * exceptions or char types.
   */
  protected boolean acceptInput(BeanDescriptor bd) {
    return true;
  }

  /**
   * The rule methods all dereference current, so it has to be set here before they run; the cast
   * expects an output built by outputs.
   */
  protected void prepare(Output op) {
    current = (HelperOutput) op;
  }

  /**
   * Returns the Utils-generated package name unchanged. The check only logs a warning when the
   * name starts with the package base twice, e.g. with base com.acme, the name
   * com.acme.com.acme.types starts with "com.acme.com.acme" and is reported.
   */
  protected String getPackageName(BeanDescriptor bd) {
    String gendName = Utils.getGendPackageName(bd, bindingConfig);
    if (debug) { Debug.say("getPackageName=" + gendName + " for " + bd); }
    String base = bindingConfig.getPackageBase();
    if (gendName.startsWith(base + "." + base)) {
      if (debug) Debug.say("WARNING: package error? pkg=" + gendName + " for " + bd);
    }
    return gendName;
  }

  //////////////////////////////////////////////////////////////////////////////
  /////////////////////////// INNER CLASSES ////////////////////////////////////
  //////////////////////////////////////////////////////////////////////////////

  public static class HelperOutput
      extends Output
      implements PlatformConstants {

    /**
     * The descriptor this output generates code for, fixed at construction.
     */
    private BeanDescriptor bean;
    /**
     * The property the per-property rules read; it is null until property_statics or
     * getBaseDescriptor sets it.
     */
    private BeanProperty currProp;
    private String pkg;
    /**
     * Null unless a subclass's prepare assigns one, as SimpleTypeDeserializerGenerator does.
     */
    private StringBuffer buf; // per-type temp buffer

    /**
     * genType goes to setTemplate, so it carries the template file name taken from
     * getTemplateFileName.
     */
    public HelperOutput(String packageName,
                        BeanDescriptor bean,
                        String genType,
                        String outputFile) {
      this.bean = bean;
      this.pkg = packageName;
      setPackage(packageName);
      setOutputFile(outputFile);
      setTemplate(genType);
    }

    BeanDescriptor getBeanDescriptor() {
      return bean;
    }

    /**
     * returns the value to be put in the java source: the class name of the
     * bean.
     *
     * @return String
     */
    String getJavaType() {
      return bean.getClassName();
    }

    BeanProperty getCurrProp() {
      return currProp;
    }

    void setCurrProp(BeanProperty bp) {
      currProp = bp;
    }

    public StringBuffer getBuf() {
      return buf;
    }

    public void setBuf(StringBuffer sb) {
      buf = sb;
    }

  }

  //////////////////////////////////////////////////////////////////////////////
  /////////////////////////// RULES ////////////////////////////////////////////
  //////////////////////////////////////////////////////////////////////////////

  public String bean_statics() {
    StringBuffer sb = new StringBuffer(512);
    BeanDescriptor bd = this.current.getBeanDescriptor();
    XMLName name = bd.getXmlName();

    // Emits a marker comment plus one constant holding the bean's XML namespace, local name and
    // prefix, e.g. private static final XMLName _wl_Foo = new ExpName("urn:x","foo","p");
    sb.append("//bean_desc " + bd + EOL);
    sb.append("private static final XMLName " +
              static_bean_name() + " = new ExpName(" +
              quote(name.getNamespaceUri()) + "," + quote(name.getLocalName()) + "," +
              quote(name.getPrefix()) + ");");
    sb.append(EOL);
    return sb.toString();
  }

  /**
   * Emits two XMLName constants per property, its name as _wl_<prop> and its type as
   * _wl_<prop>_TYPE. Setting currProp before each lets static_prop_name and static_prop_type see
   * that property. Any failure, including the AssertionErrors for a missing name or type, is
   * printed and rethrown as CodeGenerationException.
   */
  public String property_statics()
      throws CodeGenerationException {
    try {
      StringBuffer sb = new StringBuffer(512);
      final BeanDescriptor bd = this.current.getBeanDescriptor();
      Iterator it = bd.getProperties();
      while (it.hasNext()) {
        final BeanProperty bp = (BeanProperty) it.next();
        this.current.setCurrProp(bp);
        final XMLName name = bp.getXmlName();
        if (name == null) throw new AssertionError("null name for bp: " + bp);
        final XMLName type = bp.getXmlType();
        if (type == null) throw new AssertionError("null type for bp: " + bp);
        // A schema type found in the builtin table maps to an existing Java expression, which is
        // assigned in place of a new ExpName.
        String foo = (String) XSDTypeMappingBuilder.builtinTypes.get(type);
        sb.append("//property " + bp + EOL);
        sb.append(
            "private static final XMLName " +
            static_prop_name() + " = new ExpName(" +
            quote(name.getNamespaceUri()) + "," + quote(name.getLocalName()) + "," +
            quote(name.getPrefix()) +
            ");").append(
            EOL);
        if (foo == null) {
          // TODO: need better resolution here!!!
          sb.append("private static final XMLName " +
              static_prop_type() + " = new ExpName(" +
              quote(type.getNamespaceUri()) + "," + quote(type.getLocalName()) + "," +
              quote(type.getPrefix()) +
              ");");
        } else {
          sb.append("private static final XMLName " +
              static_prop_type() + " = " + foo + ";");
        }
        sb.append(EOL);
      }
      return sb.toString();
    } catch (Throwable t) {
      t.printStackTrace();
      throw new CodeGenerationException(t);
    }
  }

  /**
   * Constant names take a _wl_ prefix: a bean class Foo gives _wl_Foo, and a property bar gives
   * _wl_bar and _wl_bar_TYPE.
   */
  public String static_bean_name() {
    BeanDescriptor bd = this.current.getBeanDescriptor();
    return "_wl_" + bd.getClassName();
  }

  public String static_prop_name() {
    return "_wl_" + prop_name();
  }

  public String static_prop_type() {
    return "_wl_" + prop_name() + "_TYPE";
  }

  /**
   * Wraps s in double quotes as-is to form a Java string literal; a null input becomes the bare
   * literal null.
   */
  protected static String quote(String s) {
    if (s == null) return "null";
    return "\"" + s + "\"";
  }

  /**
   * Array beans get ArrayUtils' array declaration string instead of the plain full class name.
   */
  public String object_type() {
    final BeanDescriptor bd = this.current.getBeanDescriptor();
    if (bd.isArray()) {
      return ArrayUtils.getArrayDeclString(bd.getFullClassName());
    } else {
      return bd.getFullClassName();
    }
  }

  public String initial_comment() {
    final BeanDescriptor bd = this.current.getBeanDescriptor();
    return "// original type: " + bd.getXmlName();
  }

  /**
   * A null or empty package yields no declaration, which leaves the generated class in the default
   * package.
   */
  public String generator_package_decl() {
    String pkg = this.current.getPackage();
    if (pkg != null && pkg.length() > 0) {
      return "package " + this.current.getPackage() + ";";
    } else {
      return "";
    }
  }

  public String generator_class() {
    return this.current.getJavaType();
  }

  public String extends_super_class() {
    return "";
  }

  /**
   * Builds a multi-line comment block describing the current property, so currProp must already be
   * set or the first dereference throws NullPointerException.
   */
  public String curr_attribute_comment() {
    final BeanProperty p = this.current.getCurrProp();
    return "  //package name = " + p.getPackageName() + EOL +
        "  //class   name = " + p.getClassName() + EOL +
        "  //java    type = " + p.getType().getJavaName() + EOL +
        "  //schema  name = " + p.getXmlName() + EOL +
        "  //schema  type = " + p.getXmlType() + EOL +
        "  //array: " + p.isArray() +
        " primitive: " + p.isPrimitive() +
        "  attribute: " + p.isXmlAttribute() +
        "  formQualified: " + p.isFormQualified() + EOL;
  }

  public String curr_element_comment() {
    return curr_attribute_comment();
  }

  public String curr_attribute_name() {
    BeanProperty p = this.current.getCurrProp();
    return p.getName();
  }

  public String curr_att_xmltype() {
    final BeanProperty p = this.current.getCurrProp();
    return "";
  }

  public String curr_element_name() {
    BeanProperty p = this.current.getCurrProp();
    return p.getName();
  }

  /**
   * The _wl_ constant name rules are built from this, so they follow whichever property is
   * current.
   */
  public String prop_name() {
    BeanProperty p = this.current.getCurrProp();
    return p.getName();
  }

  public String prop_java_type() {
    return Utils.getNormalizedClassName(this.current.getBeanDescriptor(), this.current.getCurrProp());
  }

  public String prop_setter() {
    final BeanProperty p = this.current.getCurrProp();
    return p.getSetter();
  }

  public String prop_getter() {
    final BeanProperty p = this.current.getCurrProp();
    return p.getGetter();
  }

  public String generator_interface() {
    return this.current.getJavaType();
  }

  /**
   * Uses the same class name as getOutputFileName, so the generated class name matches its .java
   * file.
   */
  public String class_name() {
    return getOutputClassName(this.current.getBeanDescriptor());
  }

  //////////////////////////////////////////////////////////////////////////////
  /////////////////////////// UTILS ////////////////////////////////////////////
  //////////////////////////////////////////////////////////////////////////////

  /**
   * For simple types, we bypass the normal bean stuff and get the seq'd type
   */
  protected BeanDescriptor getBaseDescriptor() {
    // Expects exactly one element property. It makes that property current as a side effect and
    // returns the descriptor of its type, so base and item rules work on the wrapped type.
    final BeanDescriptor bd = this.current.getBeanDescriptor();
    Debug.assertion(bd.getElementCount() == 1);
    final BeanProperty bp = (BeanProperty) bd.getElementProperties().next();
    this.current.setCurrProp(bp);
    return bp.getType();
  }
}
