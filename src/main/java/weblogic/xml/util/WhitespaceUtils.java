package weblogic.xml.util;

import java.util.ArrayList;
import java.util.List;

/**
 * XML whitespace handling: space, tab, carriage return and line feed.
 */
public final class WhitespaceUtils {

  private WhitespaceUtils() {}

  public static boolean isWhitespace(char c) {
    return c == ' ' || c == '\t' || c == '\r' || c == '\n';
  }

  /** replaces each tab, carriage return and line feed by a space */
  public static String replace(String s) {
    return s.replace('\t', ' ').replace('\r', ' ').replace('\n', ' ');
  }

  /** replaces runs of whitespace by one space and trims the ends */
  public static String collapse(String s) {
    StringBuffer sb = new StringBuffer(s.length());
    boolean space = false;
    for (int i = 0; i < s.length(); i++) {
      char c = s.charAt(i);
      if (isWhitespace(c)) {
        space = sb.length() > 0;
      } else {
        if (space) sb.append(' ');
        space = false;
        sb.append(c);
      }
    }
    return sb.toString();
  }

  /** the non-empty tokens between whitespace */
  public static List splitOnXMLWhiteSpace(String s) {
    List result = new ArrayList();
    int start = -1;
    for (int i = 0; i < s.length(); i++) {
      if (isWhitespace(s.charAt(i))) {
        if (start >= 0) result.add(s.substring(start, i));
        start = -1;
      } else if (start < 0) {
        start = i;
      }
    }
    if (start >= 0) result.add(s.substring(start));
    return result;
  }
}
