/*
 * Models the maxInclusive facet. It keeps no parsed form, so its value is only the string stored
 * by XSDFacet, accepted without any check when set.
 */
package weblogic.xml.schema.model;

import weblogic.xml.stream.XMLName;

public class XSDMaxInclusiveFacet extends XSDFacet implements Cloneable {

   //==========================================================================
   protected XMLName getXSDTypeName() {
      return SchemaTypes.MAXINCLUSIVE_ENAME;
   }

   public int getFacetType() {
      return XSDFacet.MAXINCLUSIVE;
   }

   public XMLName getFacetXMLElement() {
      return SchemaTypes.MAXINCLUSIVE_ENAME;
   }

   //==========================================================================
   public Object clone() {
      XSDMaxInclusiveFacet o = (XSDMaxInclusiveFacet)super.clone();
      return o;
   }

}
