/*
 * Models the totalDigits facet. setValue parses the string through setPositiveIntegerValue and
 * keeps the result as a BigInteger; the facet reports type code 11, which is its slot in the list
 * built by XSDSimpleType.getFacets.
 */
package weblogic.xml.schema.model;

import java.math.BigInteger;

import weblogic.xml.stream.XMLName;

/**
 * totalDigits Facet
 *
 */
public class XSDTotalDigitsFacet extends XSDFacet
  implements Cloneable
{

    protected XMLName getXSDTypeName() {
        return SchemaTypes.TOTALDIGITS_ENAME;
    }

  
    public int getFacetType() {
        return 11;
    }

    public XMLName getFacetXMLElement() {
        return SchemaTypes.TOTALDIGITS_ENAME;
    }


    /**
     * Null until setValue is called; clone shares it, which is harmless because BigInteger is
     * immutable.
     */
    BigInteger numericValue;
    
    public BigInteger getNumericValue() {
        return numericValue;
    }

    /** 
     * Set the value of this Facet.
     * @param value new value of the facet
     */
    public void setValue(String value) {
        this.numericValue = setPositiveIntegerValue(value);
    }
    
    public Object clone() {
        XSDTotalDigitsFacet clone = (XSDTotalDigitsFacet)super.clone();
        return clone;
    }
}
