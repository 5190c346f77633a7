package weblogic.xml.schema.model;

import weblogic.xml.stream.XMLName;

/**
 * Facet for representing the pattern constraint on an object.  It is represented
 * in XSD Schema as the tag accessed via getFacetXMLElement().
 *
 */
public class XSDPatternFacet extends XSDFacet implements Cloneable
{
  protected XMLName getXSDTypeName()
  {
    return SchemaTypes.PATTERN_ENAME;
  }

  public int getFacetType()
  {
    return 4;
  }

  public XMLName getFacetXMLElement()
  {
    return SchemaTypes.PATTERN_ENAME;
  }

  /**
   * Return a clone of this facet.
   */
  public Object clone() {
    XSDPatternFacet xo = (XSDPatternFacet) super.clone();
    return xo;
  }

}
