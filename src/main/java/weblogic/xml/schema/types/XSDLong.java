package weblogic.xml.schema.types;

/**
 * Converts between xsd:long and Java long.
 */
public final class XSDLong {

  private XSDLong() {}

  /**
   * Converts the lexical form to a Java long.
   *
   * @exception NumberFormatException if the value is not a legal long
   */
  public static long convertXml(String xml) {
    return Long.parseLong(xml.trim());
  }

  /** Returns the lexical form of the value. */
  public static String getXml(long value) {
    return Long.toString(value);
  }
}
