package weblogic.xml.schema.types;

import java.math.BigDecimal;
import java.math.BigInteger;

import javax.xml.datatype.DatatypeConstants;

/**
 * Converts between xsd:duration (for example <code>-P1Y2MT3.5S</code>) and
 * Duration.
 */
public final class XSDDuration {

  private XSDDuration() {}

  /**
   * Converts the lexical form to a Duration.  Digits of the seconds past
   * the milliseconds are dropped.
   *
   * @exception IllegalArgumentException if the value is not a legal duration
   */
  public static Duration convertXml(String xml) {
    javax.xml.datatype.Duration d =
      CalendarUtil.FACTORY.newDuration(xml.trim());
    BigDecimal secs = (BigDecimal) d.getField(DatatypeConstants.SECONDS);
    BigInteger seconds = null;
    BigInteger fraction = null;
    if (secs != null) {
      seconds = secs.toBigInteger();
      fraction = secs.subtract(new BigDecimal(seconds)).movePointRight(3)
        .toBigInteger();
    }
    return new Duration(d.getSign() < 0 ? -1 : 1,
                        (BigInteger) d.getField(DatatypeConstants.YEARS),
                        (BigInteger) d.getField(DatatypeConstants.MONTHS),
                        (BigInteger) d.getField(DatatypeConstants.DAYS),
                        (BigInteger) d.getField(DatatypeConstants.HOURS),
                        (BigInteger) d.getField(DatatypeConstants.MINUTES),
                        seconds, fraction);
  }

  /**
   * Returns the lexical form of the value, with the fields that are set;
   * "PT0S" if none is.
   */
  public static String getXml(Duration value) {
    BigDecimal secs = null;
    if (value.getSeconds() != null || value.getSecondFraction() != null) {
      secs = BigDecimal.ZERO;
      if (value.getSeconds() != null) {
        secs = new BigDecimal(value.getSeconds());
      }
      if (value.getSecondFraction() != null) {
        secs = secs.add(new BigDecimal(value.getSecondFraction(), 3));
      }
      secs = secs.stripTrailingZeros();
      if (secs.scale() < 0) secs = secs.setScale(0);
    } else if (value.getYears() == null && value.getMonths() == null &&
               value.getDays() == null && value.getHours() == null &&
               value.getMinutes() == null) {
      secs = BigDecimal.ZERO;
    }
    return CalendarUtil.FACTORY.newDuration(value.getSignum() > 0,
      value.getYears(), value.getMonths(), value.getDays(), value.getHours(),
      value.getMinutes(), secs).toString();
  }
}
