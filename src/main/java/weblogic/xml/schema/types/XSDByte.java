package weblogic.xml.schema.types;

/**
 * Converts between xsd:byte and Java byte.
 */
public final class XSDByte {

  private XSDByte() {}

  /**
   * Converts the lexical form to a Java byte.
   *
   * @exception NumberFormatException if the value is not a legal byte
   */
  public static byte convertXml(String xml) {
    return Byte.parseByte(xml.trim());
  }

  /** Returns the lexical form of the value. */
  public static String getXml(byte value) {
    return Byte.toString(value);
  }
}
