/*
 * Models an enumeration facet; its facet type 5 is the slot where XSDComplexType.getFacets gathers
 * enumeration values into a set.
 */
package weblogic.xml.schema.model;

import weblogic.xml.stream.XMLName;

public class XSDEnumerationFacet extends XSDFacet implements Cloneable {
  protected XMLName getXSDTypeName() {
    return SchemaTypes.ENUMERATION_ENAME;
  }

  public int getFacetType() {
    return 5;
  }

  public XMLName getFacetXMLElement() {
    return SchemaTypes.ENUMERATION_ENAME;
  }

  public Object clone() {
    return super.clone();
  }
}
