package weblogic.xml.schema.types;

import java.util.Calendar;

import javax.xml.datatype.DatatypeConstants;

/**
 * Converts between xsd:time (for example <code>10:20:30Z</code>) and
 * java.util.Calendar.
 */
public final class XSDTime {

  private XSDTime() {}

  /**
   * Converts the lexical form to a Calendar; without a time zone the value
   * is read in the default time zone.
   *
   * @exception IllegalArgumentException if the value is not a legal time
   */
  public static Calendar convertXml(String xml) {
    return CalendarUtil.parse(xml, DatatypeConstants.TIME);
  }

  /** Returns the lexical form of the value, with its time zone. */
  public static String getXml(Calendar value) {
    return CalendarUtil.format(value, DatatypeConstants.TIME);
  }
}
