/*
 * Holds an XML Schema / ISO 8601 duration as seven separate BigInteger parts, from years down to a
 * sub-second fraction, plus one sign kept apart in signum. Each setter accepts null (part unset)
 * or a value of zero or more and throws IllegalArgumentException for a negative value, so a
 * negative duration is only ever expressed through setSignum. equals and hashCode both read every
 * part and the sign, and they treat a null part the same way on both sides.
 */
package weblogic.xml.schema.binding.util;

import java.math.BigInteger;

/**
 * Class to hold properties of a Schema duration.  This bean is used to
 * representing an XML Schema or ISO 8601 Duration of time.
 *
 */
public class Duration {
  /**
   * Only ever 1 or -1 (see setSignum), and it defaults to 1; a duration with no parts set still
   * carries a sign.
   */
  private int signum = 1;
  private BigInteger years;
  private BigInteger months;
  private BigInteger days;
  private BigInteger hours;
  private BigInteger minutes;
  private BigInteger seconds;
  private BigInteger fraction; //sub-seconds

  /**
   * Zero is rejected as well, so "no sign" cannot be stored; a zero-length duration is either +1
   * or -1.
   */
  public void setSignum(int signum) throws IllegalArgumentException {
    if(signum == -1 || signum == 1)
      this.signum = signum;
    else
      throw new IllegalArgumentException();
 }
  public void setYears(BigInteger yrs)
 {
    if((yrs == null) || (yrs.signum() != -1))
      years = yrs;
    else
      throw new IllegalArgumentException();
 }
  public void setMonths(BigInteger mnths) {
    if((mnths == null) || (mnths.signum() != -1))
      months = mnths;
    else
      throw new IllegalArgumentException();
 }

  public void setDays(BigInteger dys) {
    if((dys == null) || (dys.signum() != -1))
      days = dys;
    else
      throw new IllegalArgumentException();
 }

  public void setHours(BigInteger hrs) {
    if((hrs == null) || (hrs.signum() != -1))
      hours = hrs;
    else
      throw new IllegalArgumentException();
 }

  public void setMinutes(BigInteger mns) {
    if((mns == null) || (mns.signum() != -1))
      minutes = mns;
    else
      throw new IllegalArgumentException();
 }

  public void setSeconds(BigInteger secs) {
    if((secs == null) || (secs.signum() != -1))
      seconds = secs;
    else
      throw new IllegalArgumentException();
 }

  public void setSecondFraction(BigInteger frac) {
    if((frac == null) || (frac.signum() != -1))
      fraction = frac;
    else
      throw new IllegalArgumentException();
 }

  public BigInteger getYears() {
    return years;
 }
  public BigInteger getMonths() {   return months;   }
  public BigInteger getDays() {    return days;   }
  public BigInteger getHours() {   return hours;   }
  public BigInteger getMinutes() {   return minutes;   }
  public BigInteger getSeconds() {   return seconds;   }
  public BigInteger getSecondFraction() {   return fraction;   }
  public int getSignum()                        {   return signum;   }

  // compares every field, including the signum
  public boolean equals(Object o) {
    // The null check is redundant with instanceof but harmless; any non-Duration gives false.
    if((o == null) || !(o instanceof Duration)) return false;

    Duration d = (Duration)o;
    // The sign is compared before any part, so P0D with signum 1 and P0D with signum -1 are not
    // equal.
    if (signum != d.getSignum())
      return false;
    // For each part: if both are null, move on; if exactly one is null, return false; otherwise
    // compare by BigInteger.equals, which compares by value.
    if ((years != null || d.getYears() != null) &&
        (years == null || !years.equals(d.getYears())))
      return false;
    if ((months != null || d.getMonths() != null) &&
        (months == null || !months.equals(d.getMonths())))
      return false;
    if ((days != null || d.getDays() != null) &&
        (days == null || !days.equals(d.getDays())))
      return false;
    if ((hours != null || d.getHours() != null) &&
        (hours == null || !hours.equals(d.getHours())))
      return false;
    if ((minutes != null || d.getMinutes() != null) &&
        (minutes == null || !minutes.equals(d.getMinutes())))
      return false;
    if ((seconds != null || d.getSeconds() != null) &&
        (seconds == null || !seconds.equals(d.getSeconds())))
      return false;
    if ((fraction != null || d.getSecondFraction() != null) &&
        (fraction == null || !fraction.equals(d.getSecondFraction())))
      return false;

    return true;
  }

  /**
   * XORs the hash of each set part, so equal parts cancel out: years=5 and days=5 give the same
   * hash as a duration with no parts set. This stays consistent with equals, because equal objects
   * still give equal hashes.
   */
  public int hashCode() {
    int hc = 0;
    if(years != null) hc ^= years.hashCode();
    if(months != null) hc ^= months.hashCode();
    if(days != null) hc ^= days.hashCode();
    if(hours != null) hc ^= hours.hashCode();
    if(minutes != null) hc ^= minutes.hashCode();
    if(seconds != null) hc ^= seconds.hashCode();
    if(fraction != null) hc ^= fraction.hashCode();
    // Multiplying by the sign makes -1 durations negate the combined hash; a combined hash of 0
    // stays 0 for either sign.
    return hc * signum;
  }
}
