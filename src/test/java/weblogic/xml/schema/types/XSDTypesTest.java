/*
 * Checks the static converters of the XSD built-in types in both directions: convertXml parses
 * lexical text into Java values and getXml writes Java values back. The cases cover calendar,
 * duration, decimal, floating-point, QName, binary and range-limited types. Malformed text must
 * raise IllegalArgumentException, which rejects() checks. getXml on an out-of-range Java value
 * must raise IllegalJavaValueException naming the type.
 */
package weblogic.xml.schema.types;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import javax.xml.namespace.QName;

import org.junit.Test;

public class XSDTypesTest {

  @Test
  public void calendarTypesRoundTripWithTimeZone() {
    // The surrounding spaces are accepted. 10:20:30.5 at +02:00 is 08:20:30.5 UTC, the instant the
    // millisecond count holds; getXml writes three fraction digits and keeps the +02:00 offset.
    Calendar cal = XSDDateTime.convertXml(" 2003-01-02T10:20:30.5+02:00 ");
    assertEquals(1041495630500L, cal.getTimeInMillis());
    assertEquals("2003-01-02T10:20:30.500+02:00", XSDDateTime.getXml(cal));
    assertEquals("2003-01-02-05:00",
                 XSDDate.getXml(XSDDate.convertXml("2003-01-02-05:00")));
    assertEquals("10:20:30Z", XSDTime.getXml(XSDTime.convertXml("10:20:30Z")));
    assertEquals("2003-05+01:00",
                 XSDGYearMonth.getXml(XSDGYearMonth.convertXml("2003-05+01:00")));
    assertEquals("-0044Z", XSDGYear.getXml(XSDGYear.convertXml("-0044Z")));
    assertEquals("--12-25Z",
                 XSDGMonthDay.getXml(XSDGMonthDay.convertXml("--12-25Z")));
    assertEquals("--05Z", XSDGMonth.getXml(XSDGMonth.convertXml("--05Z")));
    assertEquals("---15Z", XSDGDay.getXml(XSDGDay.convertXml("---15Z")));
    // A time alone is not a date, and month 13 is out of range, so both must be refused.
    rejects(new Runnable() { public void run() { XSDDate.convertXml("10:20:30"); } });
    rejects(new Runnable() { public void run() { XSDDate.convertXml("2003-13-01"); } });
  }

  @Test
  public void durationKeepsFieldsAndMilliseconds() {
    // Fields absent from the text stay null. The 3.05 seconds split into 3 whole seconds and 50
    // milliseconds, and the leading minus becomes sign -1.
    Duration d = XSDDuration.convertXml("-P1Y2MT3.05S");
    assertEquals(new Duration(-1, BigInteger.ONE, BigInteger.valueOf(2), null,
                              null, null, BigInteger.valueOf(3),
                              BigInteger.valueOf(50)), d);
    // getXml rebuilds the same text, writing the 50 milliseconds back as .05.
    assertEquals("-P1Y2MT3.05S", XSDDuration.getXml(d));
  }

  @Test
  public void decimalAndFloatingPoint() {
    // Leading zeros are dropped but the trailing zero stays, so a scale of 2 is kept. A BigDecimal
    // in exponent form is written out as plain digits.
    assertEquals("-12.50", XSDDecimal.getXml(XSDDecimal.convertXml("-0012.50")));
    assertEquals("100000000000000000000",
                 XSDDecimal.getXml(new BigDecimal("1E+20")));
    assertTrue(Float.isNaN(XSDFloat.convertXml("NaN")));
    assertEquals(Float.NEGATIVE_INFINITY, XSDFloat.convertXml("-INF"), 0f);
    assertEquals("INF", XSDFloat.getXml(Float.POSITIVE_INFINITY));
    assertEquals("NaN", XSDDouble.getXml(Double.NaN));
    assertEquals(1500.0, XSDDouble.convertXml("1.5e3"), 0.0);
    // Decimal text has no exponent form, and float spells infinity only as INF, so these spellings
    // are refused.
    rejects(new Runnable() { public void run() { XSDDecimal.convertXml("1E5"); } });
    rejects(new Runnable() { public void run() { XSDFloat.convertXml("Infinity"); } });
  }

  @Test
  public void qnames() {
    // The empty-string key acts as the default namespace, which the unprefixed name b resolves to.
    Map map = new HashMap();
    map.put("", "urn:d");
    map.put("p", "urn:p");
    assertEquals(new QName("urn:p", "a"), XSDQName.convertXml("p:a", map, true));
    assertEquals("p", XSDQName.convertXml("p:a", map, true).getPrefix());
    assertEquals(new QName("urn:d", "b"), XSDQName.convertXml("b", map, true));
    assertEquals("p", XSDQName.getPrefixFromQName("p:a"));
    assertEquals("", XSDQName.getPrefixFromQName("a"));
    // This overload takes the namespace directly instead of a prefix map.
    assertEquals(new QName("urn:x", "a"), XSDQName.convertXml("x:a", "urn:x", true));
    assertEquals("x:a", XSDQName.getXml(new QName("urn:x", "a"), "x"));
    // With a null prefix, getXml writes the bare local part.
    assertEquals("a", XSDQName.getXml(new QName("urn:x", "a"), null));
    final Map empty = new HashMap();
    // An empty map binds no prefix, so q cannot resolve.
    rejects(new Runnable() { public void run() { XSDQName.convertXml("q:a", empty, true); } });
  }

  @Test
  public void binary() {
    byte[] bytes = {1, 2, -1};
    // The space inside the base64 text is skipped, and lowercase hex is read while getXml writes
    // hex in uppercase.
    assertArrayEquals(bytes, XSDBase64Binary.convertXml("AQ L/"));
    assertEquals("AQL/", XSDBase64Binary.getXml(bytes));
    assertArrayEquals(bytes, XSDHexBinary.convertXml("0102ff"));
    assertEquals("0102FF", XSDHexBinary.getXml(bytes));
    // * is outside the base64 alphabet, and G is not a hex digit.
    rejects(new Runnable() { public void run() { XSDBase64Binary.convertXml("A*=="); } });
    rejects(new Runnable() { public void run() { XSDHexBinary.convertXml("0G"); } });
  }

  @Test
  public void malformedValuesAreRejected() {
    // 256 is one past the unsignedByte maximum of 255, 0 is not positive, an NCName may not
    // contain a colon, and (char) -1 is U+FFFF, which is not a legal XML character.
    rejects(new Runnable() { public void run() { XSDUnsignedByte.convertXml("256"); } });
    rejects(new Runnable() { public void run() { XSDPositiveInteger.convertXml("0"); } });
    rejects(new Runnable() { public void run() { XSDNCName.convertXml("a:b"); } });
    rejects(new Runnable() { public void run() { XSDString.validateXml("a" + (char) -1, true); } });
    try {
      // A negative long has no unsignedInt form. The exception carries the target type, checked
      // here by its local part.
      XSDUnsignedInt.getXml(-1L);
      fail();
    } catch (IllegalJavaValueException e) {
      assertEquals("unsignedInt", e.getType().getLocalPart());
    }
  }

  /**
   * Fails with "accepted" if r returns normally. The AssertionError from fail is not an
   * IllegalArgumentException, so the catch does not swallow it.
   */
  private static void rejects(Runnable r) {
    try {
      r.run();
      fail("accepted");
    } catch (IllegalArgumentException expected) {
    }
  }
}
