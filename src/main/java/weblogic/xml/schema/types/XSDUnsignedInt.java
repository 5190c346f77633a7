package weblogic.xml.schema.types;

import javax.xml.XMLConstants;
import javax.xml.namespace.QName;

/**
 * Converts between xsd:unsignedInt and Java long.
 */
public final class XSDUnsignedInt {

  private static final QName TYPE =
    new QName(XMLConstants.W3C_XML_SCHEMA_NS_URI, "unsignedInt");

  private static final long MAX = 4294967295L;

  private XSDUnsignedInt() {}

  /**
   * Converts the lexical form to a Java long.
   *
   * @exception NumberFormatException if the value is not a legal unsignedInt
   */
  public static long convertXml(String xml) {
    long value = Long.parseLong(xml.trim());
    if (value < 0 || value > MAX) {
      throw new NumberFormatException("unsignedInt out of range: " + xml);
    }
    return value;
  }

  /**
   * Returns the lexical form of the value.
   *
   * @exception IllegalJavaValueException if the value is out of range
   */
  public static String getXml(long value) {
    if (value < 0 || value > MAX) {
      throw new IllegalJavaValueException("unsignedInt out of range: " + value,
                                          Long.valueOf(value), TYPE);
    }
    return String.valueOf(value);
  }
}
