package weblogic.xml.stream;

/**
 * A namespace declaration that binds a prefix already in scope to another
 * namespace URI; it comes before the start tag that makes it.
 */
public interface ChangePrefixMapping extends XMLEvent {

  String getPrefix();

  String getOldNamespaceUri();

  String getNewNamespaceUri();
}
