/*
 * Compares a value read from XML with one schema facet limit per call and raises
 * DeserializationException with a message naming the value, the facet and the limit. Bounds come
 * in long, double or Number overloads; the Number forms convert both sides to BigDecimal, so an
 * Integer can be checked against a BigDecimal limit by exact decimal value.
 */
package weblogic.xml.schema.binding;

import java.math.BigDecimal;

/**
 * Checks of deserialized values against the facets of their schema type.
 * Each check throws DeserializationException when the value violates the
 * facet.
 */
public final class FacetUtils
{
  private FacetUtils() {}

  public static void checkTotalDigitsFacet(Number number, long totalDigits)
    throws DeserializationException
  {
    // Trailing zeros are dropped so that only significant digits count: 120.50 becomes 120.5,
    // precision 4. Stripping 1200 gives 1.2E+3 with scale -2 and precision 2, so the next line
    // restores scale 0 to count 1200 as 4 digits.
    BigDecimal value = toBigDecimal(number).stripTrailingZeros();
    if (value.scale() < 0) value = value.setScale(0);
    if (value.precision() > totalDigits)
      fail(number, "totalDigits", totalDigits);
  }

  public static void checkFractionDigitsFacet(BigDecimal value, long fractionDigits)
    throws DeserializationException
  {
    // After stripping, the scale is the count of significant fraction digits: 1.500 has scale 1
    // and passes fractionDigits 1, while 100 strips to scale -2 and passes any non-negative limit.
    if (value.stripTrailingZeros().scale() > fractionDigits)
      fail(value, "fractionDigits", fractionDigits);
  }

  public static void checkLengthFacet(String value, long length)
    throws DeserializationException
  {
    // String.length counts UTF-16 code units, so in all three length checks a character outside
    // the Basic Multilingual Plane counts as two.
    if (value.length() != length)
      fail(value, "length", length);
  }

  public static void checkMinLengthFacet(String value, long length)
    throws DeserializationException
  {
    if (value.length() < length)
      fail(value, "minLength", length);
  }

  public static void checkMaxLengthFacet(String value, long length)
    throws DeserializationException
  {
    if (value.length() > length)
      fail(value, "maxLength", length);
  }

  public static void checkMaxInclusiveFacet(Number n, Number maxInclusive)
    throws DeserializationException
  {
    if (compare(n, maxInclusive) > 0) fail(n, "maxInclusive", maxInclusive);
  }

  public static void checkMaxInclusiveFacet(long l, long maxInclusive)
    throws DeserializationException
  {
    // The comparison is on primitives; boxing happens only to build the message.
    if (l > maxInclusive) fail(new Long(l), "maxInclusive", new Long(maxInclusive));
  }

  public static void checkMaxInclusiveFacet(double d, double maxInclusive)
    throws DeserializationException
  {
    // Any comparison with NaN is false, so a NaN value or limit never fails one of the double
    // checks.
    if (d > maxInclusive) fail(new Double(d), "maxInclusive", new Double(maxInclusive));
  }

  public static void checkMaxExclusiveFacet(Number n, Number maxExclusive)
    throws DeserializationException
  {
    // Exclusive bounds fail on equality: with maxExclusive 10, a value of 10 fails and 9.99
    // passes, whatever Number types the two sides have.
    if (compare(n, maxExclusive) >= 0) fail(n, "maxExclusive", maxExclusive);
  }

  public static void checkMaxExclusiveFacet(long l, long maxExclusive)
    throws DeserializationException
  {
    if (l >= maxExclusive) fail(new Long(l), "maxExclusive", new Long(maxExclusive));
  }

  public static void checkMaxExclusiveFacet(double d, double maxExclusive)
    throws DeserializationException
  {
    if (d >= maxExclusive) fail(new Double(d), "maxExclusive", new Double(maxExclusive));
  }

  public static void checkMinInclusiveFacet(Number n, Number minInclusive)
    throws DeserializationException
  {
    if (compare(n, minInclusive) < 0) fail(n, "minInclusive", minInclusive);
  }

  public static void checkMinInclusiveFacet(long l, long minInclusive)
    throws DeserializationException
  {
    if (l < minInclusive) fail(new Long(l), "minInclusive", new Long(minInclusive));
  }

  public static void checkMinInclusiveFacet(double d, double minInclusive)
    throws DeserializationException
  {
    if (d < minInclusive) fail(new Double(d), "minInclusive", new Double(minInclusive));
  }

  public static void checkMinExclusiveFacet(Number n, Number minExclusive)
    throws DeserializationException
  {
    if (compare(n, minExclusive) <= 0) fail(n, "minExclusive", minExclusive);
  }

  public static void checkMinExclusiveFacet(long l, long minExclusive)
    throws DeserializationException
  {
    if (l <= minExclusive) fail(new Long(l), "minExclusive", new Long(minExclusive));
  }

  public static void checkMinExclusiveFacet(double d, double minExclusive)
    throws DeserializationException
  {
    if (d <= minExclusive) fail(new Double(d), "minExclusive", new Double(minExclusive));
  }

  private static int compare(Number a, Number b) {
    return toBigDecimal(a).compareTo(toBigDecimal(b));
  }

  private static BigDecimal toBigDecimal(Number n) {
    if (n instanceof BigDecimal) return (BigDecimal) n;
    // Going through toString keeps the printed decimal, so Double 0.1 becomes exactly 0.1 rather
    // than its binary expansion; a Double NaN or infinity gives text that BigDecimal rejects with
    // NumberFormatException.
    return new BigDecimal(n.toString());
  }

  private static void fail(Object value, String facet, long facetValue)
    throws DeserializationException
  {
    fail(value, facet, new Long(facetValue));
  }

  private static void fail(Object value, String facet, Object facetValue)
    throws DeserializationException
  {
    throw new DeserializationException("value " + value + " violates the " + facet +
                                       " facet " + facetValue);
  }
}
