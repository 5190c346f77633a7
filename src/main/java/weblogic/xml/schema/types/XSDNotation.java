package weblogic.xml.schema.types;

/**
 * Converts between xsd:NOTATION and java.lang.String.
 */
public final class XSDNotation {

  private XSDNotation() {}

  /** Returns the value without leading and trailing whitespace. */
  public static String convertXml(String xml) {
    return xml.trim();
  }

  /**
   * Returns the value as it is.
   *
   * @param strict whether to check that every character is allowed in XML
   */
  public static String getXml(String value, boolean strict) {
    return XSDString.getXml(value, strict);
  }
}
