/*
 * Represents the Header element of a SOAP envelope and the header entries beneath it. Entries are
 * added from a Name, or built through createChild, which makes every child it creates a
 * SOAPHeaderElementImpl. examineHeaderElements and extractHeaderElements both walk the child list,
 * skip text nodes and pick entries whose actor equals the given string; extract also detaches the
 * entries it picks. The SAAJ 1.1 and 1.3 header methods throw UnsupportedOperationException.
 */
package weblogic.webservice.core.soap;

import java.util.ArrayList;
import java.util.Iterator;

import javax.xml.namespace.QName;
import javax.xml.soap.Name;
import javax.xml.soap.SOAPException;
import javax.xml.soap.SOAPHeader;
import javax.xml.soap.SOAPHeaderElement;

import weblogic.xml.stream.XMLName;
import weblogic.xml.xmlnode.XMLNode;

public class SOAPHeaderImpl extends SOAPElementImpl implements SOAPHeader {


  /**
   * Package-private; the Header name takes the prefix and namespace URI supplied by the caller.
   */
  SOAPHeaderImpl(String uri, String prefix) {
    setName(new NameImpl("Header", prefix, uri));
  }

  /**
   * The Name must be a NameImpl, because it is cast before being wrapped; the new entry is
   * appended and returned.
   */
  public SOAPHeaderElement addHeaderElement(Name name)
    throws SOAPException {
      return (SOAPHeaderElement)addChild(
                                         new SOAPHeaderElementImpl((NameImpl)name));
  }

  public Iterator examineHeaderElements(String actor) {
    ArrayList temp = new ArrayList();

    Iterator elems = getChildElements();
    while(elems.hasNext()) {

      // Non-text children are cast to SOAPHeaderElement, which holds for entries that came through
      // createChild or addHeaderElement.
      XMLNode nxt = (XMLNode)elems.next();
      if(nxt.isTextNode())
        continue;
      SOAPHeaderElement el = (SOAPHeaderElement)nxt;

      // The actor must not be null, since equals is called on it; entries that have no actor never
      // match.
      if(actor.equals(el.getActor()))
        temp.add(el);

    }

    return temp.iterator();
  }

  public Iterator extractHeaderElements(String actor) {
    ArrayList temp = new ArrayList();

    Iterator elems = getChildElements();
    while(elems.hasNext()) {
      XMLNode nxt = (XMLNode)elems.next();
      if(nxt.isTextNode())
        continue;
      SOAPHeaderElement el = (SOAPHeaderElement)nxt;

      if(actor.equals(el.getActor()))
        temp.add(el);

    }

    // Detaching runs only after the scan finishes, so the child list is not changed while
    // getChildElements is still being iterated.
    for(int i = 0 ; i < temp.size() ; i++) {
      ((SOAPHeaderElement)temp.get(i)).detachNode();
    }

    // The returned iterator still holds the detached entries, in the order they were found.
    return temp.iterator();
  }

  /**
   * Every child built by name under the header becomes a header element, which the casts in the
   * examine and extract methods depend on.
   */
  protected XMLNode createChild(XMLName name) {
    return new SOAPHeaderElementImpl(name);
  }

///////////////////////////////////////////
///////////////////////////////////////////
// SAAJ 1.1 methods

    public Iterator examineAllHeaderElements() {
      // These SAAJ 1.1 forms are not supported; only the actor-filtered examine and extract
      // methods work.
      throw new UnsupportedOperationException("This class does not support SAAJ 1.1");
    }

    public Iterator extractAllHeaderElements() {
      throw new UnsupportedOperationException("This class does not support SAAJ 1.1");
    }

    public Iterator examineMustUnderstandHeaderElements(String actor) {
      throw new UnsupportedOperationException("This class does not support SAAJ 1.1");
    }

///////////////////////////////////////////
///////////////////////////////////////////
// SAAJ 1.3 methods

    public SOAPHeaderElement addHeaderElement(QName name) throws SOAPException {
      // Header entries can be added only from a Name; the QName and upgrade forms below all throw.
      throw new UnsupportedOperationException("This class does not support SAAJ 1.3");
    }

    public SOAPHeaderElement addNotUnderstoodHeaderElement(QName name) throws SOAPException {
      throw new UnsupportedOperationException("This class does not support SAAJ 1.3");
    }

    public SOAPHeaderElement addUpgradeHeaderElement(Iterator supportedURIs)
                                                               throws SOAPException {
      throw new UnsupportedOperationException("This class does not support SAAJ 1.3");
    }

    public SOAPHeaderElement addUpgradeHeaderElement(String[] supportedURIs)
                                                                throws SOAPException {
      throw new UnsupportedOperationException("This class does not support SAAJ 1.3");
    }

    public SOAPHeaderElement addUpgradeHeaderElement(String supportedURI)
                                                                throws SOAPException {
      throw new UnsupportedOperationException("This class does not support SAAJ 1.3");
    }


}
