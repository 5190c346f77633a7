package weblogic.xml.stream;

import java.util.Map;

/**
 * The start tag of an element.
 */
public interface StartElement extends XMLEvent {

  /** the attributes, without the namespace declarations */
  AttributeIterator getAttributes();

  /** the namespace declarations made on this element */
  AttributeIterator getNamespaces();

  /** the attributes followed by the namespace declarations */
  AttributeIterator getAttributesAndNamespaces();

  /**
   * Returns the attribute with the namespace URI and local name of the
   * given name, or null.
   */
  Attribute getAttributeByName(XMLName name);

  /**
   * Returns the namespace URI bound to the prefix in the scope of this
   * element ("" for the default namespace), or null if it is unbound.
   */
  String getNamespaceUri(String prefix);

  /**
   * Returns all the namespace bindings in scope, prefix to URI; the
   * default namespace is under the key "".
   */
  Map getNamespaceMap();
}
