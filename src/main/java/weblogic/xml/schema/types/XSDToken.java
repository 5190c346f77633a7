package weblogic.xml.schema.types;

/**
 * Converts between xsd:token and java.lang.String.
 */
public final class XSDToken {

  private XSDToken() {}

  /** Collapses the whitespace: trims and turns each run into one space. */
  public static String convertXml(String xml) {
    return NameUtil.WHITESPACE.matcher(xml).replaceAll(" ").trim();
  }

  /**
   * Returns the value with its whitespace collapsed.
   *
   * @param strict whether to check that every character is allowed in XML
   */
  public static String getXml(String value, boolean strict) {
    return XSDString.getXml(convertXml(value), strict);
  }
}
