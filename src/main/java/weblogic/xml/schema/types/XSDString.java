package weblogic.xml.schema.types;

/**
 * Converts Java strings to xsd:string.
 */
public final class XSDString {

  private XSDString() {}

  /**
   * Returns the value as it is.
   *
   * @param strict whether to check that every character is allowed in XML
   * @exception IllegalArgumentException if strict and a character is not
   */
  public static String getXml(String value, boolean strict) {
    validateXml(value, strict);
    return value;
  }

  /**
   * Checks that every character of the value is allowed in XML 1.0.
   *
   * @param strict whether to check at all
   * @exception IllegalArgumentException if strict and a character is not
   */
  public static void validateXml(String value, boolean strict) {
    if (!strict) return;
    for (int i = 0; i < value.length(); ) {
      int c = value.codePointAt(i);
      if (!(c == 0x9 || c == 0xA || c == 0xD || (c >= 0x20 && c <= 0xD7FF) ||
            (c >= 0xE000 && c <= 0xFFFD) || (c >= 0x10000 && c <= 0x10FFFF))) {
        throw new IllegalArgumentException("invalid xml character [" + c +
                                           "] in: " + value);
      }
      i += Character.charCount(c);
    }
  }
}
