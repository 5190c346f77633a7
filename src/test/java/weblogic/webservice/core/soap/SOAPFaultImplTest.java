/*
 * Tests the SOAP fault element. Setters replace earlier values, only one detail may be added, and
 * the fault can be serialized through SOAPFactoryImplTest.write. It can also be filled by reading
 * env:Fault markup from an XMLInputStream.
 */
package weblogic.webservice.core.soap;

import java.io.StringReader;
import java.util.Iterator;

import javax.xml.soap.Detail;
import javax.xml.soap.DetailEntry;
import javax.xml.soap.SOAPException;

import org.junit.Test;

import weblogic.xml.stream.XMLInputStreamFactory;

import static org.junit.Assert.*;

public class SOAPFaultImplTest {

  @Test
  public void testCodeStringActorAndDetail() throws Exception {
    SOAPFaultImpl fault = new SOAPFaultImpl();
    // A new fault has no code until one is set.
    assertNull(fault.getFaultCode());
    fault.setFaultCode("env:Client");
    fault.setFaultString("bad");
    fault.setFaultActor("urn:a");
    // Setting code, string and actor a second time replaces the first values, and the serialized
    // form below contains only the second ones.
    fault.setFaultCode("env:Server");
    fault.setFaultString("worse");
    fault.setFaultActor("urn:b");
    assertEquals("env:Server", fault.getFaultCode());
    assertEquals("worse", fault.getFaultString());
    assertEquals("urn:b", fault.getFaultActor());

    Detail detail = fault.addDetail();
    // Entries are returned in the order they were added; e1 is namespaced and e2 is not.
    detail.addDetailEntry(new NameImpl("e1", "m", "urn:m"));
    detail.addDetailEntry(new NameImpl("e2"));
    Iterator i = fault.getDetail().getDetailEntries();
    assertEquals("e1", ((DetailEntry) i.next()).getElementName().getLocalName());
    assertEquals("e2", ((DetailEntry) i.next()).getElementName().getLocalName());
    assertFalse(i.hasNext());
    // The children are unqualified and appear in the order code, string, actor, detail; m:e1
    // declares its namespace itself, and e2, having no namespace, gets no declaration.
    assertEquals("<env:Fault><faultcode>env:Server</faultcode>"
                 + "<faultstring>worse</faultstring><faultactor>urn:b</faultactor>"
                 + "<detail><m:e1 xmlns:m=\"urn:m\"/><e2/></detail></env:Fault>",
                 SOAPFactoryImplTest.write(fault));
  }

  @Test
  public void testSecondDetailThrows() throws Exception {
    SOAPFaultImpl fault = new SOAPFaultImpl();
    Detail detail = fault.addDetail();
    try {
      // A second addDetail throws SOAPException, and the first detail is kept rather than
      // replaced.
      fault.addDetail();
      fail("second detail added");
    } catch (SOAPException e) {
      assertSame(detail, fault.getDetail());
    }
  }

  @Test
  public void testReadFromXML() throws Exception {
    String xml =
      "<env:Fault xmlns:env=\"http://schemas.xmlsoap.org/soap/envelope/\">"
      + "<faultcode>env:Server</faultcode><faultstring>boom</faultstring>"
      + "<faultactor>urn:a</faultactor>"
      + "<detail><m:why xmlns:m=\"urn:m\">disk</m:why></detail></env:Fault>";
    SOAPFaultImpl fault = new SOAPFaultImpl();
    // read fills code, string, actor and detail from the parsed env:Fault element; the namespace
    // of each detail entry comes from its own xmlns:m.
    fault.read(XMLInputStreamFactory.newInstance().newInputStream(
                 new StringReader(xml)));
    assertEquals("env:Server", fault.getFaultCode());
    assertEquals("boom", fault.getFaultString());
    assertEquals("urn:a", fault.getFaultActor());
    Iterator i = fault.getDetail().getDetailEntries();
    DetailEntry why = (DetailEntry) i.next();
    assertEquals("urn:m", why.getElementName().getURI());
    // getText gives the entry's text content, here "disk".
    assertEquals("disk", ((DetailEntryImpl) why).getText());
    assertFalse(i.hasNext());
  }
}
