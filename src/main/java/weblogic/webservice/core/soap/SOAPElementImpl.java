/*
 * Implements the SAAJ SOAPElement view on top of an XMLNode tree, so the element is both a SOAP
 * element and a streamable XML node. Each addChildElement overload that takes a name funnels into
 * the three-string form, which builds a NameImpl and asks createChild for the node; subclasses
 * change the class of such children by overriding createChild. Names coming from callers are
 * copied into NameImpl objects rather than kept, and attributes and namespace declarations are
 * stored on the node itself. Child lookup returns XMLNode children, text nodes included unless a
 * name is given.
 */
package weblogic.webservice.core.soap;

import java.util.Iterator;

import javax.xml.namespace.QName;
import javax.xml.soap.Name;
import javax.xml.soap.SOAPElement;
import javax.xml.soap.SOAPException;

import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.NodeList;
import org.w3c.dom.TypeInfo;
import org.w3c.dom.UserDataHandler;

import weblogic.xml.stream.ElementFactory;
import weblogic.xml.stream.XMLName;
import weblogic.xml.xmlnode.XMLNode;

/**
 * A SOAPElement kept as an XMLNode: its children, attributes, text and
 * namespace declarations are those of the node, and it is written out
 * through stream().  The child elements are made by createChild(), which
 * subclasses override to make children of their own classes.
 */
public class SOAPElementImpl extends XMLNode implements SOAPElement {

  /** Prefix of the SOAP envelope namespace */
  protected static final String ENV_PREFIX = "env";

  /**
   * Leaves the name at the XMLNode default.
   */
  public SOAPElementImpl() {}

  public SOAPElementImpl(XMLName name) {
    super(name);
  }

  public SOAPElementImpl(String localName, String prefix, String uri) {
    this(new NameImpl(localName, prefix, uri));
  }

  /**
   * Every name-based addChildElement overload gets its node from here; an element passed whole to
   * addChildElement(SOAPElement) bypasses it and keeps its own class.
   */
  protected XMLNode createChild(XMLName name) {
    return new SOAPElementImpl(name);
  }

  /**
   * Creates a child element with the given name and adds it.
   */
  public SOAPElement addChildElement(Name name) throws SOAPException {
    // The caller's Name object is not kept; only its local name, prefix and URI are used.
    return addChildElement(name.getLocalName(),
                           name.getPrefix(),
                           name.getURI());
  }

  /**
   * Creates a child element with the local name and no namespace and adds it.
   */
  public SOAPElement addChildElement(String localName) throws SOAPException {
    return addChildElement(localName,
                           null,  // no prefix
                           null); // no namespace
  }

  /**
   * Creates a child element in the namespace that the prefix is bound to
   * here and adds it.
   */
  public SOAPElement addChildElement(String localName, String prefix)
    throws SOAPException {
    // The prefix is resolved against the declarations visible on this element at call time, before
    // the child exists, so a declaration added to the child afterwards does not change the child's
    // namespace.
    return addChildElement(localName, prefix, getNamespaceURI(prefix));
  }

  public SOAPElement addChildElement(String localName,
                                     String prefix,
                                     String uri) throws SOAPException {
    // The cast relies on createChild returning a SOAPElement, which holds for this class and for
    // DetailImpl.
    return (SOAPElement)addChild(createChild(new NameImpl(localName,
                                                          prefix,
                                                          uri)));
  }

  /**
   * Adds the element as the last child.
   */
  public SOAPElement addChildElement(SOAPElement element)
    throws SOAPException {
    // The element must also be an XMLNode, such as another SOAPElementImpl; any other SOAPElement
    // implementation fails with a ClassCastException.
    return (SOAPElement)addChild((XMLNode)element);
  }

  public SOAPElement addTextNode(String text) throws SOAPException {
    addText(text);
    // Returns this element, not a text node, so calls can be chained.
    return this;
  }

  public SOAPElement addAttribute(Name name, String value)
    throws SOAPException {
    // The attribute name is copied into a NameImpl so that it is also an XMLName for the node's
    // attribute list.
    addAttribute(ElementFactory.createAttribute(
                   new NameImpl(name.getLocalName(),
                                name.getPrefix(),
                                name.getURI()), value));
    return this;
  }

  public SOAPElement addNamespaceDeclaration(String prefix, String uri)
    throws SOAPException {
    addNamespace(prefix, uri);
    return this;
  }

  /** Returns the value of the attribute, or null. */
  public String getAttributeValue(Name name) {
    // The attribute is looked up by local name and namespace URI, so two attributes with different
    // prefixes bound to the same URI are the same attribute here.
    return getAttribute(name.getLocalName(), name.getURI());
  }

  public Name getElementName() {
    XMLName name = getName();
    // A stored name that is already a Name, such as a NameImpl, is returned as is and shared with
    // the caller; a null name stays null.
    if(name == null || name instanceof Name)
      return (Name)name;
    // Any other XMLName is wrapped in a new NameImpl on every call, so two calls return equal but
    // distinct objects.
    return new NameImpl(name.getLocalName(),
                        name.getPrefix(),
                        name.getNamespaceUri());
  }

  /**
   * Returns all the child nodes as XMLNodes, text nodes included.
   */
  public Iterator getChildElements() {
    // Text nodes come back among the elements, so callers that want elements only must skip them,
    // as DetailImpl.getDetailEntries does.
    return getChildren();
  }

  /**
   * Returns the child elements with the name.
   */
  public Iterator getChildElements(Name name) {
    // Children are matched on local name and namespace URI, with the prefix ignored.
    return getChildren(name.getLocalName(), name.getURI());
  }

  /**
   * Removes this element from its parent.
   */
  public void detachNode() {
    detach();
  }

  public void removeContents() {
    throw new UnsupportedOperationException("removeContents not implemented.");
  }

  public Iterator getAllAttributes() {
    throw new UnsupportedOperationException("getAllAttributes not implemented.");
  }

  public Iterator getNamespacePrefixes() {
    throw new UnsupportedOperationException("getNamespacePrefixes not implemented.");
  }

  public Iterator getVisibleNamespacePrefixes() {
    throw new UnsupportedOperationException("getVisibleNamespacePrefixes not implemented.");
  }

  public boolean removeAttribute(Name name) {
    throw new UnsupportedOperationException("removeAttribute not implemented.");
  }

  public boolean removeNamespaceDeclaration(String prefix) {
    throw new UnsupportedOperationException("removeNamespaceDeclaration not implemented.");
  }

  public void setEncodingStyle(String encodingStyle) throws SOAPException {
    throw new UnsupportedOperationException("setEncodingStyle not implemented.");
  }

  public String getEncodingStyle() {
    throw new UnsupportedOperationException("getEncodingStyle not implemented.");
  }

  public String getValue() {
    throw new UnsupportedOperationException("getValue not implemented.");
  }

  public void setValue(String value) {
    throw new UnsupportedOperationException("setValue not implemented.");
  }

  public void setParentElement(SOAPElement parent) throws SOAPException {
    throw new UnsupportedOperationException("setParentElement not implemented.");
  }

  public SOAPElement getParentElement() {
    throw new UnsupportedOperationException("getParentElement not implemented.");
  }

  public void recycleNode() {
    throw new UnsupportedOperationException("recycleNode not implemented.");
  }

///////////////////////////////////////////
///////////////////////////////////////////
// SAAJ 1.3 methods

  public SOAPElement addChildElement(QName name) throws SOAPException {
    throw new UnsupportedOperationException("This class does not support SAAJ 1.3");
  }

  public SOAPElement addAttribute(QName name, String value)
    throws SOAPException {
    throw new UnsupportedOperationException("This class does not support SAAJ 1.3");
  }

  public String getAttributeValue(QName name) {
    throw new UnsupportedOperationException("This class does not support SAAJ 1.3");
  }

  public Iterator getAllAttributesAsQNames() {
    throw new UnsupportedOperationException("This class does not support SAAJ 1.3");
  }

  public QName createQName(String localName, String prefix)
    throws SOAPException {
    throw new UnsupportedOperationException("This class does not support SAAJ 1.3");
  }

  public QName getElementQName() {
    throw new UnsupportedOperationException("This class does not support SAAJ 1.3");
  }

  public SOAPElement setElementQName(QName name) throws SOAPException {
    throw new UnsupportedOperationException("This class does not support SAAJ 1.3");
  }

  public boolean removeAttribute(QName name) {
    throw new UnsupportedOperationException("This class does not support SAAJ 1.3");
  }

  public Iterator getChildElements(QName name) {
    throw new UnsupportedOperationException("This class does not support SAAJ 1.3");
  }

///////////////////////////////////////////
///////////////////////////////////////////
// org.w3c.dom.Element methods

  public String getTagName() {
    throw new UnsupportedOperationException("getTagName not implemented.");
  }

  public String getAttribute(String name) {
    throw new UnsupportedOperationException("getAttribute not implemented.");
  }

  public void setAttribute(String name, String value) {
    throw new UnsupportedOperationException("setAttribute not implemented.");
  }

  public void removeAttribute(String name) {
    throw new UnsupportedOperationException("removeAttribute not implemented.");
  }

  public Attr getAttributeNode(String name) {
    throw new UnsupportedOperationException("getAttributeNode not implemented.");
  }

  public Attr setAttributeNode(Attr newAttr) {
    throw new UnsupportedOperationException("setAttributeNode not implemented.");
  }

  public Attr removeAttributeNode(Attr oldAttr) {
    throw new UnsupportedOperationException("removeAttributeNode not implemented.");
  }

  public NodeList getElementsByTagName(String name) {
    throw new UnsupportedOperationException("getElementsByTagName not implemented.");
  }

  public String getAttributeNS(String namespaceURI, String localName) {
    throw new UnsupportedOperationException("getAttributeNS not implemented.");
  }

  public void setAttributeNS(String namespaceURI, String qualifiedName, String value) {
    throw new UnsupportedOperationException("setAttributeNS not implemented.");
  }

  public void removeAttributeNS(String namespaceURI, String localName) {
    throw new UnsupportedOperationException("removeAttributeNS not implemented.");
  }

  public Attr getAttributeNodeNS(String namespaceURI, String localName) {
    throw new UnsupportedOperationException("getAttributeNodeNS not implemented.");
  }

  public Attr setAttributeNodeNS(Attr newAttr) {
    throw new UnsupportedOperationException("setAttributeNodeNS not implemented.");
  }

  public NodeList getElementsByTagNameNS(String namespaceURI, String localName) {
    throw new UnsupportedOperationException("getElementsByTagNameNS not implemented.");
  }

  public boolean hasAttribute(String name) {
    throw new UnsupportedOperationException("hasAttribute not implemented.");
  }

  public boolean hasAttributeNS(String namespaceURI, String localName) {
    throw new UnsupportedOperationException("hasAttributeNS not implemented.");
  }

  public TypeInfo getSchemaTypeInfo() {
    throw new UnsupportedOperationException("getSchemaTypeInfo not implemented.");
  }

  public void setIdAttribute(String name, boolean isId) {
    throw new UnsupportedOperationException("setIdAttribute not implemented.");
  }

  public void setIdAttributeNS(String namespaceURI, String localName, boolean isId) {
    throw new UnsupportedOperationException("setIdAttributeNS not implemented.");
  }

  public void setIdAttributeNode(Attr idAttr, boolean isId) {
    throw new UnsupportedOperationException("setIdAttributeNode not implemented.");
  }

///////////////////////////////////////////
///////////////////////////////////////////
// org.w3c.dom.Node methods

  public String getNodeName() {
    throw new UnsupportedOperationException("getNodeName not implemented.");
  }

  public String getNodeValue() {
    throw new UnsupportedOperationException("getNodeValue not implemented.");
  }

  public void setNodeValue(String nodeValue) {
    throw new UnsupportedOperationException("setNodeValue not implemented.");
  }

  public short getNodeType() {
    throw new UnsupportedOperationException("getNodeType not implemented.");
  }

  public org.w3c.dom.Node getParentNode() {
    throw new UnsupportedOperationException("getParentNode not implemented.");
  }

  public NodeList getChildNodes() {
    throw new UnsupportedOperationException("getChildNodes not implemented.");
  }

  public org.w3c.dom.Node getFirstChild() {
    throw new UnsupportedOperationException("getFirstChild not implemented.");
  }

  public org.w3c.dom.Node getLastChild() {
    throw new UnsupportedOperationException("getLastChild not implemented.");
  }

  public org.w3c.dom.Node getPreviousSibling() {
    throw new UnsupportedOperationException("getPreviousSibling not implemented.");
  }

  public org.w3c.dom.Node getNextSibling() {
    throw new UnsupportedOperationException("getNextSibling not implemented.");
  }

  public NamedNodeMap getAttributes() {
    throw new UnsupportedOperationException("getAttributes not implemented.");
  }

  public Document getOwnerDocument() {
    throw new UnsupportedOperationException("getOwnerDocument not implemented.");
  }

  public org.w3c.dom.Node insertBefore(org.w3c.dom.Node newChild, org.w3c.dom.Node refChild) {
    throw new UnsupportedOperationException("insertBefore not implemented.");
  }

  public org.w3c.dom.Node replaceChild(org.w3c.dom.Node newChild, org.w3c.dom.Node oldChild) {
    throw new UnsupportedOperationException("replaceChild not implemented.");
  }

  public org.w3c.dom.Node removeChild(org.w3c.dom.Node oldChild) {
    throw new UnsupportedOperationException("removeChild not implemented.");
  }

  public org.w3c.dom.Node appendChild(org.w3c.dom.Node newChild) {
    throw new UnsupportedOperationException("appendChild not implemented.");
  }

  public boolean hasChildNodes() {
    throw new UnsupportedOperationException("hasChildNodes not implemented.");
  }

  public org.w3c.dom.Node cloneNode(boolean deep) {
    throw new UnsupportedOperationException("cloneNode not implemented.");
  }

  public void normalize() {
    throw new UnsupportedOperationException("normalize not implemented.");
  }

  public boolean isSupported(String feature, String version) {
    throw new UnsupportedOperationException("isSupported not implemented.");
  }

  public String getNamespaceURI() {
    throw new UnsupportedOperationException("getNamespaceURI not implemented.");
  }

  public String getPrefix() {
    throw new UnsupportedOperationException("getPrefix not implemented.");
  }

  public void setPrefix(String prefix) {
    throw new UnsupportedOperationException("setPrefix not implemented.");
  }

  public String getLocalName() {
    throw new UnsupportedOperationException("getLocalName not implemented.");
  }

  public boolean hasAttributes() {
    throw new UnsupportedOperationException("hasAttributes not implemented.");
  }

  public String getBaseURI() {
    throw new UnsupportedOperationException("getBaseURI not implemented.");
  }

  public short compareDocumentPosition(org.w3c.dom.Node other) {
    throw new UnsupportedOperationException("compareDocumentPosition not implemented.");
  }

  public String getTextContent() {
    throw new UnsupportedOperationException("getTextContent not implemented.");
  }

  public void setTextContent(String textContent) {
    throw new UnsupportedOperationException("setTextContent not implemented.");
  }

  public boolean isSameNode(org.w3c.dom.Node other) {
    throw new UnsupportedOperationException("isSameNode not implemented.");
  }

  public String lookupPrefix(String namespaceURI) {
    throw new UnsupportedOperationException("lookupPrefix not implemented.");
  }

  public boolean isDefaultNamespace(String namespaceURI) {
    throw new UnsupportedOperationException("isDefaultNamespace not implemented.");
  }

  public String lookupNamespaceURI(String prefix) {
    throw new UnsupportedOperationException("lookupNamespaceURI not implemented.");
  }

  public boolean isEqualNode(org.w3c.dom.Node arg) {
    throw new UnsupportedOperationException("isEqualNode not implemented.");
  }

  public Object getFeature(String feature, String version) {
    throw new UnsupportedOperationException("getFeature not implemented.");
  }

  public Object setUserData(String key, Object data, UserDataHandler handler) {
    throw new UnsupportedOperationException("setUserData not implemented.");
  }

  public Object getUserData(String key) {
    throw new UnsupportedOperationException("getUserData not implemented.");
  }

}
