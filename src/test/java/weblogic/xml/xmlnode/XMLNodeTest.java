/*
 * Reads XML strings into XMLNode trees and streams them back out. One test checks child lookup by
 * local name and namespace, that a subclass's createChild sets the class of the nodes read,
 * namespace inheritance, and that streaming reproduces the input text exactly. The other feeds
 * events into an XMLNodeOutputStream that appends them under a holder node, then edits the text
 * children of a node built by hand.
 */
package weblogic.xml.xmlnode;

import java.io.StringReader;
import java.io.StringWriter;
import java.util.Iterator;

import org.junit.Test;

import weblogic.xml.babel.stream.XMLOutputStreamBase;
import weblogic.xml.babel.stream.XMLWriter;
import weblogic.xml.stream.ElementFactory;
import weblogic.xml.stream.StartElement;
import weblogic.xml.stream.XMLEvent;
import weblogic.xml.stream.XMLInputStream;
import weblogic.xml.stream.XMLInputStreamFactory;
import weblogic.xml.stream.XMLName;
import weblogic.xml.stream.XMLOutputStream;

import static org.junit.Assert.*;

public class XMLNodeTest {

  private static final String WSDL_NS = "http://schemas.xmlsoap.org/wsdl/";

  /**
   * Namespace declarations appear only on definitions, so part sees tns only through its
   * ancestors. The string is also the exact output expected when a tree read from it is streamed
   * back.
   */
  private static final String WSDL =
    "<definitions xmlns=\"" + WSDL_NS + "\" xmlns:tns=\"urn:t\">"
    + "<types><xsd:schema xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\""
    + " targetNamespace=\"urn:t\"/></types>"
    + "<message name=\"m\"><part name=\"p\" type=\"tns:T\"/></message>"
    + "</definitions>";

  /** makes its children of its own class */
  static class MyNode extends XMLNode {
    /**
     * Returns a fresh MyNode named after the child element; the instanceof check on part below
     * depends on read building children through this method.
     */
    protected XMLNode createChild(XMLName name) {
      MyNode node = new MyNode();
      node.setName(name);
      return node;
    }
  }

  private static XMLNode read(String doc) throws Exception {
    XMLNode node = new MyNode();
    node.read(XMLInputStreamFactory.newInstance().newInputStream(
                new StringReader(doc)));
    return node;
  }

  @Test
  public void testReadAndStreamBack() throws Exception {
    XMLNode root = read(WSDL);
    // getChildren returns an iterator over the direct children that match both local name and
    // namespace; next assumes at least one match.
    XMLNode message = (XMLNode) root.getChildren("message", WSDL_NS).next();
    // The attribute is asked for with a null namespace, as name carries no prefix.
    assertEquals("m", message.getAttribute("name", null));
    XMLNode part = (XMLNode) message.getChildren("part", WSDL_NS).next();
    assertTrue(part instanceof MyNode);
    // inheritNamespace gives part the declarations of its ancestors, so tns and the default prefix
    // resolve on it. An undeclared prefix still gives null.
    part.inheritNamespace();
    assertEquals("urn:t", part.getNamespaceURI("tns"));
    assertEquals(WSDL_NS, part.getNamespaceURI(""));
    assertNull(part.getNamespaceURI("none"));
    // Only direct children are searched, and part is a grandchild of root, so nothing matches.
    assertFalse(root.getChildren("part", WSDL_NS).hasNext());

    // the schema start tag carries the namespaces of definitions
    XMLInputStream in = root.stream();
    assertTrue(in.skip(ElementFactory.createXMLName("schema"),
                       XMLEvent.START_ELEMENT));
    assertEquals("urn:t", ((StartElement) in.next()).getNamespaceUri("tns"));

    // A freshly read tree is streamed, untouched by the inheritNamespace call above. The exact
    // string match means attribute order and empty-element form survive both reading and writing.
    StringWriter sw = new StringWriter();
    XMLOutputStream out = new XMLOutputStreamBase(new XMLWriter(sw));
    out.add(read(WSDL).stream());
    out.flush();
    assertEquals(WSDL, sw.toString());
  }

  @Test
  public void testOutputStreamAndText() throws Exception {
    // The holder has no name, so streaming it writes only its children, with no wrapper element
    // around them.
    XMLNode holder = new XMLNode();
    XMLNodeOutputStream nout = new XMLNodeOutputStream(holder);
    nout.add(read("<a>x</a>").stream());
    nout.add(ElementFactory.createStartElement(
               ElementFactory.createXMLName("urn:b", "b", "p")));
    // The namespace attribute comes after its start element yet is written as xmlns:p on it. A
    // start followed directly by its end is written as an empty element.
    nout.add(ElementFactory.createNamespaceAttribute("p", "urn:b"));
    nout.add(ElementFactory.createEndElement(
               ElementFactory.createXMLName("urn:b", "b", "p")));
    nout.flush();
    StringWriter sw = new StringWriter();
    XMLOutputStream out = new XMLOutputStreamBase(new XMLWriter(sw));
    out.add(holder.stream());
    out.flush();
    assertEquals("<a>x</a><p:b xmlns:p=\"urn:b\"/>", sw.toString());

    XMLNode fault = new XMLNode(ElementFactory.createXMLName("Fault"));
    // addChild creates the child, attaches it to fault and returns it, so text can be added to it
    // directly.
    XMLNode code = fault.addChild("faultcode");
    code.addText("Server");
    assertEquals("Server", code.getText());
    // removeTextNodes drops the Server text, so getText afterwards reports only Client, and the
    // iterator finds a single text child.
    code.removeTextNodes();
    code.addText("Client");
    assertEquals("Client", code.getText());
    Iterator i = code.getChildren();
    assertTrue(((XMLNode) i.next()).isTextNode());
    assertFalse(i.hasNext());
  }
}
