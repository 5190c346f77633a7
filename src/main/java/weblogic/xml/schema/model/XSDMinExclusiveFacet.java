/*
 * Models the minExclusive facet. It keeps no parsed form, so its value is only the string stored
 * by XSDFacet, accepted without any check when set.
 */
package weblogic.xml.schema.model;

import weblogic.xml.stream.XMLName;

public class XSDMinExclusiveFacet extends XSDFacet implements Cloneable {

   //==========================================================================
   protected XMLName getXSDTypeName() {
      return SchemaTypes.MINEXCLUSIVE_ENAME;
   }

   public int getFacetType() {
      return XSDFacet.MINEXCLUSIVE;
   }

   public XMLName getFacetXMLElement() {
      return SchemaTypes.MINEXCLUSIVE_ENAME;
   }

   //==========================================================================
   public Object clone() {
      XSDMinExclusiveFacet o = (XSDMinExclusiveFacet)super.clone();
      return o;
   }

}
