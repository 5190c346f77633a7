package weblogic.xml.schema.types;

import java.util.Calendar;

import javax.xml.datatype.DatatypeConstants;

/**
 * Converts between xsd:gYear (for example <code>2003</code>) and
 * java.util.Calendar.
 */
public final class XSDGYear {

  private XSDGYear() {}

  /**
   * Converts the lexical form to a Calendar; without a time zone the value
   * is read in the default time zone.
   *
   * @exception IllegalArgumentException if the value is not a legal gYear
   */
  public static Calendar convertXml(String xml) {
    return CalendarUtil.parse(xml, DatatypeConstants.GYEAR);
  }

  /** Returns the lexical form of the value, with its time zone. */
  public static String getXml(Calendar value) {
    return CalendarUtil.format(value, DatatypeConstants.GYEAR);
  }
}
