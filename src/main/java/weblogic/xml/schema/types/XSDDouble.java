package weblogic.xml.schema.types;

import java.util.regex.Pattern;

/**
 * Converts between xsd:double and Java double, INF, -INF and NaN included.
 */
public final class XSDDouble {

  /** The lexical form of a finite float or double. */
  static final Pattern FLOATING =
    Pattern.compile("[+-]?(\\d+(\\.\\d*)?|\\.\\d+)([eE][+-]?\\d+)?");

  private XSDDouble() {}

  /**
   * Converts the lexical form to a Java double.
   *
   * @exception NumberFormatException if the value is not a legal double
   */
  public static double convertXml(String xml) {
    String s = xml.trim();
    if ("INF".equals(s)) return Double.POSITIVE_INFINITY;
    if ("-INF".equals(s)) return Double.NEGATIVE_INFINITY;
    if ("NaN".equals(s)) return Double.NaN;
    if (!FLOATING.matcher(s).matches()) {
      throw new NumberFormatException("invalid double: " + xml);
    }
    return Double.parseDouble(s);
  }

  /** Returns the lexical form of the value. */
  public static String getXml(double value) {
    if (Double.isNaN(value)) return "NaN";
    if (value == Double.POSITIVE_INFINITY) return "INF";
    if (value == Double.NEGATIVE_INFINITY) return "-INF";
    return Double.toString(value);
  }
}
