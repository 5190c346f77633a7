/*
 * Gives a SOAP header element its actor and mustUnderstand attributes, read and written through
 * the inherited attribute methods under fixed qualified names in the SOAP envelope namespace. The
 * SAAJ 1.3 role and relay accessors are not supported and throw.
 */
package weblogic.webservice.core.soap;

import javax.xml.soap.SOAPConstants;
import javax.xml.soap.SOAPException;
import javax.xml.soap.SOAPHeaderElement;

import weblogic.xml.stream.ElementFactory;
import weblogic.xml.stream.XMLName;

/**
 * An element of a SOAPHeader.  The actor and mustUnderstand are
 * attributes in the SOAP envelope namespace.
 */
public class SOAPHeaderElementImpl extends SOAPElementImpl
  implements SOAPHeaderElement {

  /**
   * Built once and shared by setActor and getActor, so both address the same envelope-namespace
   * attribute.
   */
  private static final NameImpl ACTOR =
    new NameImpl("actor", ENV_PREFIX, SOAPConstants.URI_NS_SOAP_ENVELOPE);

  private static final NameImpl MUST_UNDERSTAND =
    new NameImpl("mustUnderstand", ENV_PREFIX,
                 SOAPConstants.URI_NS_SOAP_ENVELOPE);

  public SOAPHeaderElementImpl(XMLName name) {
    super(name);
  }

  public void setActor(String actor) {
    addAttribute(ElementFactory.createAttribute(ACTOR, actor));
  }

  /** Returns the actor, or null if there is none. */
  public String getActor() {
    // Looks the attribute up by local name and namespace URI, so the prefix it was written with
    // does not matter.
    return getAttribute(ACTOR.getLocalName(), ACTOR.getURI());
  }

  public void setMustUnderstand(boolean mustUnderstand) {
    addAttribute(ElementFactory.createAttribute(MUST_UNDERSTAND,
                                                mustUnderstand ? "1" : "0"));
  }

  public boolean getMustUnderstand() {
    // Only the exact value "1" counts as true; a missing attribute, "0" or "true" all give false.
    return "1".equals(getAttribute(MUST_UNDERSTAND.getLocalName(),
                                   MUST_UNDERSTAND.getURI()));
  }

///////////////////////////////////////////
///////////////////////////////////////////
// SAAJ 1.3 methods

  public void setRole(String uri) throws SOAPException {
    // Throws an unchecked exception rather than the declared SOAPException, so callers that catch
    // only SOAPException will not catch it.
    throw new UnsupportedOperationException("This class does not support SAAJ 1.3");
  }

  public String getRole() {
    throw new UnsupportedOperationException("This class does not support SAAJ 1.3");
  }

  public void setRelay(boolean relay) throws SOAPException {
    throw new UnsupportedOperationException("This class does not support SAAJ 1.3");
  }

  public boolean getRelay() {
    throw new UnsupportedOperationException("This class does not support SAAJ 1.3");
  }

}
