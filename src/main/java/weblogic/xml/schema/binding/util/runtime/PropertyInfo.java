/*
 * Holds the XML-side and Java-side description of one bound property, set once at construction and
 * never changed. The two shorter constructors chain into the six-argument one, which defaults the
 * attribute and form-qualified flags to false when not given. The Java type's name is computed
 * there once, so the getters only read stored fields.
 */
package weblogic.xml.schema.binding.util.runtime;

import weblogic.xml.stream.XMLName;

/** Contains immutable information about a Property for Binding. */
public final class PropertyInfo
{
  private final XMLName xmlName;
  private final XMLName xmlType;
  private final String javaName;
  private final String javaTypeName;
  private final Class javaType;
  private final boolean isXmlAttribute;
  private final boolean isFormQualified;

  public PropertyInfo(XMLName xmlName, XMLName xmlType,
    String javaName, Class javaType, boolean isXmlAttribute)
  {
    // Form qualification defaults to false here.
    this(xmlName, xmlType, javaName, javaType, isXmlAttribute, false);
  }

  public PropertyInfo(XMLName xmlName, XMLName xmlType,
    String javaName, Class javaType, boolean isXmlAttribute,
    boolean isFormQualified)
  {
    this.xmlName = xmlName;
    this.xmlType = xmlType;
    this.javaName = javaName;
    this.javaType = javaType;
    this.isXmlAttribute = isXmlAttribute;
    // Calls getName on javaType, so a null type throws NullPointerException here; the cached name
    // spares getJavaTypeName a lookup on each call.
    javaTypeName = javaType.getName();
    this.isFormQualified = isFormQualified;
  }

  public PropertyInfo(XMLName xmlName, XMLName xmlType,
    String javaName, Class javaType)
  {
    // Passes isXmlAttribute false, so the property is an element, and through the five-argument
    // constructor isFormQualified is also false.
    this(xmlName, xmlType, javaName, javaType, false);
  }

  public XMLName getXmlName()
  {
    return xmlName;
  }

  public XMLName getXmlType()
  {
    return xmlType;
  }

  public String getJavaName()
  {
    return javaName;
  }

  public Class getJavaType()
  {
    return javaType;
  }

  /** @return must be maked as an attribute (vs. an element)
   */
  public boolean isXmlAttribute()
  {
    return isXmlAttribute;
  }
  
  /** @return must be form qualified (vs. "gloabl" form qualification)
   */
  public boolean isFormQualified()
  {
    return isFormQualified;
  }
  
  /** @return fully qualified name of java type
   * a convenience method
   */
  public String getJavaTypeName()
  {
    return javaTypeName;
  }

  /**
   * Prints every field except the cached javaTypeName, since javaType's own text already carries
   * the class name.
   */
  public String toString()
  {
    StringBuffer sb = new StringBuffer();

    sb.append("PropertyInfo{xmlName=").append(xmlName);
    sb.append(" xmlType=").append(xmlType);
    sb.append(" javaName=").append(javaName);
    sb.append(" javaType=").append(javaType);
    sb.append(" isXmlAttribute=").append(isXmlAttribute);
    sb.append(" isFormQualified=").append(isFormQualified);
    sb.append("}");

    return sb.toString();
  }
}
