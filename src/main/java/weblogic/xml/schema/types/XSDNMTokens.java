package weblogic.xml.schema.types;

/**
 * Converts between xsd:NMTOKENS and String[].
 */
public final class XSDNMTokens {

  private XSDNMTokens() {}

  /**
   * Splits the whitespace separated list.
   *
   * @exception IllegalArgumentException if it is empty or an item is not
   * a legal NMTOKEN
   */
  public static String[] convertXml(String xml) {
    return NameUtil.split(xml, NameUtil.NMTOKEN);
  }

  /**
   * Joins the items with single spaces.
   *
   * @exception IllegalArgumentException if there are none or an item is not
   * a legal NMTOKEN
   */
  public static String getXml(String[] value) {
    return NameUtil.join(value, NameUtil.NMTOKEN);
  }
}
