package weblogic.xml.schema.types;

import java.util.Calendar;

import javax.xml.datatype.DatatypeConstants;

/**
 * Converts between xsd:dateTime (for example <code>2003-01-02T10:20:30.5+02:00</code>) and
 * java.util.Calendar.
 */
public final class XSDDateTime {

  private XSDDateTime() {}

  /**
   * Converts the lexical form to a Calendar; without a time zone the value
   * is read in the default time zone.
   *
   * @exception IllegalArgumentException if the value is not a legal dateTime
   */
  public static Calendar convertXml(String xml) {
    return CalendarUtil.parse(xml, DatatypeConstants.DATETIME);
  }

  /** Returns the lexical form of the value, with its time zone. */
  public static String getXml(Calendar value) {
    return CalendarUtil.format(value, DatatypeConstants.DATETIME);
  }
}
