/*
 * Base for template-driven bean code generation. outputs() wraps each BeanDescriptor in a
 * BeanOutput carrying the subclass's template and file name, and prepare() stores the output about
 * to be expanded in current. The public rule methods such as generator_class, prop_name and
 * element_generation_methods all read current, so prepare must run first.
 * element_generation_methods walks the bean's properties, setting current's property and element
 * index before parsing a production rule per property, so the prop_* methods always refer to that
 * property.
 */
package weblogic.xml.schema.binding.internal.codegen;

import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import weblogic.utils.Getopt2;
import weblogic.utils.PlatformConstants;
import weblogic.utils.compiler.CodeGenerationException;
import weblogic.utils.compiler.CodeGenerator;
import weblogic.xml.schema.binding.BindingConfiguration;
import weblogic.xml.schema.binding.internal.NameUtil;

/**
 * A CodeGenerator subclass used to perform bean code generation tasks.
 */

public abstract class BeanGeneratorBase extends CodeGenerator implements PlatformConstants
{

  private static final boolean       debug                 = true;
  private static final boolean       verbose               = false;
  /**
   * Per-output state shared by all rule methods; replaced on each prepare call.
   */
  protected BeanOutput current;
  protected BindingConfiguration bindingConfig;
  protected static final String OUTPUT_EXT = ".java";

  /**
   * constructor
   */
  public BeanGeneratorBase(Getopt2 g, BindingConfiguration bindingConfig) {
    super(g);

    this.bindingConfig = bindingConfig;
    // Generated beans are written under the binding configuration's bean output directory.
    setRootDirectoryName(this.bindingConfig.getBeanOutputDirectory());
  }


  protected abstract String getTemplateFileName();
  protected abstract String getOutputFileName(BeanDescriptor b);

  public Enumeration outputs(List g) throws Exception {
    Iterator itr = g.iterator();
    // One output per descriptor, in list order; every element of g must be a BeanDescriptor or the
    // cast throws ClassCastException.
    Vector outputs = new Vector(g.size());
    while (itr.hasNext()) {
      BeanDescriptor b = (BeanDescriptor) itr.next();
      outputs.add(new BeanOutput(b, getTemplateFileName(), getOutputFileName(b)));
    }
    return outputs.elements();
  }

  // in super's prepare() to accept BeanOutput we use cast to BeanOutput
  protected void prepare(CodeGenerator.Output c) {
    // Any output passed here must be a BeanOutput, as built by outputs(), or the cast throws
    // ClassCastException.
    current = (BeanOutput) c;
  }


  public static class BeanOutput extends CodeGenerator.Output implements Cloneable, PlatformConstants
  {
    private BeanDescriptor bean;
    private BeanProperty currProp;
    /**
     * Zero-based index among element (non-attribute) properties only; it stays -1 until
     * element_generation_methods reaches the first element property.
     */
    private int currElemPropIdx = -1;

    /**
     * Constructor.
     */
    public BeanOutput(BeanDescriptor b, String rule, String ofile) {
      this.bean = b;
      setPackage(bean.getPackageName());
      setOutputFile(ofile);
      setTemplate(rule);
    }


    BeanDescriptor getBeanDescriptor() {
      return bean;
    }

    String getJavaType() {
      return bean.getClassName();
    }

    BeanProperty getCurrProp() {
      return currProp;
    }

    void setCurrProp(BeanProperty currProp) {
      this.currProp = currProp;
    }

    int getCurrElemPropIdx() {
      return currElemPropIdx;
    }

    void setCurrElemPropIdx(int currElemPropIdx) {
      this.currElemPropIdx = currElemPropIdx;
    }

  }

  //===========================================================================
  public String initial_comment() {
    BeanDescriptor bean = current.getBeanDescriptor();
    return "// original type: "  + bean.getXmlName();
  }

  public String generator_package_decl() {
    String pkg = current.getPackage();

    // A null or empty package gives no package line, so the class lands in the default package.
    if (pkg != null && pkg.length()>0)
      return "package "  +  current.getPackage() + ";";
    else
      return "";

  }


  public String generator_class() {
    return current.getJavaType();
  }

  public String extends_super_class() {
    return "";
  }

  //===========================================================================

  public String prop_type() {
    return Utils.getNormalizedClassName(current.getBeanDescriptor(), current.getCurrProp());
  }

  public String prop_name() {
    return current.getCurrProp().getName();
  }

  public String prop_setter() {
    BeanProperty currProp = current.getCurrProp();
    // Public fields are accessed by property name, while bean properties go through their named
    // getter or setter.
    if (currProp.isField())
      return currProp.getName();
    else
      return currProp.getSetter();
  }

  public String prop_getter() {
    BeanProperty currProp = current.getCurrProp();
    if (currProp.isField())
      return currProp.getName();
    else
      return currProp.getGetter();
  }


  // emits an additional "is" getter for boolean properties
  public String perhapsBooleanGetter() {
    String type = prop_type();
    // The match ignores case, so both "boolean" and "Boolean" types get the extra getter; e.g.
    // property "active" yields "public boolean isActive() { return active; }".
    if (!type.equalsIgnoreCase("boolean"))
      return "";

    StringBuffer s = new StringBuffer();
    BeanProperty currProp = current.getCurrProp();
    s.append("public " + type +" is" + NameUtil.upcaseFirstLetter(currProp.getName()) + "() { \n");
    s.append("return " + currProp.getName() + ";\n");
    s.append("}");
    return s.toString();
  }


  public String prop_isset() {
    return prop_isset(current.getCurrProp());
  }

  public static String prop_isset(BeanProperty p) {
    // Static so the name can be built from any BeanProperty without current being set; e.g.
    // property "count" gives "_isSetCount", and prop_unset gives "_unsetCount".
    return "_isSet" + NameUtil.upcaseFirstLetter(p.getName());
  }


  public String prop_unset() {
    return prop_unset(current.getCurrProp());
  }

  public static String prop_unset(BeanProperty p) {
    return "_unset" + NameUtil.upcaseFirstLetter(p.getName());
  }


  //===========================================================================


  public String generator_interface() {
    return current.getJavaType();
  }


  /* this method also works for attributes */
  public String element_generation_methods() throws CodeGenerationException {
    StringBuffer s = new StringBuffer(1024);
    BeanDescriptor bean = current.getBeanDescriptor();

    int elemPropIdx = 0;
    Iterator propItr = bean.getProperties();
    while (propItr.hasNext()) {
      BeanProperty p = (BeanProperty) propItr.next();
      current.setCurrProp(p);


      // Attributes come first from getProperties and leave the index unchanged (-1), so with
      // attributes a1 then elements e1, e2 the elements get indices 0 and 1.
      if (!p.isXmlAttribute())
        current.setCurrElemPropIdx(elemPropIdx++);

      // public fields are generated with their own production rule
      if (p.isField()) {
        // The rule is parsed while current still holds this property; each result is followed by
        // EOL.
        s.append(parse(getProductionRule("public_field")));
      } else{
        s.append(parse(getProductionRule("property")));
      }
      s.append(EOL);
    }
    return  s.toString();
  }



  public String prop_javadoc_rule() {
    return prop_javadoc(current.getCurrProp());
  }


  private static String prop_javadoc(BeanProperty p) {
    String indent = "  ";
    StringBuffer sb = new StringBuffer(128);
    sb.append(indent + "/**" + EOL);
    sb.append(indent + "<br>  Derived from " + p.getXmlName().getQualifiedName()  + ".");
    sb.append(EOL);
    sb.append(EOL);
    sb.append(indent + "<br>  schema name = " + p.getXmlName()  + EOL);
    sb.append(indent + "<br>  schema type = " + p.getXmlType() + EOL);
    sb.append(indent + "<br>  schema formQualified = " + p.isFormQualified() + EOL);
    if (p.hasDefault()) {
      // The default value is wrapped in quotes, but a fixed value is written bare; both come from
      // getValueConstraintValue.
      sb.append(indent + "<br>  default = \""  + p.getValueConstraintValue() + "\"" + EOL);
    }
    if (p.isFixed()) {
      sb.append(indent + "<br>  fixed = "  + p.getValueConstraintValue() + EOL);
    }
    sb.append(indent + "*/");
    return sb.toString();
  }


} // end class
