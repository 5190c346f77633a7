package weblogic.xml.schema.types;

/**
 * Converts between xsd:short and Java short.
 */
public final class XSDShort {

  private XSDShort() {}

  /**
   * Converts the lexical form to a Java short.
   *
   * @exception NumberFormatException if the value is not a legal short
   */
  public static short convertXml(String xml) {
    return Short.parseShort(xml.trim());
  }

  /** Returns the lexical form of the value. */
  public static String getXml(short value) {
    return Short.toString(value);
  }
}
