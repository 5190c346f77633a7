package weblogic.xml.schema.types;

/**
 * Converts between xsd:NMTOKEN and java.lang.String.
 */
public final class XSDNMToken {

  private XSDNMToken() {}

  /**
   * Returns the value, trimmed.
   *
   * @exception IllegalArgumentException if it is not a legal NMTOKEN
   */
  public static String convertXml(String xml) {
    return NameUtil.check(xml.trim(), NameUtil.NMTOKEN);
  }

  /**
   * Returns the value.
   *
   * @exception IllegalArgumentException if it is not a legal NMTOKEN
   */
  public static String getXml(String value) {
    return NameUtil.check(value, NameUtil.NMTOKEN);
  }
}
