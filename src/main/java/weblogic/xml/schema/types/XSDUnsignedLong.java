package weblogic.xml.schema.types;

import java.math.BigInteger;

import javax.xml.XMLConstants;
import javax.xml.namespace.QName;

/**
 * Converts between xsd:unsignedLong and java.math.BigInteger.
 */
public final class XSDUnsignedLong {

  private static final QName TYPE =
    new QName(XMLConstants.W3C_XML_SCHEMA_NS_URI, "unsignedLong");

  private static final BigInteger MAX = new BigInteger("18446744073709551615");

  private XSDUnsignedLong() {}

  /**
   * Converts the lexical form to a BigInteger.
   *
   * @exception NumberFormatException if the value is not a legal unsignedLong
   */
  public static BigInteger convertXml(String xml) {
    BigInteger value = XSDInteger.convertXml(xml);
    if (value.signum() < 0 || value.compareTo(MAX) > 0) {
      throw new NumberFormatException("unsignedLong out of range: " + xml);
    }
    return value;
  }

  /**
   * Returns the lexical form of the value.
   *
   * @exception IllegalJavaValueException if the value is out of range
   */
  public static String getXml(BigInteger value) {
    if (value.signum() < 0 || value.compareTo(MAX) > 0) {
      throw new IllegalJavaValueException("unsignedLong out of range: " + value,
                                          value, TYPE);
    }
    return value.toString();
  }
}
