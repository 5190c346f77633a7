/*
 * Builds every event in the constructor, adding them to the inherited buffer through
 * XMLInputStreamBase's protected methods, so reading never goes back to the DOM. walk() dispatches
 * on node type, element() splits attributes into namespace declarations and plain attributes and
 * brackets the children with start and end tags, and walkChildren() merges text. For a node that
 * is not a Document, the namespaces its ancestors declare become the outer scope, so a redeclared
 * prefix yields a change event instead of a start event.
 */
package weblogic.xml.babel.stream;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

import weblogic.xml.stream.XMLName;
import weblogic.xml.stream.events.AttributeImpl;
import weblogic.xml.stream.events.EndDocumentEvent;
import weblogic.xml.stream.events.ProcessingInstructionEvent;
import weblogic.xml.stream.events.StartDocumentEvent;
import weblogic.xml.stream.events.CommentEvent;

/**
 * The events of a DOM node, made by walking its tree.  A Document gives a
 * StartDocument first and an EndDocument last.
 */
class DOMInputStream extends XMLInputStreamBase {

  DOMInputStream(Node node) {
    super(new ArrayList());
    if (node.getNodeType() == Node.DOCUMENT_NODE) {
      Document doc = (Document) node;
      add(new StartDocumentEvent(doc.getXmlVersion(), doc.getXmlEncoding(),
                                 null));
      walkChildren(node);
      add(new EndDocumentEvent());
    } else {
      // The parent may be the Document or null; inScope() then returns an empty map.
      setOuterNamespaces(inScope(node.getParentNode()));
      walk(node);
    }
  }

  // the namespaces that the ancestor elements declare
  private static Map inScope(Node node) {
    Map map = new HashMap();
    // Walking from the nearest ancestor upward, the first declaration of a prefix is kept: if the
    // parent binds a to u1 and the grandparent binds a to u2, a maps to u1.
    for (Node n = node; n != null && n.getNodeType() == Node.ELEMENT_NODE;
         n = n.getParentNode()) {
      NamedNodeMap atts = n.getAttributes();
      for (int i = 0; i < atts.getLength(); i++) {
        String qname = atts.item(i).getNodeName();
        String prefix = qname.equals("xmlns") ? ""
          : qname.startsWith("xmlns:") ? qname.substring(6) : null;
        if (prefix != null && !map.containsKey(prefix)) {
          map.put(prefix, atts.item(i).getNodeValue());
        }
      }
    }
    return map;
  }

  private void walkChildren(Node node) {
    StringBuffer text = null;
    for (Node n = node.getFirstChild(); n != null; n = n.getNextSibling()) {
      short type = n.getNodeType();
      if (type == Node.TEXT_NODE || type == Node.CDATA_SECTION_NODE) {
        // adjacent text nodes make one event
        if (text == null) text = new StringBuffer();
        text.append(n.getNodeValue());
        continue;
      }
      // Buffered text is flushed before any other node, so text, a comment and more text yield
      // three events.
      if (text != null) {
        characters(text.toString(), null);
        text = null;
      }
      walk(n);
    }
    if (text != null) characters(text.toString(), null);
  }

  private void walk(Node node) {
    switch (node.getNodeType()) {
    case Node.ELEMENT_NODE:
      element(node);
      break;
    case Node.TEXT_NODE:
    case Node.CDATA_SECTION_NODE:
      characters(node.getNodeValue(), null);
      break;
    case Node.COMMENT_NODE:
      add(new CommentEvent(node.getNodeValue(), null));
      break;
    case Node.PROCESSING_INSTRUCTION_NODE:
      add(new ProcessingInstructionEvent(node.getNodeName(),
                                         node.getNodeValue(), null));
      break;
    case Node.DOCUMENT_FRAGMENT_NODE:
    case Node.ENTITY_REFERENCE_NODE:
      walkChildren(node);
      break;
    // Attribute, document type, entity and notation nodes, among others, give no event.
    default:
      break;
    }
  }

  private void element(Node elt) {
    List prefixes = new ArrayList();
    List uris = new ArrayList();
    List atts = new ArrayList();
    NamedNodeMap map = elt.getAttributes();
    for (int i = 0; i < map.getLength(); i++) {
      Attr att = (Attr) map.item(i);
      String qname = att.getName();
      if (qname.equals("xmlns")) {
        prefixes.add("");
        uris.add(att.getValue());
      } else if (qname.startsWith("xmlns:")) {
        prefixes.add(qname.substring(6));
        uris.add(att.getValue());
      } else {
        atts.add(new AttributeImpl(name(att), att.getValue()));
      }
    }
    XMLName name = name(elt);
    startElement(name, prefixes, uris, atts, null);
    walkChildren(elt);
    endElement(name, null);
  }

  private static XMLName name(Node node) {
    String local = node.getLocalName();
    String prefix = node.getPrefix();
    // Example: a node made without namespaces named soap:Body gets prefix soap and local name
    // Body; a name without a colon keeps the whole string as its local name, with a null prefix.
    if (local == null) {
      // a node made without namespaces
      String qname = node.getNodeName();
      int i = qname.indexOf(':');
      local = qname.substring(i + 1);
      prefix = (i < 0) ? null : qname.substring(0, i);
    }
    return createName(node.getNamespaceURI(), local, prefix);
  }
}
