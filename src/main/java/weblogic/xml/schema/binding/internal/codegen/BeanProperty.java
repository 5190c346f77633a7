/*
 * Describes one property of a generated value bean: its Java name and accessors, the
 * BeanDescriptor of its type, its XML name, whether it maps to an attribute or an element, its
 * occurrence bounds and any fixed or default value. isPrimitive, isArray, getClassName,
 * getPackageName and getXmlType delegate to the type descriptor, so setType must be called before
 * them. clone gives the copy its own XMLName but shares the type descriptor and the exception
 * arrays.
 */
package weblogic.xml.schema.binding.internal.codegen;

import weblogic.utils.Debug;
import weblogic.xml.stream.ElementFactory;
import weblogic.xml.stream.XMLName;

/**
 * An abstract representation of a property on a value object bean.
 * <p/>
 * <p/>&lt;h2&gt;Attributes&lt;/h2&gt;
 * <p/>
 * <dl>
 * <dt>name</dt>
 * <dd>The name of the property.</dd>
 * <dt>getter</dt>
 * <dd>The getter method to be called to get the value of this property.</dd>
 * <dt>type</dt>
 * <dd>The Java type descriptor of this property.</dd>
 * <dt>setter</dt>
 * <dd>The setter method to be called to set the value of this property.</dd>
 * <dt>xmlAttribute</dt>
 * <dd>_True_ if this property represents an XML attribute.</dd>
 * </dl>
 */
public class BeanProperty implements Cloneable {

  private static final boolean DEBUG = false;
  private static final boolean ASSERT = true;

  private String name;
  private XMLName xmlName;

  private BeanDescriptor type;

  private String setter;
  private String getter;

  private boolean xmlAttribute = false;
  private boolean formQualified = false;
  /**
   * Holds the raw XML text of the fixed or default value, which BeanImplGenerator turns into a
   * constant only when fixed or deflt is true.
   */
  private String valueConstraintValue = null;
  private boolean deflt = false;
  private boolean fixed = false;

  /**
   * The defaults 1..1 mean a single required occurrence; a minOccurs of 0 makes BeanImplGenerator
   * emit an isset method.
   */
  private long minOccurs = 1;
  private long maxOccurs = 1;

  /**
   * When true, the property is read directly, and prop_getter_parend then adds no "()".
   */
  private boolean field = false;

  /** true if this property itself encloses simple content for a complex type */
  private boolean simpleContent = false;

  /* can be null if none */
  private String[] checkedExceptionsForGetter = null;

  /* can be null if none */
  private String[] checkedExceptionsForSetter = null;

  public String[] getCheckedExceptionsForGetter()
  {
    return checkedExceptionsForGetter;
  }

  public void setCheckedExceptionsForGetter(Class[] exceptions)
  {
    // A null or empty array is stored as null, so readers have only one "none" case to test; other
    // entries are stored as class names such as java.io.IOException.
    if (exceptions == null || exceptions.length == 0) {
      this.checkedExceptionsForGetter = null;
    } else {
      this.checkedExceptionsForGetter = new String[exceptions.length];
      for (int i = 0; i < exceptions.length; i++) {
        Class exc = exceptions[i];
        this.checkedExceptionsForGetter[i] = exc.getName();
      }
    }
  }

  public String[] getCheckedExceptionsForSetter()
  {
    return checkedExceptionsForSetter;
  }

  public void setCheckedExceptionsForSetter(Class[] exceptions)
  {
    // Same conversion as for the getter exceptions.
    if (exceptions == null || exceptions.length == 0) {
      this.checkedExceptionsForSetter = null;
    } else {
      this.checkedExceptionsForSetter = new String[exceptions.length];
      for (int i = 0; i < exceptions.length; i++) {
        Class exc = exceptions[i];
        this.checkedExceptionsForSetter[i] = exc.getName();
      }
    }
  }

  public boolean isSimpleContent() {
    return simpleContent;
  }

  public void setSimpleContent(boolean simpleContent) {
    this.simpleContent = simpleContent;
  }

  public boolean isField() {
    return field;
  }

  public void setField(boolean field) {
    this.field = field;
  }

  public boolean isSimpleContentProperty() {

    // The assertions require a simple-content type and a non-attribute, and they run only when the
    // flag is set.
    if (simpleContent) {
      Debug.assertion(type.isSimpleContent());
      Debug.assertion(!xmlAttribute);
    }
    return simpleContent;
  }

  public long getMinOccurs() {
    return minOccurs;
  }

  public void setMinOccurs(long minOccurs) {
    this.minOccurs = minOccurs;
  }

  public long getMaxOccurs() {
    return maxOccurs;
  }

  public void setMaxOccurs(long maxOccurs) {
    this.maxOccurs = maxOccurs;
  }

  public boolean isMultiOccur() {
    // 0..1 gives false, while 1..3 and 2..2 give true.
    return minOccurs > 1 || maxOccurs > 1;
  }

  public BeanDescriptor getType() {
    return type;
  }

  public void setType(BeanDescriptor type) {
    this.type = type;
  }

  public boolean isFixed() {
    return fixed;
  }

  public void setFixed(boolean fixed) {
    this.fixed = fixed;
  }

  public boolean hasDefault() {
    return deflt;
  }

  public void setDefault(boolean deflt) {
    this.deflt = deflt;
  }

  public String getValueConstraintValue() {
    return valueConstraintValue;
  }

  public void setValueConstraintValue(String valueConstraintValue) {
    this.valueConstraintValue = valueConstraintValue;
  }

  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }

  public boolean isFormQualified() {
    return formQualified;
  }

  public void setFormQualified(boolean formQualified) {
    this.formQualified = formQualified;
  }

  public boolean isXmlAttribute() {
    return xmlAttribute;
  }

  public void setXmlAttribute(boolean xmlAttribute) {
    this.xmlAttribute = xmlAttribute;
  }

  public String getGetter() {
    return getter;
  }

  public void setGetter(String getter) {
    this.getter = getter;
  }

  public String getSetter() {
    return setter;
  }

  public void setSetter(String setter) {
    this.setter = setter;
  }

  public boolean isPrimitive() {
    // Throws NullPointerException when no type is set, which is why toString checks type before
    // calling this.
    return type.isPrimitive();
  }

  public boolean isArray() {
    return type.isArray();
  }

  public XMLName getXmlName() {
    return xmlName;
  }

  /** get the xml name of type that this property has */
  public XMLName getXmlType() {
    return type.getXmlName();
  }


  public void setXmlName(XMLName xmlName) {
    this.xmlName = xmlName;
  }

  public String getClassName() {
    return type.getClassName();
  }


  public String getPackageName() {
    return type.getPackageName();
  }

  public String toString() {

    String javaType = "null";
    // toString tolerates a null type, but a type without an XML name would still fail at
    // getXmlName().toString().
    if (type != null) {
      javaType = type.getJavaName();
    }

    String xmlType = "null";
    if (type != null) {
      xmlType = type.getXmlName().toString();
    }

    return "BeanProperty{" +
      "name=" + name +
      " xmlName=" + xmlName +
      " java_type=" + javaType +
      " xml_type=" + xmlType +
      " getter=" + getter +
      " setter=" + setter +
      (isXmlAttribute() ? " attribute" : "") +
      (type != null && isPrimitive() ? " primitive" : "") +
      (isField() ? " field" : "") +
      (type != null && isArray() ? " array" : "") +
      (isMultiOccur() ? " multi" : "") +
      (isFormQualified() ? " formQualified" : "")
      + '}';
  }

  public Object clone() {

    try {

      BeanProperty res = (BeanProperty)super.clone();
      res.name = name;
      // Requires a non-null xmlName; the copy gets a new XMLName with the same namespace, local
      // name and prefix.
      XMLName newXmlName = ElementFactory.
        createXMLName(xmlName.getNamespaceUri(), xmlName.getLocalName(),
        xmlName.getPrefix());
      res.xmlName = newXmlName;
      res.type = type;
      res.setter = setter;
      res.getter = getter;
      res.xmlAttribute = xmlAttribute;
      res.formQualified = formQualified;
      res.valueConstraintValue = valueConstraintValue;
      res.deflt = deflt;
      res.fixed = fixed;
      res.minOccurs = minOccurs;
      res.maxOccurs = maxOccurs;
      res.checkedExceptionsForGetter = checkedExceptionsForGetter;
      res.checkedExceptionsForSetter = checkedExceptionsForSetter;
      return res;

    } catch (CloneNotSupportedException e) {
      // Cannot happen, since the class implements Cloneable.
      throw new weblogic.utils.AssertionError("internal error");
    }
  }
}
