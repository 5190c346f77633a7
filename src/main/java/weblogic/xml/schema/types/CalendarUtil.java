package weblogic.xml.schema.types;

import java.util.Calendar;
import java.util.GregorianCalendar;

import javax.xml.datatype.DatatypeConfigurationException;
import javax.xml.datatype.DatatypeConstants;
import javax.xml.datatype.DatatypeFactory;
import javax.xml.datatype.XMLGregorianCalendar;
import javax.xml.namespace.QName;

/**
 * Parses and formats the lexical forms of the schema date and time types
 * (dateTime, date, time and the g* types), time zone included.
 */
final class CalendarUtil {

  static final DatatypeFactory FACTORY;

  static {
    try {
      FACTORY = DatatypeFactory.newInstance();
    } catch (DatatypeConfigurationException e) {
      throw new ExceptionInInitializerError(e);
    }
  }

  private static final int UNDEF = DatatypeConstants.FIELD_UNDEFINED;

  private CalendarUtil() {}

  /**
   * Converts a lexical value of the given type (one of the
   * DatatypeConstants type names) to a Calendar.  A value without a time
   * zone is read in the default time zone.
   *
   * @exception IllegalArgumentException if the value is not of that type
   */
  static Calendar parse(String xml, QName type) {
    XMLGregorianCalendar xcal = FACTORY.newXMLGregorianCalendar(xml.trim());
    if (!type.equals(xcal.getXMLSchemaType())) {
      throw new IllegalArgumentException("invalid " + type.getLocalPart() +
                                         ": " + xml);
    }
    return xcal.toGregorianCalendar();
  }

  /**
   * Writes the fields of the given type from a Calendar, read in the
   * calendar's own time zone, followed by that time zone.
   */
  static String format(Calendar cal, QName type) {
    GregorianCalendar gcal;
    if (cal instanceof GregorianCalendar) {
      gcal = (GregorianCalendar) cal;
    } else {
      gcal = new GregorianCalendar(cal.getTimeZone());
      gcal.setTimeInMillis(cal.getTimeInMillis());
    }
    boolean date = type == DatatypeConstants.DATETIME ||
                   type == DatatypeConstants.DATE;
    boolean time = type == DatatypeConstants.DATETIME ||
                   type == DatatypeConstants.TIME;

    XMLGregorianCalendar xcal = FACTORY.newXMLGregorianCalendar(gcal);
    if (!date && type != DatatypeConstants.GYEARMONTH &&
        type != DatatypeConstants.GYEAR) {
      xcal.setYear(UNDEF);
    }
    if (!date && type != DatatypeConstants.GYEARMONTH &&
        type != DatatypeConstants.GMONTHDAY && type != DatatypeConstants.GMONTH) {
      xcal.setMonth(UNDEF);
    }
    if (!date && type != DatatypeConstants.GMONTHDAY &&
        type != DatatypeConstants.GDAY) {
      xcal.setDay(UNDEF);
    }
    if (!time) {
      xcal.setTime(UNDEF, UNDEF, UNDEF);
    }
    if (!time || xcal.getMillisecond() == 0) {
      xcal.setMillisecond(UNDEF);
    }
    return xcal.toXMLFormat();
  }
}
