package weblogic.xml.schema.types;

/**
 * Converts between xsd:ID and java.lang.String.
 */
public final class XSDId {

  private XSDId() {}

  /**
   * Returns the value, trimmed.
   *
   * @exception IllegalArgumentException if it is not a legal ID
   */
  public static String convertXml(String xml) {
    return NameUtil.check(xml.trim(), NameUtil.NCNAME);
  }

  /**
   * Returns the value.
   *
   * @exception IllegalArgumentException if it is not a legal ID
   */
  public static String getXml(String value) {
    return NameUtil.check(value, NameUtil.NCNAME);
  }
}
