package weblogic.xml.schema.types;

import javax.xml.XMLConstants;
import javax.xml.namespace.QName;

/**
 * Converts between xsd:unsignedShort and Java int.
 */
public final class XSDUnsignedShort {

  private static final QName TYPE =
    new QName(XMLConstants.W3C_XML_SCHEMA_NS_URI, "unsignedShort");

  private static final int MAX = 65535;

  private XSDUnsignedShort() {}

  /**
   * Converts the lexical form to a Java int.
   *
   * @exception NumberFormatException if the value is not a legal unsignedShort
   */
  public static int convertXml(String xml) {
    int value = Integer.parseInt(xml.trim());
    if (value < 0 || value > MAX) {
      throw new NumberFormatException("unsignedShort out of range: " + xml);
    }
    return value;
  }

  /**
   * Returns the lexical form of the value.
   *
   * @exception IllegalJavaValueException if the value is out of range
   */
  public static String getXml(int value) {
    if (value < 0 || value > MAX) {
      throw new IllegalJavaValueException("unsignedShort out of range: " + value,
                                          Integer.valueOf(value), TYPE);
    }
    return String.valueOf(value);
  }
}
