package weblogic.xml.schema.types;

import java.util.Map;

import javax.xml.namespace.QName;

/**
 * Converts between xsd:QName ("prefix:local" or "local") and
 * javax.xml.namespace.QName.
 */
public final class XSDQName {

  private XSDQName() {}

  /**
   * Returns the prefix of a lexical QName, or "" (the default namespace)
   * if it has none.
   */
  public static String getPrefixFromQName(String xml) {
    String s = xml.trim();
    int colon = s.indexOf(':');
    return colon < 0 ? "" : s.substring(0, colon);
  }

  /**
   * Converts a lexical QName whose prefix is bound to the given namespace.
   *
   * @param namespaceUri the namespace of the prefix, null for none
   * @param strict whether to check the name and that a prefix is bound
   * @exception IllegalArgumentException if strict and the value is not a
   * legal QName or its prefix is unbound
   */
  public static QName convertXml(String xml, String namespaceUri,
                                 boolean strict) {
    String s = xml.trim();
    String prefix = getPrefixFromQName(s);
    String local = prefix.length() == 0 ? s : s.substring(prefix.length() + 1);
    if (strict) {
      if (prefix.length() > 0) {
        NameUtil.check(prefix, NameUtil.NCNAME);
        if (namespaceUri == null) {
          throw new IllegalArgumentException("unbound prefix in QName: " + xml);
        }
      }
      NameUtil.check(local, NameUtil.NCNAME);
    }
    return new QName(namespaceUri == null ? "" : namespaceUri, local, prefix);
  }

  /**
   * Converts a lexical QName, resolving its prefix through a map.
   *
   * @param prefixToUri maps prefixes ("" for the default namespace) to
   * namespaces
   * @param strict whether to check the name and that a prefix is bound
   * @exception IllegalArgumentException if strict and the value is not a
   * legal QName or its prefix is unbound
   */
  public static QName convertXml(String xml, Map prefixToUri, boolean strict) {
    String uri = null;
    if (prefixToUri != null) {
      uri = (String) prefixToUri.get(getPrefixFromQName(xml));
    }
    return convertXml(xml, uri, strict);
  }

  /**
   * Returns "prefix:local", or the local part alone when the prefix is
   * null or empty.
   */
  public static String getXml(QName value, String prefix) {
    if (prefix == null || prefix.length() == 0) {
      return value.getLocalPart();
    }
    return prefix + ":" + value.getLocalPart();
  }
}
