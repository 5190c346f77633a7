package weblogic.xml.schema.model;

import weblogic.xml.stream.Attribute;
import weblogic.xml.stream.XMLName;

/**
 * An attribute of a schema element, as written by the schema writer. The
 * name is a local name, or "xml:lang" for the one attribute in the XML
 * namespace.
 */
final class XSDObjectAttribute implements Attribute {

  private static final String XML_PREFIX = "xml";

  private final XMLName name;
  private final String value;

  XSDObjectAttribute(String name, String value) {
    String prefix = ExpName.getPrefixFromQName(name);
    String local = ExpName.getLocalNameFromQName(name);
    if (XML_PREFIX.equals(prefix)) {
      this.name = new ExpName(SchemaTypes.XML_LANG.getNamespaceUri(), local, prefix);
    } else {
      this.name = new ExpName(null, local, null);
    }
    this.value = value;
  }

  public XMLName getName() {
    return name;
  }

  public String getValue() {
    return value;
  }

  public String toString() {
    return name.getQualifiedName() + "='" + value + "'";
  }
}
