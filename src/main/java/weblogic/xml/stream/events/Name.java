/*
 * A mutable XMLName with a setter for each of its URI, local name and prefix. equals() and
 * hashCode() use only the URI and local name, and equals() accepts any XMLName, so names that
 * differ only in prefix compare equal.
 */
package weblogic.xml.stream.events;

import java.io.Serializable;

import weblogic.xml.stream.XMLName;

/**
 * An XMLName.  Names are equal when their namespace URIs and local names
 * are; the prefix is ignored, and a null namespace URI equals "".
 */
public class Name implements XMLName, Serializable {

  /**
   * Not final, since the setters change them; a Name used as a hash key must not be changed while
   * it is stored.
   */
  private String namespaceUri;
  private String localName;
  private String prefix;

  public Name() {}

  public Name(String localName) {
    this(null, localName, null);
  }

  public Name(String namespaceUri, String localName) {
    this(namespaceUri, localName, null);
  }

  public Name(String namespaceUri, String localName, String prefix) {
    this.namespaceUri = namespaceUri;
    this.localName = localName;
    this.prefix = prefix;
  }

  public String getNamespaceUri() { return namespaceUri; }

  public String getLocalName() { return localName; }

  public String getPrefix() { return prefix; }

  public void setNamespaceUri(String namespaceUri) {
    this.namespaceUri = namespaceUri;
  }

  public void setLocalName(String localName) {
    this.localName = localName;
  }

  public void setPrefix(String prefix) {
    this.prefix = prefix;
  }

  public String getQualifiedName() {
    // An empty prefix counts as none: prefix "" with local "a" gives "a", and prefix "p" gives
    // "p:a".
    if (prefix == null || prefix.length() == 0) return localName;
    return prefix + ':' + localName;
  }

  public boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof XMLName)) return false;
    XMLName n = (XMLName) o;
    return same(localName, n.getLocalName())
      && same(namespaceUri, n.getNamespaceUri());
  }

  public int hashCode() {
    // A null URI adds nothing to the hash, the same as "" whose hash is 0; this keeps it in step
    // with equals(), which treats null as "".
    int h = (localName == null) ? 0 : localName.hashCode();
    if (namespaceUri != null) h ^= namespaceUri.hashCode();
    return h;
  }

  public String toString() {
    if (namespaceUri == null || namespaceUri.length() == 0) {
      return getQualifiedName();
    }
    // For example ['urn:x']:p:a; a null or empty URI leaves just the qualified name.
    return "['" + namespaceUri + "']:" + getQualifiedName();
  }

  private static boolean same(String a, String b) {
    // Null and "" count as the same, so a name in no namespace equals one with an empty URI.
    if (a == null) a = "";
    if (b == null) b = "";
    return a.equals(b);
  }
}
