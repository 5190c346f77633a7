package weblogic.xml.schema.types;

import javax.xml.XMLConstants;
import javax.xml.namespace.QName;

/**
 * Converts between xsd:unsignedByte and Java short.
 */
public final class XSDUnsignedByte {

  private static final QName TYPE =
    new QName(XMLConstants.W3C_XML_SCHEMA_NS_URI, "unsignedByte");

  private static final short MAX = 255;

  private XSDUnsignedByte() {}

  /**
   * Converts the lexical form to a Java short.
   *
   * @exception NumberFormatException if the value is not a legal unsignedByte
   */
  public static short convertXml(String xml) {
    short value = Short.parseShort(xml.trim());
    if (value < 0 || value > MAX) {
      throw new NumberFormatException("unsignedByte out of range: " + xml);
    }
    return value;
  }

  /**
   * Returns the lexical form of the value.
   *
   * @exception IllegalJavaValueException if the value is out of range
   */
  public static String getXml(short value) {
    if (value < 0 || value > MAX) {
      throw new IllegalJavaValueException("unsignedByte out of range: " + value,
                                          Short.valueOf(value), TYPE);
    }
    return String.valueOf(value);
  }
}
