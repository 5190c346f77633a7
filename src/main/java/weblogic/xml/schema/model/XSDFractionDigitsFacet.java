/*
 * Models the fractionDigits facet, which keeps a BigInteger copy of its value next to the string
 * held by XSDFacet.
 */
package weblogic.xml.schema.model;

import java.math.BigInteger;

import weblogic.xml.stream.XMLName;

public class XSDFractionDigitsFacet extends XSDFacet implements Cloneable {

   private BigInteger numericValue;

   //==========================================================================
   protected XMLName getXSDTypeName() {
      return SchemaTypes.FRACTIONDIGITS_ENAME;
   }

   public int getFacetType() {
      return XSDFacet.FRACTIONDIGITS;
   }

   public XMLName getFacetXMLElement() {
      return SchemaTypes.FRACTIONDIGITS_ENAME;
   }

   //==========================================================================

   public BigInteger getNumericValue() {
      return numericValue;
   }

   public void setValue(String strValue) {
      // setNonNegativeIntegerValue stores the string itself, so no call to super.setValue is
      // needed; "2" gives 2, while "-1" throws IllegalArgumentException and leaves both forms
      // unchanged.
      this.numericValue = setNonNegativeIntegerValue(strValue);
   }

   //==========================================================================
   public Object clone() {
      XSDFractionDigitsFacet o = (XSDFractionDigitsFacet)super.clone();
      return o;
   }

}
