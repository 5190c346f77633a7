package weblogic.xml.schema.types;

/**
 * Converts between xsd:boolean and Java boolean.
 */
public final class XSDBoolean {

  private XSDBoolean() {}

  /**
   * Converts "true", "false", "1" or "0" to a Java boolean.
   *
   * @exception IllegalArgumentException for any other value
   */
  public static boolean convertXml(String xml) {
    String s = xml.trim();
    if ("true".equals(s) || "1".equals(s)) return true;
    if ("false".equals(s) || "0".equals(s)) return false;
    throw new IllegalArgumentException("invalid boolean: " + xml);
  }

  /** Returns "true" or "false". */
  public static String getXml(boolean value) {
    return value ? "true" : "false";
  }
}
