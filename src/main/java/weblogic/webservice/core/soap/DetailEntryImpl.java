/*
 * A SOAPElement made with a given name that marks itself as a detail entry.
 */
package weblogic.webservice.core.soap;

import javax.xml.soap.DetailEntry;

import weblogic.xml.stream.XMLName;

/**
 * An entry of a Detail.
 */
public class DetailEntryImpl extends SOAPElementImpl implements DetailEntry {

  public DetailEntryImpl(XMLName name) {
    super(name);
  }
}
