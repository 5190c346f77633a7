package weblogic.xml.stream.events;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import weblogic.xml.stream.Attribute;
import weblogic.xml.stream.AttributeIterator;
import weblogic.xml.stream.Location;
import weblogic.xml.stream.StartElement;
import weblogic.xml.stream.XMLName;

/**
 * A start tag with its attributes, its namespace declarations and the
 * namespace bindings in scope.
 */
public class StartElementEvent extends ElementEvent implements StartElement {

  private static final String XML_URI = "http://www.w3.org/XML/1998/namespace";

  private final List attributes;
  private final List namespaces;
  private final Map namespaceMap;

  /** a start tag with no attributes and no namespaces in scope */
  public StartElementEvent(XMLName name) {
    this(name, Collections.EMPTY_LIST, Collections.EMPTY_LIST,
         Collections.EMPTY_MAP, null);
  }

  /**
   * @param attributes the attributes, without namespace declarations
   * @param namespaces the namespace declarations made on the element
   * @param namespaceMap the bindings in scope, prefix ("" for the default
   *        namespace) to URI; it must not change afterwards
   */
  public StartElementEvent(XMLName name, List attributes, List namespaces,
                           Map namespaceMap, Location location) {
    super(START_ELEMENT, name, location);
    this.attributes = attributes;
    this.namespaces = namespaces;
    this.namespaceMap = Collections.unmodifiableMap(namespaceMap);
  }

  public AttributeIterator getAttributes() {
    return new AttributeIteratorImpl(attributes);
  }

  public AttributeIterator getNamespaces() {
    return new AttributeIteratorImpl(namespaces);
  }

  public AttributeIterator getAttributesAndNamespaces() {
    List all = new ArrayList(attributes);
    all.addAll(namespaces);
    return new AttributeIteratorImpl(all);
  }

  public Attribute getAttributeByName(XMLName name) {
    Name wanted = new Name(name.getNamespaceUri(), name.getLocalName());
    for (int i = 0; i < attributes.size(); i++) {
      Attribute att = (Attribute) attributes.get(i);
      if (wanted.equals(att.getName())) return att;
    }
    return null;
  }

  public String getNamespaceUri(String prefix) {
    if (prefix == null) prefix = "";
    String uri = (String) namespaceMap.get(prefix);
    if (uri == null && "xml".equals(prefix)) uri = XML_URI;
    return uri;
  }

  public Map getNamespaceMap() { return namespaceMap; }

  public String toString() {
    StringBuffer sb = new StringBuffer("<" + getName().getQualifiedName());
    AttributeIterator i = getAttributesAndNamespaces();
    while (i.hasNext()) sb.append(' ').append(i.next());
    return sb.append('>').toString();
  }
}
