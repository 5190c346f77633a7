package weblogic.webservice.core.soap;

import javax.xml.soap.Name;

/**
 * A Name that is also the XMLName of the element it names.  Names are
 * equal when their namespace URIs and local names are.
 */
public class NameImpl extends weblogic.xml.stream.events.Name
  implements Name {

  public NameImpl(String localName) {
    this(localName, null, null);
  }

  public NameImpl(String localName, String prefix, String uri) {
    super(uri, localName, prefix);
  }

  /** Returns the URI of the namespace, or null. */
  public String getURI() {
    return getNamespaceUri();
  }
}
