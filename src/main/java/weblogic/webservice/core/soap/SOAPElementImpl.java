package weblogic.webservice.core.soap;

import weblogic.xml.stream.XMLName;
import weblogic.xml.xmlnode.XMLNode;

/**
 * An element of a SOAP message, held as an XMLNode tree whose child
 * elements are SOAPElementImpls too.
 */
public class SOAPElementImpl extends XMLNode {

  public SOAPElementImpl() {}

  public SOAPElementImpl(XMLName name) {
    super(name);
  }

  protected XMLNode createChild(XMLName name) {
    return new SOAPElementImpl(name);
  }
}
