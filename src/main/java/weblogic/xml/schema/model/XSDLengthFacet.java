/*
 * Models the length facet, keeping its value both as the original string and as a parsed
 * non-negative BigInteger.
 */
package weblogic.xml.schema.model;

import java.math.BigInteger;

import weblogic.xml.stream.XMLName;

public class XSDLengthFacet extends XSDFacet implements Cloneable {

   private BigInteger numericValue;

   //==========================================================================
   protected XMLName getXSDTypeName() {
      return SchemaTypes.LENGTH_ENAME;
   }

   public int getFacetType() {
      return XSDFacet.LENGTH;
   }

   public XMLName getFacetXMLElement() {
      return SchemaTypes.LENGTH_ENAME;
   }

   //==========================================================================

   public BigInteger getNumericValue() {
      return numericValue;
   }

   public void setValue(String strValue) {
      // Validation runs first, so text such as "-3" throws before either form changes, while "4"
      // stores 4 and "4"; the super call assigns the same string a second time.
      this.numericValue = setNonNegativeIntegerValue(strValue);
      super.setValue(strValue); // set string too
   }

   //==========================================================================
   public Object clone() {
      XSDLengthFacet o = (XSDLengthFacet)super.clone();
      // BigInteger is immutable, so the copy can share it.
      o.numericValue = numericValue;
      return o;
   }

}
