package weblogic.xml.stream;

/**
 * The name of an element or attribute: a namespace URI (null for no
 * namespace), a local name and an optional prefix.  Two names are equal
 * when their namespace URIs and local names are; the prefix is ignored.
 */
public interface XMLName {

  /** the namespace URI, null if the name is in no namespace */
  String getNamespaceUri();

  String getLocalName();

  /** the prefix, null or "" if there is none */
  String getPrefix();

  /** "prefix:local", or "local" if there is no prefix */
  String getQualifiedName();
}
