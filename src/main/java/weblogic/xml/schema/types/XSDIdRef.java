package weblogic.xml.schema.types;

/**
 * Converts between xsd:IDREF and java.lang.String.
 */
public final class XSDIdRef {

  private XSDIdRef() {}

  /**
   * Returns the value, trimmed.
   *
   * @exception IllegalArgumentException if it is not a legal IDREF
   */
  public static String convertXml(String xml) {
    return NameUtil.check(xml.trim(), NameUtil.NCNAME);
  }

  /**
   * Returns the value.
   *
   * @exception IllegalArgumentException if it is not a legal IDREF
   */
  public static String getXml(String value) {
    return NameUtil.check(value, NameUtil.NCNAME);
  }
}
