package weblogic.webservice.core.soap;

import javax.xml.namespace.QName;
import javax.xml.soap.Detail;
import javax.xml.soap.Name;
import javax.xml.soap.SOAPElement;
import javax.xml.soap.SOAPException;
import javax.xml.soap.SOAPFactory;
import javax.xml.soap.SOAPFault;

public class SOAPFactoryImpl extends SOAPFactory {

  /**
   * Creates a SOAPElement object given a Name object.
   *
   * @see weblogic.webservice.core.soap.NameImpl
   */
  public SOAPElement createElement(Name name) throws SOAPException {
    return createElement(name.getLocalName(),
                         name.getPrefix(),
                         name.getURI());
  }

  /**
   * Creates a SOAPElement given a local name.
   *
   * @param localName The local name to use for the new element
   */
  public SOAPElement createElement(String localName) throws SOAPException {
    return createElement(localName,
                         null,  // no prefix
                         null); // no namespace
  }


  /**
   * Creates a SOAPElement given a local name, prefix and uri.
   *
   * @param localName The local name to use for the new element
   * @param prefix    The prefix to use for the new element
   * @param uri       The URI of the namespace
   */
  public SOAPElement createElement(String localName,
                                   String prefix,
                                   String uri) throws SOAPException {
    return new SOAPElementImpl(localName, prefix, uri);
  }

  public Detail createDetail() throws SOAPException {
    return new DetailImpl();
  }

  public Name createName(String localName, String prefix, String uri)
    throws SOAPException {
    return new NameImpl(localName, prefix, uri);
  }

  public Name createName(String localName) throws SOAPException {
    return new NameImpl(localName);
  }

  public SOAPFault createFault(String reasonText,
                               QName faultCode)
    throws SOAPException {
    throw new UnsupportedOperationException("createFault not implemented.");
  }

  public SOAPFault createFault() throws SOAPException {
    throw new UnsupportedOperationException("createFault not implemented.");
  }

}
