package weblogic.xml.stream.events;

import weblogic.xml.stream.Attribute;
import weblogic.xml.stream.XMLName;

/**
 * An attribute or a namespace declaration.
 */
public class AttributeImpl implements Attribute {

  public static final String XMLNS_URI = "http://www.w3.org/2000/xmlns/";

  private final XMLName name;
  private final String value;

  public AttributeImpl(XMLName name, String value) {
    this.name = name;
    this.value = value;
  }

  public XMLName getName() { return name; }

  public String getValue() { return value; }

  public String toString() {
    return name.getQualifiedName() + "='" + value + "'";
  }

  /**
   * Returns the prefix that the attribute declares ("" for the default
   * namespace), or null if it is not a namespace declaration
   * (xmlns="..." or xmlns:p="...").
   */
  public static String getDeclaredPrefix(Attribute att) {
    XMLName n = att.getName();
    String prefix = n.getPrefix();
    String local = n.getLocalName();
    if (prefix == null || prefix.length() == 0) {
      if ("xmlns".equals(local)) return "";
      if (local != null && local.startsWith("xmlns:")) return local.substring(6);
      return null;
    }
    return "xmlns".equals(prefix) ? local : null;
  }
}
