/*
 * Checks that the SOAP factory, chosen through the javax.xml.soap.SOAPFactory system property,
 * builds names, elements, child elements, attributes and detail entries, and that each one
 * serializes to the expected markup. The static write helper turns a node into text, and the other
 * SOAP tests use it as well.
 */
package weblogic.webservice.core.soap;

import java.io.StringWriter;

import javax.xml.soap.Detail;
import javax.xml.soap.Name;
import javax.xml.soap.SOAPElement;
import javax.xml.soap.SOAPFactory;

import org.junit.Test;

import weblogic.xml.babel.stream.XMLOutputStreamBase;
import weblogic.xml.babel.stream.XMLWriter;
import weblogic.xml.stream.XMLOutputStream;
import weblogic.xml.xmlnode.XMLNode;

import static org.junit.Assert.*;

public class SOAPFactoryImplTest {

  /**
   * Casts its argument to XMLNode, so any other object fails with a ClassCastException, and it
   * flushes so that the writer holds all of the output before it is read.
   */
  static String write(Object node) throws Exception {
    StringWriter sw = new StringWriter();
    XMLOutputStream out = new XMLOutputStreamBase(new XMLWriter(sw));
    out.add(((XMLNode) node).stream());
    out.flush();
    return sw.toString();
  }

  @Test
  public void testElementsNamesAndDetail() throws Exception {
    System.setProperty("javax.xml.soap.SOAPFactory",
                       SOAPFactoryImpl.class.getName());
    SOAPFactory factory;
    try {
      factory = SOAPFactory.newInstance();
    } finally {
      // The property is cleared in finally so that later tests in the same JVM do not inherit this
      // factory choice, even if newInstance throws.
      System.clearProperty("javax.xml.soap.SOAPFactory");
    }
    assertTrue(factory instanceof SOAPFactoryImpl);

    Name name = factory.createName("order", "o", "urn:o");
    SOAPElement order = factory.createElement(name);
    // Declaring x lets addChildElement("item", "x") below resolve that prefix to urn:x.
    order.addNamespaceDeclaration("x", "urn:x");
    order.addAttribute(factory.createName("id"), "7");
    order.addChildElement("item", "x").addTextNode("pen");
    order.addChildElement(factory.createElement("note")).addTextNode("!");
    SOAPElement plain = factory.createElement("n", "p", "urn:p");

    assertEquals("7", order.getAttributeValue(new NameImpl("id", "", "")));
    assertEquals("o:order", order.getElementName().getQualifiedName());
    assertEquals("urn:x", ((XMLNode) order.getChildElements(
                             new NameImpl("item", null, "urn:x")).next())
                 .getName().getNamespaceUri());
    // The added xmlns:x comes before the element's own xmlns:o, and note, which was created
    // without a namespace, has no prefix and no declaration.
    assertEquals("<o:order xmlns:x=\"urn:x\" xmlns:o=\"urn:o\" id=\"7\">"
                 + "<x:item>pen</x:item><note>!</note></o:order>",
                 write(order));
    assertEquals("<p:n xmlns:p=\"urn:p\"/>", write(plain));

    Detail detail = factory.createDetail();
    // The entry is a new element with the same name, so it carries its own xmlns:o declaration
    // inside detail.
    detail.addDetailEntry(name).addTextNode("late");
    assertEquals("<detail><o:order xmlns:o=\"urn:o\">late</o:order></detail>",
                 write(detail));
  }
}
