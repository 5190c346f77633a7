package weblogic.xml.xmlnode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import weblogic.xml.babel.stream.XMLInputStreamBase;
import weblogic.xml.stream.Attribute;
import weblogic.xml.stream.AttributeIterator;
import weblogic.xml.stream.ElementFactory;
import weblogic.xml.stream.StartElement;
import weblogic.xml.stream.XMLEvent;
import weblogic.xml.stream.XMLInputStream;
import weblogic.xml.stream.XMLName;
import weblogic.xml.stream.XMLStreamException;
import weblogic.xml.stream.events.AttributeImpl;
import weblogic.xml.stream.events.Name;

/**
 * A node of an element tree: an element with its name, attributes,
 * namespace declarations and children, or a text node.  A node with
 * neither a name nor text holds a list of elements.
 *
 * The tree is read from an XMLInputStream with read() or built through an
 * XMLNodeOutputStream, and given back as events by stream().  Subclasses
 * choose the class of the child elements by overriding createChild().
 */
public class XMLNode {

  private XMLName name;
  private String text;
  private XMLNode parent;
  private List children;
  private List attributes;
  private Map namespaces;

  public XMLNode() {}

  public XMLNode(XMLName name) {
    this.name = name;
  }

  public XMLName getName() {
    return name;
  }

  public void setName(XMLName name) {
    this.name = name;
  }

  public XMLNode getParent() {
    return parent;
  }

  /** removes this node from its parent */
  public void detach() {
    if (parent != null) {
      parent.children.remove(this);
      parent = null;
    }
  }

  //========================================================================
  // Children
  //========================================================================

  /** all the child nodes, text nodes included */
  public Iterator getChildren() {
    if (children == null) return new ArrayList().iterator();
    return children.iterator();
  }

  /** the child elements with the local name and namespace URI */
  public Iterator getChildren(String localName, String namespaceUri) {
    Name wanted = new Name(namespaceUri, localName);
    List result = new ArrayList();
    for (Iterator i = getChildren(); i.hasNext();) {
      XMLNode child = (XMLNode) i.next();
      if (wanted.equals(child.name)) result.add(child);
    }
    return result.iterator();
  }

  /** adds a child element in no namespace, made by createChild() */
  public XMLNode addChild(String localName) {
    return addChild(createChild(ElementFactory.createXMLName(localName)));
  }

  /** appends the node and returns it */
  public XMLNode addChild(XMLNode child) {
    if (children == null) children = new ArrayList();
    child.parent = this;
    children.add(child);
    return child;
  }

  /**
   * Makes the node for a child element with the name; it is not added.
   * Every child element made by this class is made here.
   */
  protected XMLNode createChild(XMLName name) {
    return new XMLNode(name);
  }

  //========================================================================
  // Text
  //========================================================================

  public boolean isTextNode() {
    return text != null;
  }

  /** the text of a text node, or of the text nodes of an element */
  public String getText() {
    if (text != null) return text;
    StringBuffer sb = null;
    for (Iterator i = getChildren(); i.hasNext();) {
      XMLNode child = (XMLNode) i.next();
      if (child.text != null) {
        if (sb == null) sb = new StringBuffer();
        sb.append(child.text);
      }
    }
    return (sb == null) ? null : sb.toString();
  }

  /** appends a text node */
  public void addText(String text) {
    XMLNode node = new XMLNode();
    node.text = text;
    addChild(node);
  }

  public void removeTextNodes() {
    if (children == null) return;
    for (Iterator i = children.iterator(); i.hasNext();) {
      XMLNode child = (XMLNode) i.next();
      if (child.text != null) {
        child.parent = null;
        i.remove();
      }
    }
  }

  //========================================================================
  // Attributes and namespaces
  //========================================================================

  /**
   * Returns the value of the attribute, or null.  A null namespace URI
   * means an attribute in no namespace.
   */
  public String getAttribute(String localName, String namespaceUri) {
    Name wanted = new Name(namespaceUri, localName);
    if (attributes == null) return null;
    for (int i = 0; i < attributes.size(); i++) {
      Attribute att = (Attribute) attributes.get(i);
      if (wanted.equals(att.getName())) return att.getValue();
    }
    return null;
  }

  /** adds the attribute, in place of one with the same name */
  public void addAttribute(Attribute attribute) {
    if (attributes == null) attributes = new ArrayList();
    for (int i = 0; i < attributes.size(); i++) {
      Attribute att = (Attribute) attributes.get(i);
      if (new Name(att.getName().getNamespaceUri(),
                   att.getName().getLocalName()).equals(attribute.getName())) {
        attributes.set(i, attribute);
        return;
      }
    }
    attributes.add(attribute);
  }

  /** declares a namespace on this node; a null or "" prefix is the default */
  public void addNamespace(String prefix, String namespaceUri) {
    if (namespaces == null) namespaces = new LinkedHashMap();
    namespaces.put(prefix == null ? "" : prefix, namespaceUri);
  }

  /**
   * Returns the namespace URI bound to the prefix ("" for the default
   * namespace) on this node or its ancestors, or null.
   */
  public String getNamespaceURI(String prefix) {
    if (prefix == null) prefix = "";
    for (XMLNode n = this; n != null; n = n.parent) {
      if (n.namespaces != null && n.namespaces.containsKey(prefix)) {
        return (String) n.namespaces.get(prefix);
      }
    }
    return null;
  }

  /**
   * Declares on this node the namespaces that its ancestors declare, so
   * that it keeps them when taken out of the tree.
   */
  public void inheritNamespace() {
    Map inherited = inScope(parent);
    for (Iterator i = inherited.entrySet().iterator(); i.hasNext();) {
      Map.Entry e = (Map.Entry) i.next();
      if (namespaces == null || !namespaces.containsKey(e.getKey())) {
        addNamespace((String) e.getKey(), (String) e.getValue());
      }
    }
  }

  // the bindings declared by the node and its ancestors
  private static Map inScope(XMLNode node) {
    List path = new ArrayList();
    for (XMLNode n = node; n != null; n = n.parent) path.add(0, n);
    Map map = new HashMap();
    for (int i = 0; i < path.size(); i++) {
      XMLNode n = (XMLNode) path.get(i);
      if (n.namespaces != null) map.putAll(n.namespaces);
    }
    return map;
  }

  //========================================================================
  // Streams
  //========================================================================

  /**
   * Reads the next element of the stream into this node: its name,
   * attributes, namespace declarations and content, up to its end tag.
   */
  public void read(XMLInputStream stream) throws XMLStreamException {
    if (!stream.skip(XMLEvent.START_ELEMENT)) {
      throw new XMLStreamException("no element to read");
    }
    setStart((StartElement) stream.next());
    XMLNodeOutputStream out = new XMLNodeOutputStream(this);
    int level = 1;
    XMLEvent event;
    while ((event = stream.next()) != null) {
      if (event.isStartElement()) {
        level++;
      } else if (event.isEndElement() && --level == 0) {
        break;
      }
      out.add(event);
    }
  }

  /** takes the name, attributes and namespace declarations of the start tag */
  void setStart(StartElement start) {
    name = start.getName();
    for (AttributeIterator i = start.getAttributesAndNamespaces();
         i.hasNext();) {
      addAttributeOrNamespace(i.next());
    }
  }

  void addAttributeOrNamespace(Attribute att) {
    String prefix = AttributeImpl.getDeclaredPrefix(att);
    if (prefix == null) {
      addAttribute(att);
    } else {
      addNamespace(prefix, att.getValue());
    }
  }

  /**
   * Returns the events of this node and its subtree.  The start tags carry
   * the namespaces in scope, those of the ancestors included.
   */
  public XMLInputStream stream() {
    return new NodeStream(this);
  }

  private static class NodeStream extends XMLInputStreamBase {

    NodeStream(XMLNode node) {
      super(new ArrayList());
      setOuterNamespaces(inScope(node.parent));
      walk(node);
    }

    private void walk(XMLNode node) {
      if (node.text != null) {
        characters(node.text, null);
        return;
      }
      if (node.name == null) {
        walkChildren(node);
        return;
      }
      List prefixes = new ArrayList();
      List uris = new ArrayList();
      if (node.namespaces != null) {
        for (Iterator i = node.namespaces.entrySet().iterator(); i.hasNext();) {
          Map.Entry e = (Map.Entry) i.next();
          prefixes.add(e.getKey());
          uris.add(e.getValue() == null ? "" : e.getValue());
        }
      }
      List atts = (node.attributes == null)
        ? new ArrayList() : new ArrayList(node.attributes);
      startElement(node.name, prefixes, uris, atts, null);
      walkChildren(node);
      endElement(node.name, null);
    }

    private void walkChildren(XMLNode node) {
      for (Iterator i = node.getChildren(); i.hasNext();) {
        walk((XMLNode) i.next());
      }
    }
  }
}
