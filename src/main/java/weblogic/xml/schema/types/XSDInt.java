package weblogic.xml.schema.types;

/**
 * Converts between xsd:int and Java int.
 */
public final class XSDInt {

  private XSDInt() {}

  /**
   * Converts the lexical form to a Java int.
   *
   * @exception NumberFormatException if the value is not a legal int
   */
  public static int convertXml(String xml) {
    return Integer.parseInt(xml.trim());
  }

  /** Returns the lexical form of the value. */
  public static String getXml(int value) {
    return Integer.toString(value);
  }
}
