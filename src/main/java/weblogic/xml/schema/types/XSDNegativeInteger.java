package weblogic.xml.schema.types;

import java.math.BigInteger;

import javax.xml.XMLConstants;
import javax.xml.namespace.QName;

/**
 * Converts between xsd:negativeInteger and java.math.BigInteger.
 */
public final class XSDNegativeInteger {

  private static final QName TYPE =
    new QName(XMLConstants.W3C_XML_SCHEMA_NS_URI, "negativeInteger");

  private XSDNegativeInteger() {}

  /**
   * Converts the lexical form to a BigInteger.
   *
   * @exception NumberFormatException if the value is not a legal negativeInteger
   */
  public static BigInteger convertXml(String xml) {
    BigInteger value = XSDInteger.convertXml(xml);
    if (value.signum() >= 0) {
      throw new NumberFormatException("negativeInteger out of range: " + xml);
    }
    return value;
  }

  /**
   * Returns the lexical form of the value.
   *
   * @exception IllegalJavaValueException if the value is out of range
   */
  public static String getXml(BigInteger value) {
    if (value.signum() >= 0) {
      throw new IllegalJavaValueException("negativeInteger out of range: " + value,
                                          value, TYPE);
    }
    return value.toString();
  }
}
