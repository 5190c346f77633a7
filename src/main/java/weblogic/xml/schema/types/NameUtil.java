package weblogic.xml.schema.types;

import java.util.regex.Pattern;

/**
 * Checks the XML name types (Name, NCName, NMTOKEN) and splits and joins
 * the list types built from them.
 */
final class NameUtil {

  static final String NAME = "Name";
  static final String NCNAME = "NCName";
  static final String NMTOKEN = "NMTOKEN";

  static final Pattern WHITESPACE = Pattern.compile("[ \t\r\n]+");

  private NameUtil() {}

  /**
   * Returns the value if it is a legal name of the given kind.
   *
   * @exception IllegalArgumentException if it is not
   */
  static String check(String value, String kind) {
    if (value.length() == 0) {
      throw new IllegalArgumentException("empty " + kind);
    }
    for (int i = 0; i < value.length(); ) {
      int c = value.codePointAt(i);
      boolean ok;
      if (c == ':' && kind == NCNAME) {
        ok = false;
      } else if (i == 0 && kind != NMTOKEN) {
        ok = isNameStartChar(c);
      } else {
        ok = isNameChar(c);
      }
      if (!ok) {
        throw new IllegalArgumentException("invalid " + kind + ": " + value);
      }
      i += Character.charCount(c);
    }
    return value;
  }

  /** Splits a whitespace separated list and checks each item. */
  static String[] split(String value, String kind) {
    String trimmed = value.trim();
    if (trimmed.length() == 0) {
      throw new IllegalArgumentException("empty list of " + kind);
    }
    String[] items = WHITESPACE.split(trimmed);
    for (int i = 0; i < items.length; i++) {
      check(items[i], kind);
    }
    return items;
  }

  /** Checks each item and joins them with single spaces. */
  static String join(String[] items, String kind) {
    if (items.length == 0) {
      throw new IllegalArgumentException("empty list of " + kind);
    }
    StringBuffer sb = new StringBuffer();
    for (int i = 0; i < items.length; i++) {
      if (i > 0) sb.append(' ');
      sb.append(check(items[i], kind));
    }
    return sb.toString();
  }

  /** NameStartChar of XML 1.0 (fifth edition). */
  static boolean isNameStartChar(int c) {
    return c == ':' || c == '_' || (c >= 'A' && c <= 'Z') ||
      (c >= 'a' && c <= 'z') || (c >= 0xC0 && c <= 0xD6) ||
      (c >= 0xD8 && c <= 0xF6) || (c >= 0xF8 && c <= 0x2FF) ||
      (c >= 0x370 && c <= 0x37D) || (c >= 0x37F && c <= 0x1FFF) ||
      (c >= 0x200C && c <= 0x200D) || (c >= 0x2070 && c <= 0x218F) ||
      (c >= 0x2C00 && c <= 0x2FEF) || (c >= 0x3001 && c <= 0xD7FF) ||
      (c >= 0xF900 && c <= 0xFDCF) || (c >= 0xFDF0 && c <= 0xFFFD) ||
      (c >= 0x10000 && c <= 0xEFFFF);
  }

  /** NameChar of XML 1.0 (fifth edition). */
  static boolean isNameChar(int c) {
    return isNameStartChar(c) || c == '-' || c == '.' ||
      (c >= '0' && c <= '9') || c == 0xB7 || (c >= 0x300 && c <= 0x36F) ||
      (c >= 0x203F && c <= 0x2040);
  }
}
