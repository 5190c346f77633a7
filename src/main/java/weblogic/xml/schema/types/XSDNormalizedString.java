package weblogic.xml.schema.types;

/**
 * Converts between xsd:normalizedString and java.lang.String.
 */
public final class XSDNormalizedString {

  private XSDNormalizedString() {}

  /** Replaces each tab, carriage return and line feed by a space. */
  public static String convertXml(String xml) {
    return xml.replace('\t', ' ').replace('\r', ' ').replace('\n', ' ');
  }

  /**
   * Returns the value with each tab, carriage return and line feed
   * replaced by a space.
   *
   * @param strict whether to check that every character is allowed in XML
   */
  public static String getXml(String value, boolean strict) {
    return XSDString.getXml(convertXml(value), strict);
  }
}
