package weblogic.xml.schema.types;

import java.math.BigDecimal;
import java.util.regex.Pattern;

/**
 * Converts between xsd:decimal and java.math.BigDecimal.
 */
public final class XSDDecimal {

  private static final Pattern DECIMAL =
    Pattern.compile("[+-]?(\\d+(\\.\\d*)?|\\.\\d+)");

  private XSDDecimal() {}

  /**
   * Converts the lexical form to a BigDecimal.
   *
   * @exception NumberFormatException if the value is not a legal decimal
   */
  public static BigDecimal convertXml(String xml) {
    String s = xml.trim();
    if (!DECIMAL.matcher(s).matches()) {
      throw new NumberFormatException("invalid decimal: " + xml);
    }
    return new BigDecimal(s);
  }

  /** Returns the lexical form of the value, without an exponent. */
  public static String getXml(BigDecimal value) {
    return value.toPlainString();
  }
}
