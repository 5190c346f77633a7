package weblogic.xml.stream;

/**
 * An attribute or a namespace declaration.  A namespace declaration has the
 * prefix "xmlns" and the declared prefix as local name, or, for the default
 * namespace, no prefix and the local name "xmlns".
 */
public interface Attribute {

  XMLName getName();

  String getValue();
}
