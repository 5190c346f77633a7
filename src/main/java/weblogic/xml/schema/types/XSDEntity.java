package weblogic.xml.schema.types;

/**
 * Converts between xsd:ENTITY and java.lang.String.
 */
public final class XSDEntity {

  private XSDEntity() {}

  /**
   * Returns the value, trimmed.
   *
   * @exception IllegalArgumentException if it is not a legal ENTITY
   */
  public static String convertXml(String xml) {
    return NameUtil.check(xml.trim(), NameUtil.NCNAME);
  }

  /**
   * Returns the value.
   *
   * @exception IllegalArgumentException if it is not a legal ENTITY
   */
  public static String getXml(String value) {
    return NameUtil.check(value, NameUtil.NCNAME);
  }
}
