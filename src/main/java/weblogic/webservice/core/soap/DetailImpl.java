/*
 * Models the detail element of a SOAP fault as a SOAPElement named "detail". Children made by name
 * become DetailEntryImpl objects through the createChild override, and getDetailEntries returns
 * the non-text children.
 */
package weblogic.webservice.core.soap;

import java.util.ArrayList;
import java.util.Iterator;

import javax.xml.namespace.QName;
import javax.xml.soap.Detail;
import javax.xml.soap.DetailEntry;
import javax.xml.soap.Name;
import javax.xml.soap.SOAPException;

import weblogic.xml.stream.XMLName;
import weblogic.xml.xmlnode.XMLNode;

/**
 * The detail element of a SOAPFault; its child elements are the
 * DetailEntries.
 */
public class DetailImpl extends SOAPElementImpl implements Detail {

  public DetailImpl() {
    // The name has no prefix and no namespace.
    super(new NameImpl("detail"));
  }

  /**
   * Creates and adds a DetailEntry with the given name.
   */
  public DetailEntry addDetailEntry(Name name) throws SOAPException {
    // The Name's parts are copied into a new NameImpl, so the entry keeps its own name object and
    // not the caller's.
    return (DetailEntry)addChild(
      new DetailEntryImpl(new NameImpl(name.getLocalName(),
                                       name.getPrefix(),
                                       name.getURI())));
  }

  /**
   * Returns the DetailEntries of this Detail.
   */
  public Iterator getDetailEntries() {
    // The entries are copied into a new list, so later changes to the children do not show in an
    // iterator already returned.
    ArrayList temp = new ArrayList();

    Iterator elems = getChildElements();
    while(elems.hasNext()) {
      XMLNode nxt = (XMLNode)elems.next();
      // getChildElements also yields text nodes; these are skipped so that only elements count as
      // entries.
      if(!nxt.isTextNode())
        temp.add(nxt);
    }

    return temp.iterator();
  }

  protected XMLNode createChild(XMLName name) {
    // Makes addChildElement by name, inherited from SOAPElementImpl, add DetailEntryImpl children.
    return new DetailEntryImpl(name);
  }

///////////////////////////////////////////
///////////////////////////////////////////
// SAAJ 1.3 methods

  public DetailEntry addDetailEntry(QName name) throws SOAPException {
    throw new UnsupportedOperationException("This class does not support SAAJ 1.3");
  }

}
