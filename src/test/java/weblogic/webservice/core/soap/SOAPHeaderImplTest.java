/*
 * Builds a header in the SOAP 1.1 envelope namespace that has two header elements with different
 * actors and a whitespace text node. It then checks that examining by actor leaves the header
 * unchanged, while extracting removes only the elements that match.
 */
package weblogic.webservice.core.soap;

import java.util.Iterator;

import javax.xml.soap.SOAPConstants;
import javax.xml.soap.SOAPHeaderElement;

import org.junit.Test;

import static org.junit.Assert.*;

public class SOAPHeaderImplTest {

  /**
   * The text node is a child that is not a header element; it appears in the serialized form but
   * in neither actor's results.
   */
  private static SOAPHeaderImpl header() throws Exception {
    SOAPHeaderImpl header =
      new SOAPHeaderImpl(SOAPConstants.URI_NS_SOAP_ENVELOPE, "env");
    // The actor is written as env:actor, using the header's prefix.
    header.addHeaderElement(new NameImpl("trace", "t", "urn:t"))
      .setActor("urn:log");
    SOAPHeaderElement auth =
      header.addHeaderElement(new NameImpl("auth", "a", "urn:a"));
    auth.setActor("urn:gate");
    // mustUnderstand true is serialized as "1".
    auth.setMustUnderstand(true);
    header.addTextNode(" ");
    return header;
  }

  @Test
  public void testExamineHeaderElements() throws Exception {
    SOAPHeaderImpl header = header();
    Iterator i = header.examineHeaderElements("urn:gate");
    SOAPHeaderElement auth = (SOAPHeaderElement) i.next();
    assertFalse(i.hasNext());
    assertEquals("auth", auth.getElementName().getLocalName());
    assertTrue(auth.getMustUnderstand());
    // Examining does not remove anything, so a second call still finds auth.
    assertTrue(header.examineHeaderElements("urn:gate").hasNext());
    assertEquals("<env:Header xmlns:env=\"" + SOAPConstants.URI_NS_SOAP_ENVELOPE
                 + "\"><t:trace xmlns:t=\"urn:t\" env:actor=\"urn:log\"/>"
                 + "<a:auth xmlns:a=\"urn:a\" env:actor=\"urn:gate\""
                 + " env:mustUnderstand=\"1\"/> </env:Header>",
                 SOAPFactoryImplTest.write(header));
  }

  @Test
  public void testExtractLeavesOtherActor() throws Exception {
    SOAPHeaderImpl header = header();
    // Extraction returns the matching element and removes it from the header.
    Iterator i = header.extractHeaderElements("urn:gate");
    assertEquals("auth", ((SOAPHeaderElement) i.next()).getElementName()
                 .getLocalName());
    assertFalse(i.hasNext());
    assertFalse(header.examineHeaderElements("urn:gate").hasNext());
    // trace, which has another actor, stays in the header.
    i = header.examineHeaderElements("urn:log");
    assertEquals("trace", ((SOAPHeaderElement) i.next()).getElementName()
                 .getLocalName());
  }
}
