package weblogic.xml.schema.types;

/**
 * Converts between xsd:Name and java.lang.String.
 */
public final class XSDName {

  private XSDName() {}

  /**
   * Returns the value, trimmed.
   *
   * @exception IllegalArgumentException if it is not a legal Name
   */
  public static String convertXml(String xml) {
    return NameUtil.check(xml.trim(), NameUtil.NAME);
  }

  /**
   * Returns the value.
   *
   * @exception IllegalArgumentException if it is not a legal Name
   */
  public static String getXml(String value) {
    return NameUtil.check(value, NameUtil.NAME);
  }
}
