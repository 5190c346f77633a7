package weblogic.xml.schema.types;

import java.util.Base64;

/**
 * Converts between xsd:base64Binary and byte[].
 */
public final class XSDBase64Binary {

  private XSDBase64Binary() {}

  /**
   * Decodes the lexical form, ignoring whitespace.
   *
   * @exception IllegalArgumentException if the value is not legal base64
   */
  public static byte[] convertXml(String xml) {
    String s = NameUtil.WHITESPACE.matcher(xml).replaceAll("");
    return Base64.getDecoder().decode(s);
  }

  /** Encodes the bytes on a single line. */
  public static String getXml(byte[] value) {
    return Base64.getEncoder().encodeToString(value);
  }
}
