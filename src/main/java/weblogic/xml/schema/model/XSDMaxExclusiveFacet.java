/*
 * Models the maxExclusive facet. Unlike the length facets, it keeps no parsed form, so its value
 * is only the string stored by XSDFacet and is not checked when set.
 */
package weblogic.xml.schema.model;

import weblogic.xml.stream.XMLName;

public class XSDMaxExclusiveFacet extends XSDFacet implements Cloneable {

   //==========================================================================
   protected XMLName getXSDTypeName() {
      return SchemaTypes.MAXEXCLUSIVE_ENAME;
   }

   public int getFacetType() {
      return XSDFacet.MAXEXCLUSIVE;
   }

   public XMLName getFacetXMLElement() {
      return SchemaTypes.MAXEXCLUSIVE_ENAME;
   }

   //==========================================================================
   public Object clone() {
      XSDMaxExclusiveFacet o = (XSDMaxExclusiveFacet)super.clone();
      return o;
   }

}
