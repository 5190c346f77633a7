package weblogic.xml.schema.types;

import java.math.BigInteger;

import javax.xml.XMLConstants;
import javax.xml.namespace.QName;

/**
 * Converts between xsd:nonPositiveInteger and java.math.BigInteger.
 */
public final class XSDNonPositiveInteger {

  private static final QName TYPE =
    new QName(XMLConstants.W3C_XML_SCHEMA_NS_URI, "nonPositiveInteger");

  private XSDNonPositiveInteger() {}

  /**
   * Converts the lexical form to a BigInteger.
   *
   * @exception NumberFormatException if the value is not a legal nonPositiveInteger
   */
  public static BigInteger convertXml(String xml) {
    BigInteger value = XSDInteger.convertXml(xml);
    if (value.signum() > 0) {
      throw new NumberFormatException("nonPositiveInteger out of range: " + xml);
    }
    return value;
  }

  /**
   * Returns the lexical form of the value.
   *
   * @exception IllegalJavaValueException if the value is out of range
   */
  public static String getXml(BigInteger value) {
    if (value.signum() > 0) {
      throw new IllegalJavaValueException("nonPositiveInteger out of range: " + value,
                                          value, TYPE);
    }
    return value.toString();
  }
}
