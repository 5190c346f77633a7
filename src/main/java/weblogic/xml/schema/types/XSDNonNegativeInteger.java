package weblogic.xml.schema.types;

import java.math.BigInteger;

import javax.xml.XMLConstants;
import javax.xml.namespace.QName;

/**
 * Converts between xsd:nonNegativeInteger and java.math.BigInteger.
 */
public final class XSDNonNegativeInteger {

  private static final QName TYPE =
    new QName(XMLConstants.W3C_XML_SCHEMA_NS_URI, "nonNegativeInteger");

  private XSDNonNegativeInteger() {}

  /**
   * Converts the lexical form to a BigInteger.
   *
   * @exception NumberFormatException if the value is not a legal nonNegativeInteger
   */
  public static BigInteger convertXml(String xml) {
    BigInteger value = XSDInteger.convertXml(xml);
    if (value.signum() < 0) {
      throw new NumberFormatException("nonNegativeInteger out of range: " + xml);
    }
    return value;
  }

  /**
   * Returns the lexical form of the value.
   *
   * @exception IllegalJavaValueException if the value is out of range
   */
  public static String getXml(BigInteger value) {
    if (value.signum() < 0) {
      throw new IllegalJavaValueException("nonNegativeInteger out of range: " + value,
                                          value, TYPE);
    }
    return value.toString();
  }
}
