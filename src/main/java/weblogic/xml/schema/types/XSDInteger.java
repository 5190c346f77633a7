package weblogic.xml.schema.types;

import java.math.BigInteger;

/**
 * Converts between xsd:integer and java.math.BigInteger.
 */
public final class XSDInteger {

  private XSDInteger() {}

  /**
   * Converts the lexical form to a BigInteger.
   *
   * @exception NumberFormatException if the value is not a legal integer
   */
  public static BigInteger convertXml(String xml) {
    return new BigInteger(xml.trim());
  }

  /** Returns the lexical form of the value. */
  public static String getXml(BigInteger value) {
    return value.toString();
  }
}
