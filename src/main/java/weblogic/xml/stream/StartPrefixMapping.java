package weblogic.xml.stream;

/**
 * A namespace declaration; it comes before the start tag that makes it.
 */
public interface StartPrefixMapping extends XMLEvent {

  /** the prefix, "" for the default namespace */
  String getPrefix();

  /** the namespace URI, never null */
  String getNamespaceUri();
}
