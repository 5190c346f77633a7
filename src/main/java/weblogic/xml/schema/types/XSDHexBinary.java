package weblogic.xml.schema.types;

import java.util.HexFormat;

/**
 * Converts between xsd:hexBinary and byte[].
 */
public final class XSDHexBinary {

  private XSDHexBinary() {}

  /**
   * Decodes the lexical form, in upper or lower case.
   *
   * @exception IllegalArgumentException if the value is not legal hexBinary
   */
  public static byte[] convertXml(String xml) {
    return HexFormat.of().parseHex(xml.trim());
  }

  /** Encodes the bytes in upper case, the canonical form. */
  public static String getXml(byte[] value) {
    return HexFormat.of().withUpperCase().formatHex(value);
  }
}
