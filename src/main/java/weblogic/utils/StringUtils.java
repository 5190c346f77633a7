package weblogic.utils;

import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

/**
 * String helpers.
 */
public final class StringUtils {

  private StringUtils() {
  }

  /**
   * Joins the parts, putting separator between each two of them.
   */
  public static String join(String[] parts, String separator) {
    StringBuffer buf = new StringBuffer();
    for (int i = 0; i < parts.length; i++) {
      if (i > 0) buf.append(separator);
      buf.append(parts[i]);
    }
    return buf.toString();
  }

  /**
   * Splits s into all of its tokens; any character of delimiters
   * separates two tokens.  Empty tokens are dropped.
   */
  public static String[] splitCompletely(String s, String delimiters) {
    List tokens = new ArrayList();
    StringTokenizer st = new StringTokenizer(s, delimiters);
    while (st.hasMoreTokens()) {
      tokens.add(st.nextToken());
    }
    return (String[])tokens.toArray(new String[tokens.size()]);
  }
}
