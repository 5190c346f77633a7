/*
 * Models the minLength facet, storing its value both as text and as a parsed non-negative
 * BigInteger.
 */
package weblogic.xml.schema.model;

import java.math.BigInteger;

import weblogic.xml.stream.XMLName;

public class XSDMinLengthFacet extends XSDFacet implements Cloneable {

   private BigInteger numericValue;

   //==========================================================================
   protected XMLName getXSDTypeName() {
      return SchemaTypes.MINLENGTH_ENAME;
   }

   public int getFacetType() {
      return XSDFacet.MINLENGTH;
   }

   public BigInteger getNumericValue() {
      return numericValue;
   }
   public void setValue(String strLength) {
      // Validation runs before either form is assigned, so "-2" throws with the old value kept,
      // while "0" is accepted and stores 0.
      this.numericValue = setNonNegativeIntegerValue(strLength);
      super.setValue(strLength); // set string too
   }

   public XMLName getFacetXMLElement() {
      return SchemaTypes.MINLENGTH_ENAME;
   }

   //==========================================================================
   public Object clone() {
      XSDMinLengthFacet o = (XSDMinLengthFacet)super.clone();
      // The immutable BigInteger is shared with the copy.
      o.numericValue = numericValue;
      return o;
   }

}
