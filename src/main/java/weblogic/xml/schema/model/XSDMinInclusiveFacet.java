/*
 * Models the minInclusive facet. It keeps no parsed form, so its value is only the string stored
 * by XSDFacet, accepted without any check when set.
 */
package weblogic.xml.schema.model;

import weblogic.xml.stream.XMLName;

public class XSDMinInclusiveFacet extends XSDFacet implements Cloneable {

   //==========================================================================
   protected XMLName getXSDTypeName() {
      return SchemaTypes.MININCLUSIVE_ENAME;
   }

   public int getFacetType() {
      return XSDFacet.MININCLUSIVE;
   }

   public XMLName getFacetXMLElement() {
      return SchemaTypes.MININCLUSIVE_ENAME;
   }

   //==========================================================================
   public Object clone() {
      XSDMinInclusiveFacet o = (XSDMinInclusiveFacet)super.clone();
      return o;
   }

}
