/*
 * Generates the Java source of a bean implementation class from the "beanImpl.j" template,
 * supplying the public methods that the template's rules call as tags. Each tag reads the bean and
 * property being generated from the shared `current` state. Many tags loop over properties and
 * call current.setCurrProp before parsing a nested rule, so that nested tags such as prop_name see
 * that property; afterwards `current` is left on the last property visited. Choice beans get extra
 * code: a __currChoice index, content getters and an unset method, with equals and hash built from
 * attribute properties plus a choice rule. Static helpers turn XML default values into Java
 * literals and escape string text.
 */
package weblogic.xml.schema.binding.internal.codegen;

import java.util.Iterator;

import weblogic.utils.Debug;
import weblogic.utils.Getopt2;
import weblogic.utils.PlatformConstants;
import weblogic.utils.compiler.CodeGenerationException;
import weblogic.xml.schema.binding.BindingConfiguration;
import weblogic.xml.schema.model.SchemaTypes;
import weblogic.xml.schema.types.XSDBoolean;
import weblogic.xml.schema.types.XSDByte;
import weblogic.xml.schema.types.XSDDouble;
import weblogic.xml.schema.types.XSDFloat;
import weblogic.xml.schema.types.XSDInt;
import weblogic.xml.schema.types.XSDLong;
import weblogic.xml.schema.types.XSDShort;

public class BeanImplGenerator
  extends BeanGeneratorBase
  implements PlatformConstants {

  private static final String TEMPLATE_FILE_NAME = "beanImpl.j";

  /** variable which holds the index of currently selected element in a choice */
  private static final String CURR_CHOICE_IDX = "__currChoice";


  public BeanImplGenerator(Getopt2 options, BindingConfiguration bindingConfig) {
    super(options, bindingConfig);
  }

  protected String getTemplateFileName() {
    return TEMPLATE_FILE_NAME;
  }

  protected String getOutputFileName(BeanDescriptor top) {
    Utils.getGendFileNameBase(top);
    // The output file is named after the generated implementation class, so the class name and the
    // file name always agree.
    return Utils.getBeanImplClassName(top, bindingConfig) + ".java";
  }

  // ================================================
  // ================================================
  // Tag methods used by below rules.
  // ================================================
  // ================================================

  public String prop_getter_parend() {
    // A property backed by a field is read directly, while a getter must be called: getter text
    // "getName" becomes "getName()", but a field "name" stays "name".
    BeanProperty property = current.getCurrProp();
    String res = prop_getter();
    if (!property.isField())
      res = res + "()";
    return res;
  }

  public String class_modifiers() {
    return current.getBeanDescriptor().isAbstract() ? "abstract" : "";
  }

  public String generator_impl() {
    return Utils.getBeanImplClassName(current.getBeanDescriptor(), bindingConfig);
  }

  public String implements_line() {
    // Every generated bean is Serializable; the bean interface is appended only when the
    // configuration asks for separate bean interfaces.
    String res = "implements java.io.Serializable";
    if (bindingConfig.isSeparateBeanInterfaces()) {
      res = res + ", " + generator_interface();
    }

    return res;
  }

  /**
   * return the 'extends' line for a bean. If the bean has a super type,
   * then extend that type's generated implementation; otherwise, if the
   * bean itself is an exception, then we extend java.lang.Exception.
   */
  public String extends_line() {
    BeanDescriptor bean = current.getBeanDescriptor();
    BeanDescriptor superType = bean.getSuperType();

    if (superType == null) {
      if (bean.isException()) {
        return "extends java.lang.Exception";
      } else {
        return "";
      }
    }
    else {
      // The super type's package is prepended so that the extends clause resolves even when the
      // super type was generated into a different package.
      return "extends " +
             superType.getPackageName() + "." +
             Utils.getBeanImplClassName(superType, bindingConfig);
    }
  }

  public String super_equals() throws CodeGenerationException {
    BeanDescriptor bean = current.getBeanDescriptor();
    // Beans without a super type get an empty string, so only subclasses emit the
    // super_equals_line rule.
    return (bean.getSuperType() == null) ? "" : parse(getProductionRule("super_equals_line"));
  }

  public String super_hash_part() throws CodeGenerationException {
    BeanDescriptor bean = current.getBeanDescriptor();
    // Mirrors super_equals: the super_hash_line rule is emitted only when a super type exists.
    return (bean.getSuperType() == null) ? "" : parse(getProductionRule("super_hash_line"));
  }

  public String do_typed_ctor() throws CodeGenerationException {

    BeanDescriptor bean = current.getBeanDescriptor();

    // Counts parameter slots, not parameters, because long and double each take two slots; for
    // example, two longs and a String count 5.
    int propCount = 0;

    for (Iterator props = bean.getPropertiesIncludingInherited();
         props.hasNext();) {
      BeanProperty property = (BeanProperty)props.next();
      // The type name is compared with the names of the primitive classes, so a wrapper such as
      // java.lang.Long counts as one slot.
      String type = property.getType().getFullClassName();

      if (double.class.getName().equals(type) ||
          long.class.getName().equals(type)) {
        propCount += 2;

      }   else  {
        ++propCount;
      }
    }


    // A method's parameters may use at most 255 slots, including `this`, so at 255 or more no
    // typed constructor is emitted; it is also skipped for beans with no properties and for beans
    // that involve a choice.
    if (propCount == 0 || Utils.involvesChoice(bean) ||
        propCount >= 255) {// JLS limit exceeded
      return "";
    } else {
      return parse(getProductionRule("typed_ctor"));
    }
  }

  public String ctor_args() throws CodeGenerationException {

    StringBuffer res = new StringBuffer(512);

    BeanDescriptor bean = current.getBeanDescriptor();

    // The parameter list follows getPropertiesIncludingInherited order; ctor_impl passes the super
    // type's share to super() in that same iterator order, so the two orders must agree.
    Iterator reversed = bean.getPropertiesIncludingInherited();

    while (reversed.hasNext()) {

      BeanProperty property = (BeanProperty)reversed.next();
      current.setCurrProp(property);
      // Each property's rule output is followed by a comma, and the comma after the last one is
      // removed below.
      res.append(parse(getProductionRule("prop_ctor_arg")));
      res.append(",");
    }

    // The length check keeps an empty property list from deleting a character that is not there.
    if (res.length() > 0)
      res.deleteCharAt(res.length()-1); // we will have extra comma at the end

    // The trim removes leading and trailing whitespace left by the prop_ctor_arg rule output.
    return res.toString().trim();
  }

  /** generate the 'super' call, if needed, followed by setters
      for all properties */

  public String ctor_impl() throws CodeGenerationException {

    StringBuffer res = new StringBuffer(512);

    BeanDescriptor bean = current.getBeanDescriptor();
    BeanDescriptor superType = bean.getSuperType();

    // When the super type has no properties, no explicit super call is written.
    if (superType != null && superType.hasProperties()) {

      res.append("    super(");

      Iterator reversed = superType.getPropertiesIncludingInherited();

      while (reversed.hasNext()) {

        BeanProperty property = (BeanProperty)reversed.next();
        current.setCurrProp(property);

        res.append("p_" + prop_name());
        res.append(",");
      }

      // Drops the comma after the last name; for example, "super(p_a,p_b," becomes "super(p_a,p_b"
      // before the closing ");" is added.
      res.deleteCharAt(res.length()-1);
      res.append(");" + EOL);
    }

    // Only the bean's own properties are set here, because inherited ones are handed to the super
    // constructor above.
    for (Iterator props = bean.getProperties(); props.hasNext();) {
      BeanProperty property = (BeanProperty)props.next();
      current.setCurrProp(property);
      res.append(parse(getProductionRule("prop_ctor_body")));
    }

    return res.toString();
  }

  public String static_default_value() throws CodeGenerationException {

    // Emits a private static final constant that holds the fixed or default value, or an empty
    // string when the property has neither.
    BeanProperty property = current.getCurrProp();

    if (!property.isFixed() && !property.hasDefault())
      return "";

    String value = property.getValueConstraintValue();

    String res = "private static final " + prop_type() + " " + static_default_var();

    String assignToMe;

    if (property.isPrimitive()) {

      // A primitive gets a literal from genLiteral, which throws for primitive types it does not
      // support.
      assignToMe = genLiteral(property.getType(), value);

    } else if (!property.getType().isEnum()) {

      // A non-enum object type is built from its escaped XML text through a String constructor; an
      // enum goes through the type's fromValue method.
      assignToMe = "new " + prop_type() + "(\"" + escape(value) + "\")" ;

    } else {
      // enumeration

      assignToMe = prop_type() + ".fromValue" + "(\"" + escape(value) + "\")";
    }


    res = res + " = " + assignToMe + ";";

    return res;
  }

  public String static_default_var() {
    // For a prop_name of "age", this gives "__wlgen_age_default"; initial_value and
    // static_default_value both use it, so the two always refer to the same constant.
    return "__wlgen_" + prop_name() + "_default";
  }


  public String initial_value() {
    BeanProperty property = current.getCurrProp();

    // Same test as static_default_value, so an initializer never refers to a constant that was not
    // emitted.
    if (!property.isFixed() && !property.hasDefault())
      return "";

    return " = " + static_default_var();

  }

  public String to_string_parts() throws CodeGenerationException {

    BeanDescriptor bean = current.getBeanDescriptor();

    StringBuffer res = new StringBuffer(512);

    for (Iterator props = bean.getProperties(); props.hasNext();) {

      BeanProperty property = (BeanProperty)props.next();
      current.setCurrProp(property);

      String ruleName = null;

      // Element properties of a choice bean use the choice rules; attributes, and properties of
      // beans that are not choices, use the plain rules. An array property picks the array variant
      // of each.
      if (bean.isChoice() && !property.isXmlAttribute()) {

        if (property.isArray())
          ruleName = "choice_property_array_tostring";
        else
          ruleName = "choice_property_tostring";


      } else {
        if (property.isArray())
          ruleName = "property_array_tostring";
        else
          ruleName = "property_tostring";
      }

      Debug.assertion(ruleName != null);

      res.append(parse(getProductionRule(ruleName)));
    }

    return res.toString();
  }

  public String hash_parts() throws CodeGenerationException {

    StringBuffer res = new StringBuffer(512);

    BeanDescriptor bean = current.getBeanDescriptor();

    // For a choice bean, only attributes are hashed here; its element content is left to the
    // choice_hash_part rule that do_choice_hash_part emits.
    Iterator props = !bean.isChoice() ?
                     bean.getProperties() :
                     bean.getAttributeProperties();

    while (props.hasNext()) {
      BeanProperty property = (BeanProperty)props.next();
      current.setCurrProp(property);

      res.append(parse(getProductionRule("property_hash")));
    }

    return res.toString();
  }

  /*
    Generate the "mutation" applied to the property variable write
    explicit mutation code because Java's conversion to int for
    all types seems inconsistent.
  */

  public String prop_hash_mutation()  throws CodeGenerationException {

    BeanProperty property = current.getCurrProp();
    // Returns a Java expression of type int for the property variable, for use by the hash rule.
    String var = prop_name();

    if (property.isPrimitive()) {
      String type = property.getType().getFullClassName();

      if (int.class.getName().equals(type)) {
        return var;

      } else if (short.class.getName().equals(type)) {
        return "(int)" + var;

      } else if (long.class.getName().equals(type)) {
        // The (int) cast keeps only the low 32 bits of a long.
        return "(int)" + var;

      } else if (float.class.getName().equals(type)) {
        return "Float.floatToIntBits(" + var + ")";

      } else if (double.class.getName().equals(type)) {
        // The cast truncates toward zero, so 1.5 and 1.9 both give 1.
        return "(int)" + var; // for now, no bits conversion

      } else if (byte.class.getName().equals(type)) {
        return "(int)" + var;

      } else if (boolean.class.getName().equals(type)) {
        // true maps to 0 and false to 1.
        return "(" + var + " ? 0 : 1)";

      } else if (char.class.getName().equals(type)) {
        return "(int)" + var;

      }

      else {
        // unknown
        return "(int)" + var;
      }
    }

      else { // not primitive. could be array or object

        if (property.isArray()) {

          // A null array contributes 0; otherwise RuntimeUtils.arrayHashCode combines the
          // elements.
          return "(" +  var + "==null ? 0 : " +
            "weblogic.xml.schema.binding.RuntimeUtils.arrayHashCode(" + var + "))";

        } else { // a single element

          return "(" +  var + "==null ? 0 : " +
            var + ".hashCode())";

        }
      }
    }

    public String equals_parts() throws CodeGenerationException {

      StringBuffer primitiveEquals = new StringBuffer(512);
      StringBuffer nonprimitiveEquals = new StringBuffer(256);

      BeanDescriptor bean = current.getBeanDescriptor();

      // As in hash_parts, a choice bean compares only its attributes here, and its element content
      // is handled by do_choice_equals_part.
      Iterator props = !bean.isChoice() ?
                       bean.getProperties() :
                       bean.getAttributeProperties();

      while (props.hasNext()) {
        BeanProperty property = (BeanProperty)props.next();
        current.setCurrProp(property);

        if (property.isPrimitive()) {
          primitiveEquals.append(parse(getProductionRule("property_primitive_equals")));
        }

          else if (property.isArray()) {
            nonprimitiveEquals.append(parse(getProductionRule("property_array_equals")));
          }

            else  {
              nonprimitiveEquals.append(parse(getProductionRule("property_object_equals")));
            }
          }

          // put primitives first, try to trigger exit from comparison
          // on compares that are guaranteed not to throw exceptions

          primitiveEquals.append(nonprimitiveEquals);
          return primitiveEquals.toString();

        }

        public String do_isset() throws CodeGenerationException  {

          BeanDescriptor bean = current.getBeanDescriptor();
          BeanProperty property = current.getCurrProp();

          // Element properties of a choice use choice_isset; any other property gets an isset
          // method only when minOccurs is 0, so required properties produce nothing.
          if (bean.isChoice()) {
            if (!property.isXmlAttribute()) {
              return parse(getProductionRule("choice_isset"));
            }
              else {
                return property.getMinOccurs() == 0 ? parse(getProductionRule("basic_prop_isset")) : "";
              }
            }      else {
              return property.getMinOccurs() == 0 ? parse(getProductionRule("basic_prop_isset")) : "";
            }
          }

          public String do_set_isset_flag()
        throws CodeGenerationException
        {
      BeanDescriptor bean = current.getBeanDescriptor();
      BeanProperty property = current.getCurrProp();

      // Choice beans never emit the isset flag setter, not even for optional attributes.
      if (bean.isChoice()) {
        return "";

      } else {
        return property.getMinOccurs() == 0 ? parse(getProductionRule("set_isset_flag")) : "";
      }
    }

    public String do_choice_block()
        throws CodeGenerationException
        {
      BeanDescriptor bean = current.getBeanDescriptor();
      return bean.isChoice() ? parse(getProductionRule("choice_stuff")) : "";
    }

    public String get_choice_content_impl()
        throws CodeGenerationException
        {

      final String TAB_4 = "    ";
      StringBuffer res = new StringBuffer(512);
      BeanDescriptor bean = current.getBeanDescriptor();

      // idx numbers the element properties in iterator order, starting at 0; the second element
      // gets 1, which produces "if (__currChoice == 1) return ...". This numbering must match
      // curr_choice_idx, which do_unset_vals stores.
      int idx = 0;

      for (Iterator props = bean.getElementProperties(); props.hasNext(); ++idx) {

        BeanProperty property = (BeanProperty)props.next();
        current.setCurrProp(property);

        // A primitive is boxed with the wrapper class named by BeanCodecGenerator, because the
        // generated getter returns an object.
        if (property.isPrimitive()) {
          String type = property.getClassName();
          String wrapper = BeanCodecGenerator.getWrapperClass(type);
          res.append(TAB_4 + "if (" + CURR_CHOICE_IDX + " == " + idx + ") return new " + wrapper + "(" + prop_name() + ");" + EOL);
        }      else {
          res.append(TAB_4 + "if (" + CURR_CHOICE_IDX + " == " + idx + ") return " + prop_name() + ";" + EOL);
        }
      }

      // Reached when __currChoice matches no element index, for example when no element has been
      // set yet.
      res.append(TAB_4 + "throw new IllegalStateException(\"no value has been set\");");

      return res.toString();
    }

    public String isset_choice_content_impl()
        throws CodeGenerationException
        {

      final String TAB_4 = "    ";
      StringBuffer res = new StringBuffer(512);
      BeanDescriptor bean = current.getBeanDescriptor();

      // The loop only moves `current` to each property and appends nothing, so the generated body
      // is always "return false;".
      for (Iterator props = bean.getProperties(); props.hasNext();) {

        BeanProperty property = (BeanProperty)props.next();
        current.setCurrProp(property);
      }

      res.append(TAB_4 + "return false;" + EOL);

      return res.toString();
    }

    public String unset_choice_content_impl()
        throws CodeGenerationException
        {

      final String TAB_4 = "    ";
      StringBuffer res = new StringBuffer(512);
      BeanDescriptor bean = current.getBeanDescriptor();

      for (Iterator props = bean.getProperties(); props.hasNext();) {

        BeanProperty property = (BeanProperty)props.next();
        current.setCurrProp(property);

        // Clears every non-primitive element reference; primitive elements and attributes keep
        // their values.
        if (!property.isPrimitive() && !property.isXmlAttribute()) {
          res.append(TAB_4 + prop_name() + " = " + "null;" + EOL);
        }
      }

      return res.toString();
    }

    public String curr_choice_idx() {
      // This index comes from `current`, so it is right only when the current element property
      // index has been set to match the setter being generated.
      return Integer.toString(current.getCurrElemPropIdx());
    }

    public String do_unset_vals()  {

      if (!current.getBeanDescriptor().isChoice()) {
        return "";
      } else {

        // Attributes are not part of the choice, so setting one neither clears the choice content
        // nor changes the index.
        if (current.getCurrProp().isXmlAttribute()) {
          return "";
        }

        final String TAB_4 = "    ";
        StringBuffer res = new StringBuffer(512);

        // The clear call comes before the index assignment, so the newly set element's index is
        // the one left in __currChoice.
        res.append("unsetChoiceContent();" + EOL);

        res.append(TAB_4 + CURR_CHOICE_IDX + " = " + curr_choice_idx() + ";" + EOL);

        return res.toString();
      }
    }


    // ================================================
    // ================================================
    //  methods to be used in other generators
    // ================================================

    public String get_choice_content_cases() {

      final String TAB_6 = "      ";
      BeanDescriptor bean = current.getBeanDescriptor();

      StringBuffer res = new StringBuffer(512);

      int idx = 0;

      // Uses the same 0-based element numbering as get_choice_content_impl, but writes only case
      // labels and returns, with no default branch.
      for (Iterator props = bean.getElementProperties(); props.hasNext(); ++idx) {

        BeanProperty property = (BeanProperty)props.next();
        current.setCurrProp(property);

        res.append(TAB_6 + "case " + idx + ":" + EOL);

        if (property.isPrimitive()) {
          String type = property.getClassName();
          String wrapper = BeanCodecGenerator.getWrapperClass(type);
          res.append(TAB_6 + " return new " + wrapper + "(" + prop_name() + ");" + EOL);
        } else {
          res.append(TAB_6 + " return " + prop_name() + ";" + EOL);
        }
      }

      return res.toString();
    }

    public String do_choice_equals_part()
        throws CodeGenerationException
        {

      BeanDescriptor bean = current.getBeanDescriptor();

      return bean.isChoice() ?
             parse(getProductionRule("choice_equals_part")) : "";
    }


  public String do_choice_hash_part()
      throws CodeGenerationException
      {

    BeanDescriptor bean = current.getBeanDescriptor();

    return bean.isChoice() ?
           parse(getProductionRule("choice_hash_part")) : "";
  }

  /* static methods for field initialization */

  /** Generates a Java literal of the specified type from its XML representation. */
  static protected String genLiteral(BeanDescriptor type, String xmlRep)
  throws CodeGenerationException {

    // The Java name decides the branch: a long "12" becomes "12L", a float 1.5 becomes "1.5f", and
    // a double goes through Double.toString with no suffix.
    String className = type.getJavaName();

    if (type.isPrimitive()) {

      if (int.class.getName().equals(className)) {

        int val = XSDInt.convertXml(xmlRep);
        return Integer.toString(val);

      } else if (short.class.getName().equals(className)) {

        short val = XSDShort.convertXml(xmlRep);
        return Short.toString(val);

      } else if (long.class.getName().equals(className)) {

        long val = XSDLong.convertXml(xmlRep);
        String valStr = Long.toString(val);
        valStr = valStr + "L";
        return valStr;

      } else if (float.class.getName().equals(className)) {

        float val = XSDFloat.convertXml(xmlRep);
        String valStr;

        // NaN and the infinities have no plain numeric literal, so the constant names are emitted
        // instead.
        if (Float.isNaN(val)) {
          return "Float.NaN";
        } else if (Float.isInfinite(val)) {

          if (val == Float.POSITIVE_INFINITY) {
            return "Float.POSITIVE_INFINITY";
          } else if (val == Float.NEGATIVE_INFINITY) {
            return "Float.NEGATIVE_INFINITY";
          }
        }

        valStr = val + "f";

        return valStr;

      } else if (double.class.getName().equals(className)) {

        double val = XSDDouble.convertXml(xmlRep);
        String valStr;

        if (Double.isNaN(val)) {
          return "Double.NaN";
        } else if (Double.isInfinite(val)) {

          if (val == Double.POSITIVE_INFINITY) {
            return "Double.POSITIVE_INFINITY";
          } else if (val == Double.NEGATIVE_INFINITY) {
            return "Double.NEGATIVE_INFINITY";
          }
        }

        valStr = Double.toString(val);
        return valStr;

      } else if (byte.class.getName().equals(className)) {

        byte val = XSDByte.convertXml(xmlRep);
        String valStr = Byte.toString(val);
        return valStr;

      } else if (boolean.class.getName().equals(className)) {

        boolean val = XSDBoolean.convertXml(xmlRep);
        String valStr = Boolean.toString(val);
        return valStr;

      } else {

        // Any other primitive, char included, throws.
        String msg = "primitive type: " + className + " not supported as base enum type !";
        throw new weblogic.utils.AssertionError(msg);
      }

    }
    // none primitive
    // if it is a Java string - wrap using quote()
    if ("java.lang.String".equals(className)) {
      // A String becomes a quoted, escaped literal, or the text null when the XML value is null.
      return quote(xmlRep);
    }

    // if it is a QName - then generate valueOf call
    if (SchemaTypes.XSD_QNAME_ENAME.equals(type.getXmlName())) {
      // The QName type is created through valueOf; every other object type is created through a
      // constructor that takes the quoted text.
      return className + ".valueOf(" + quote(xmlRep) + ")";
    } else {
      return "new " + className + "(" + quote(xmlRep) + ")";
    }
  }

  static protected String quote(String xmlRep) {
    return xmlRep == null ? "null" : "\"" + escape(xmlRep) + "\"";
  }

  /** escapes a value so that it can be placed inside a generated Java string literal */
  private static String escape(String value) {
    // Only backslash, double quote, newline and carriage return are escaped; for example, a"b
    // becomes a\"b. A null value returns null.
    if (value == null)
      return null;
    StringBuffer res = new StringBuffer(value.length());
    for (int i = 0; i < value.length(); i++) {
      char c = value.charAt(i);
      switch (c) {
        case '\\': res.append("\\\\"); break;
        case '"': res.append("\\\""); break;
        case '\n': res.append("\\n"); break;
        case '\r': res.append("\\r"); break;
        default: res.append(c);
      }
    }
    return res.toString();
  }

}
