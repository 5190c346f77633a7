package weblogic.xml.schema.types;

/**
 * Converts between xsd:ENTITIES and String[].
 */
public final class XSDEntities {

  private XSDEntities() {}

  /**
   * Splits the whitespace separated list.
   *
   * @exception IllegalArgumentException if it is empty or an item is not
   * a legal ENTITY
   */
  public static String[] convertXml(String xml) {
    return NameUtil.split(xml, NameUtil.NCNAME);
  }

  /**
   * Joins the items with single spaces.
   *
   * @exception IllegalArgumentException if there are none or an item is not
   * a legal ENTITY
   */
  public static String getXml(String[] value) {
    return NameUtil.join(value, NameUtil.NCNAME);
  }
}
