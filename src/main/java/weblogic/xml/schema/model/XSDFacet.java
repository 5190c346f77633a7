/*
 * Models an XSD constraining facet as an abstract node that holds the facet's textual value and an
 * optional fixed flag, with one subclass per facet kind chosen by the integer codes 1 to 12. The
 * static factory maps a code to a fresh subclass instance. The two-argument form then sends the
 * text through the subclass's setValue, so numeric facets parse and check it when they are
 * created. Subclasses that keep a BigInteger form call the protected integer setters, which
 * validate the text before storing the string here. Serialization adds the value and fixed
 * attributes only when they are set, and a facet never reports children.
 */
package weblogic.xml.schema.model;

import java.math.BigInteger;
import java.util.List;
import java.util.NoSuchElementException;

import weblogic.xml.util.WhitespaceUtils;

/**
 * A simple type in XSD is derived by restricting a base type.  Such types are
 * known as derived types.  Each base type has specific operations that are
 * allowed upon it.  For instance, a FLOAT base can accept an upper bounds value.
 * These restricted operations are known as Constraining facets, or simply
 * facets.  The facet can be made to apply to all derived types by declaring
 * it fixed at the base level.
 */
public abstract class XSDFacet extends XSDObject implements Cloneable {

   /**
    * Facet kind codes run without gaps from 1 to 12, so together they form the range that
    * createXSDFacet accepts and that getMaxFacetType ends.
    */
   public static final int LENGTH = 1;
   public static final int MINLENGTH = 2;
   public static final int MAXLENGTH = 3;
   public static final int PATTERN = 4;
   public static final int ENUMERATION = 5;
   public static final int WHITESPACE = 6;
   public static final int MAXINCLUSIVE = 7;
   public static final int MAXEXCLUSIVE = 8;
   public static final int MINEXCLUSIVE = 9;
   public static final int MININCLUSIVE = 10;
   public static final int TOTALDIGITS = 11;
   public static final int FRACTIONDIGITS = 12;

   /**
    * Factory method that creates the named subclass of XSDFacet
    */
   public static XSDFacet createXSDFacet(int type) {
      // Each case returns an unconfigured instance; any code outside 1 to 12, such as 0 or 13,
      // falls to the default and throws IllegalArgumentException.
      switch (type) {
         case LENGTH:         return new XSDLengthFacet();
         case MINLENGTH:      return new XSDMinLengthFacet();
         case MAXLENGTH:      return new XSDMaxLengthFacet();
         case PATTERN:        return new XSDPatternFacet();
         case ENUMERATION:    return new XSDEnumerationFacet();
         case WHITESPACE:     return new XSDWhitespaceFacet();
         case MAXINCLUSIVE:   return new XSDMaxInclusiveFacet();
         case MAXEXCLUSIVE:   return new XSDMaxExclusiveFacet();
         case MINEXCLUSIVE:   return new XSDMinExclusiveFacet();
         case MININCLUSIVE:   return new XSDMinInclusiveFacet();
         case TOTALDIGITS:    return new XSDTotalDigitsFacet();
         case FRACTIONDIGITS: return new XSDFractionDigitsFacet();
         default: throw new IllegalArgumentException("invalid facet type");
      }
   }


   /**
    * Factory method that creates the named subclass of XSDFacet and sets the
    * textual form of the facet value.
    */
   public static XSDFacet createXSDFacet(int type, String strValue) {
      XSDFacet facet = createXSDFacet(type);
      // setValue is dispatched to the subclass, so for a length-style facet a text such as "-1"
      // throws here and no facet is returned.
      facet.setValue(strValue);
      return facet;
   }


   //==========================================================================
   private Boolean fixed;
   private String value;

   //==========================================================================
   public final int getTypeCode() {
      // Final, so every facet subclass reports this same type code whatever its kind; getFacetType
      // is what tells the kinds apart.
      return 11;
   }

   /**
    * Returns the textual value of this facet.  Subclasses may additionally
    * keep a parsed form of the value in their own member variables.
    */
   public String getValue() {
      return value;
   }

   /**
    * Sets the value of this object.  In most cases, the value is known in String
    * format so this is sufficient.  If subclasses need to make a separate object
    * from the string, the string is always available.
    *
    * @param strValue the textual value of the facet
    */
   public void setValue(String strValue) {
      this.value = strValue;
   }

   /**
    * Creates a BigInteger from the String value and ensures the value is a
    * valid non-negative integer.  The String value is stored as well.
    */
   protected BigInteger setNonNegativeIntegerValue(String strValue) {
      // Whitespace is collapsed only for parsing, and text that is still not an integer makes the
      // BigInteger constructor throw NumberFormatException; for example " 5 " parses to 5 while
      // the stored string stays " 5 ".
      BigInteger value = new BigInteger(WhitespaceUtils.collapse(strValue));
      // Zero passes this check. A negative value fails before anything is stored, so a rejected
      // call leaves the previous value and string as they were.
      if (value.compareTo(BigInteger.ZERO)<0) {
         String msg = getXSDTypeName().getLocalName() +
                      " must be a non-negative integer, not " +
                      strValue;
         throw new IllegalArgumentException(msg);
      }
      // Assigns the field directly instead of calling setValue, so a subclass setValue override
      // that calls this method is not entered again.
      this.value = strValue;
      return value;
   }

   /**
    * Same steps as setNonNegativeIntegerValue but with a lower bound of one, so "0" is rejected
    * while "1" returns 1.
    */
   protected BigInteger setPositiveIntegerValue(String strValue) {
      BigInteger value = new BigInteger(WhitespaceUtils.collapse(strValue));
      if (value.compareTo(BigInteger.ONE)<0) {
         String msg = getXSDTypeName().getLocalName() +
                      " must be a positive integer, not " +
                      strValue;
         throw new IllegalArgumentException(msg);
      }
      this.value = strValue;
      return value;
   }

   //==========================================================================

   public Boolean isFixed() {
      // Returns null, not false, when setFixed has never been called.
      return fixed;
   }
   public void setFixed(boolean fixed) {
      this.fixed = makeBoolean(fixed);
   }

   //==========================================================================

   /**
    * The proper return value is determined by the subclass (i.e.,
    * XSDLengthFacet will return LENGTH from its getFacetType()).
    */
   public abstract int getFacetType();

   public boolean isLength()        { return getFacetType()==LENGTH; }
   public boolean isMinLength()     { return getFacetType()==MINLENGTH; }
   public boolean isMaxLength()     { return getFacetType()==MAXLENGTH; }
   public boolean isPattern()       { return getFacetType()==PATTERN; }
   public boolean isEnumeration()   { return getFacetType()==ENUMERATION; }
   public boolean isWhitespace()    { return getFacetType()==WHITESPACE; }

   public boolean isMaxInclusive()  { return getFacetType()==MAXINCLUSIVE; }
   public boolean isMinInclusive()  { return getFacetType()==MININCLUSIVE; }
   public boolean isMaxExclusive()  { return getFacetType()==MAXEXCLUSIVE; }
   public boolean isMinExclusive()  { return getFacetType()==MINEXCLUSIVE; }

   public boolean isTotaldigits()   { return getFacetType()==TOTALDIGITS; }
   public boolean isFractiondigits(){ return getFacetType()==FRACTIONDIGITS; }

   /**
    * Because the codes run from 1 with no gaps, callers can loop from 1 to this value to cover
    * every kind; a code added after FRACTIONDIGITS must be returned here and added to the factory
    * switch.
    */
   public static final int getMaxFacetType() {
      return FRACTIONDIGITS;
   }

   /**
    * Returns the local name portion of this facet's XML type name.
    */
   public String getFacetTypeString() {
      return getXSDTypeName().getLocalName();
   }

   //==========================================================================
   protected void getSubAttributes(List list, boolean useNSPrefix) {
      // The attributes inherited from XSDObject come first, then value, then fixed, each added
      // only when it is non-null.
      super.getSubAttributes(list, useNSPrefix);
      if (value!=null)
         list.add(new XSDObjectAttribute("value", value));
      if (fixed!=null) {
         String strFixed = booleanAttribute(fixed);
         list.add(new XSDObjectAttribute("fixed", strFixed));
      }
   }

   /**
    * Facets are leaves: this iterator is empty from the start, and next always throws
    * NoSuchElementException.
    */
   private class ChildItr implements XSDObjectIterator {
      public XSDObject next() throws NoSuchElementException {
         throw new NoSuchElementException();
      }
      public boolean hasNext(){ return false; }
   }

   public XSDObjectIterator getChildren() {
      return new ChildItr();
   }

   //==========================================================================
   public Object clone() {
      // value is a String and fixed is a Boolean, and both are immutable, so the original and the
      // copy can share the references.
      XSDFacet o = (XSDFacet)super.clone();
      o.fixed = this.fixed;
      o.value = this.value;
      return o;
   }

   public String toString() {
      // Uses the raw string value, so an unset facet prints as its local name followed by "=null".
      return getFacetTypeString() + "=" + value;
   }

}
