package weblogic.xml.schema.types;

/**
 * Converts between xsd:float and Java float, INF, -INF and NaN included.
 */
public final class XSDFloat {

  private XSDFloat() {}

  /**
   * Converts the lexical form to a Java float.
   *
   * @exception NumberFormatException if the value is not a legal float
   */
  public static float convertXml(String xml) {
    String s = xml.trim();
    if ("INF".equals(s)) return Float.POSITIVE_INFINITY;
    if ("-INF".equals(s)) return Float.NEGATIVE_INFINITY;
    if ("NaN".equals(s)) return Float.NaN;
    if (!XSDDouble.FLOATING.matcher(s).matches()) {
      throw new NumberFormatException("invalid float: " + xml);
    }
    return Float.parseFloat(s);
  }

  /** Returns the lexical form of the value. */
  public static String getXml(float value) {
    if (Float.isNaN(value)) return "NaN";
    if (value == Float.POSITIVE_INFINITY) return "INF";
    if (value == Float.NEGATIVE_INFINITY) return "-INF";
    return Float.toString(value);
  }
}
