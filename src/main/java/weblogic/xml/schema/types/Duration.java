package weblogic.xml.schema.types;

import java.math.BigInteger;

/**
 * Immutable value of an XML Schema (ISO 8601) duration.  A field that is
 * absent from the lexical form is null; the fraction of a second is in
 * milliseconds.
 */
public final class Duration {

  private final int signum;
  private final BigInteger years;
  private final BigInteger months;
  private final BigInteger days;
  private final BigInteger hours;
  private final BigInteger minutes;
  private final BigInteger seconds;
  private final BigInteger secondFraction;

  /**
   * @param signum 1 or -1
   * @param secondFraction the fraction of a second, in milliseconds
   * @exception IllegalArgumentException if the signum is not 1 or -1 or a
   * field is negative
   */
  public Duration(int signum, BigInteger years, BigInteger months,
                  BigInteger days, BigInteger hours, BigInteger minutes,
                  BigInteger seconds, BigInteger secondFraction) {
    if (signum != 1 && signum != -1) {
      throw new IllegalArgumentException("signum must be 1 or -1: " + signum);
    }
    BigInteger[] fields = {years, months, days, hours, minutes, seconds,
                           secondFraction};
    for (int i = 0; i < fields.length; i++) {
      if (fields[i] != null && fields[i].signum() < 0) {
        throw new IllegalArgumentException("negative duration field: " +
                                           fields[i]);
      }
    }
    this.signum = signum;
    this.years = years;
    this.months = months;
    this.days = days;
    this.hours = hours;
    this.minutes = minutes;
    this.seconds = seconds;
    this.secondFraction = secondFraction;
  }

  public int getSignum() { return signum; }
  public BigInteger getYears() { return years; }
  public BigInteger getMonths() { return months; }
  public BigInteger getDays() { return days; }
  public BigInteger getHours() { return hours; }
  public BigInteger getMinutes() { return minutes; }
  public BigInteger getSeconds() { return seconds; }
  public BigInteger getSecondFraction() { return secondFraction; }

  public boolean equals(Object o) {
    if (!(o instanceof Duration)) return false;
    Duration d = (Duration) o;
    return signum == d.signum && eq(years, d.years) && eq(months, d.months) &&
      eq(days, d.days) && eq(hours, d.hours) && eq(minutes, d.minutes) &&
      eq(seconds, d.seconds) && eq(secondFraction, d.secondFraction);
  }

  public int hashCode() {
    int hc = signum;
    BigInteger[] fields = {years, months, days, hours, minutes, seconds,
                           secondFraction};
    for (int i = 0; i < fields.length; i++) {
      hc = 31 * hc + (fields[i] == null ? 0 : fields[i].hashCode());
    }
    return hc;
  }

  private static boolean eq(BigInteger a, BigInteger b) {
    return a == null ? b == null : a.equals(b);
  }
}
