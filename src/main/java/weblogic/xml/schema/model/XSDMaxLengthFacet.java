/*
 * Models the maxLength facet, storing its value both as text and as a parsed non-negative
 * BigInteger.
 */
package weblogic.xml.schema.model;

import java.math.BigInteger;

import weblogic.xml.stream.XMLName;

public class XSDMaxLengthFacet extends XSDFacet implements Cloneable {

   private BigInteger numericValue;

   //==========================================================================
   protected XMLName getXSDTypeName() {
      return SchemaTypes.MAXLENGTH_ENAME;
   }

   public int getFacetType() {
      return XSDFacet.MAXLENGTH;
   }

   public XMLName getFacetXMLElement() {
      return SchemaTypes.MAXLENGTH_ENAME;
   }

   //==========================================================================

   public BigInteger getNumericValue() {
      return numericValue;
   }

   public void setValue(String strLength) {
      // Parsing and the sign check come first, so "-1" throws and leaves the old value, while " 10
      // " gives 10 and the string keeps its spaces.
      this.numericValue = setNonNegativeIntegerValue(strLength);
      super.setValue(strLength); // set string too
   }

   //==========================================================================
   public Object clone() {
      XSDMaxLengthFacet o = (XSDMaxLengthFacet)super.clone();
      // The immutable BigInteger is shared with the copy.
      o.numericValue = numericValue;
      return o;
   }

}
