/*
 * Checks that an XMLOutputStreamBase over an XMLWriter reproduces a parsed document exactly. It
 * also checks that namespace and attribute events added after a start tag end up inside that tag,
 * and that a factory-made output stream fills a DOM Document that an input stream can read back.
 * Each test builds its output, adds single events or a whole input stream, calls flush, and only
 * then inspects the StringWriter or the Document.
 */
package weblogic.xml.babel.stream;

import java.io.StringReader;
import java.io.StringWriter;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Test;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

import weblogic.xml.stream.ElementFactory;
import weblogic.xml.stream.XMLInputStream;
import weblogic.xml.stream.XMLInputStreamFactory;
import weblogic.xml.stream.XMLName;
import weblogic.xml.stream.XMLOutputStream;
import weblogic.xml.stream.XMLOutputStreamFactory;
import weblogic.xml.stream.events.ElementEvent;

import static org.junit.Assert.*;

public class XMLOutputStreamBaseTest {

  @Test
  public void testElementsWrittenBackWithTheirDeclarations() throws Exception {
    // The document combines a prefixed root, a default namespace declared on a child, an
    // attribute, an escaped ampersand and a comment, and the assertion requires each of them back
    // unchanged, text for text.
    String doc = "<?xml version=\"1.0\"?><a:root xmlns:a=\"urn:a\">"
      + "<a:b xmlns=\"urn:d\" x=\"1\"><c>t &amp; u</c><!--c--></a:b></a:root>";
    XMLInputStream in = XMLInputStreamFactory.newInstance().newInputStream(
      new StringReader(doc));
    StringWriter sw = new StringWriter();
    XMLOutputStream out = new XMLOutputStreamBase(new XMLWriter(sw));
    out.add(in);
    out.flush();
    assertEquals(doc, sw.toString());
  }

  @Test
  public void testAttributesAfterTheStartTag() throws Exception {
    StringWriter sw = new StringWriter();
    XMLOutputStream out = new XMLOutputStreamBase(new XMLWriter(sw));
    // The name carries prefix p, and the expected output shows the writer declaring xmlns:p
    // itself, after the explicitly added xsi declaration.
    XMLName e = ElementFactory.createXMLName("urn:e", "e", "p");
    out.add(ElementFactory.createStartElement(e));
    out.add(ElementFactory.createNamespaceAttribute("xsi",
      "http://www.w3.org/2001/XMLSchema-instance"));
    out.add(ElementFactory.createAttribute("xsi:nil", "true"));
    // This attribute name has a namespace but no prefix, so the expected output binds urn:x to the
    // generated prefix ns0.
    out.add(ElementFactory.createAttribute(
      ElementFactory.createXMLName("urn:x", "t"), "v"));
    out.add(ElementFactory.createEndElement(e));
    // a document event in mid-stream is not written
    out.add(new ElementEvent(ElementEvent.END_DOCUMENT, null, null));
    out.flush();
    // Start and end with nothing between them are expected as one empty tag closed by "/>", with
    // the declarations first and the attributes after them.
    assertEquals("<p:e xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\""
                 + " xmlns:p=\"urn:e\" xmlns:ns0=\"urn:x\" xsi:nil=\"true\""
                 + " ns0:t=\"v\"/>", sw.toString());
  }

  @Test
  public void testDOMOutput() throws Exception {
    DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
    // Namespace awareness is needed for getNamespaceURI on the parsed and written elements to
    // return the URI.
    dbf.setNamespaceAware(true);
    Document doc = dbf.newDocumentBuilder().newDocument();
    XMLOutputStream out = XMLOutputStreamFactory.newInstance()
      .newOutputStream(doc);
    XMLInputStream in = XMLInputStreamFactory.newInstance().newInputStream(
      new StringReader("<r xmlns='urn:r'><s a='1'>x</s></r>"));
    out.add(in);
    out.flush();
    // The source has no whitespace between r and s, so the root's first child is the s element.
    Element s = (Element) doc.getDocumentElement().getFirstChild();
    assertEquals("urn:r", s.getNamespaceURI());
    assertEquals("1", s.getAttribute("a"));
    // The default namespace declaration is kept on the root as an ordinary xmlns attribute.
    assertEquals("urn:r", doc.getDocumentElement().getAttribute("xmlns"));

    // and read back from the DOM
    in = XMLInputStreamFactory.newInstance().newInputStream(doc);
    assertTrue(in.next().isStartDocument());
    // The skip leaves s as the next event, so the following next() returns its start element and
    // the one after that returns its text "x".
    in.skip(ElementFactory.createXMLName("s"), 2);
    assertEquals("urn:r", in.next().getName().getNamespaceUri());
    assertEquals("x", in.next().toString());
  }
}
