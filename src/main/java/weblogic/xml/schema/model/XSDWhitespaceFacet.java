/*
 * Models the whiteSpace facet, reported under facet type code 6. setValue accepts only the names
 * of the three WhitespaceFacetType constants and keeps both the matching constant and the raw
 * string.
 */
package weblogic.xml.schema.model;

import weblogic.xml.stream.XMLName;

/**
 * XSDWhitespace Facet
 *
 * <pre>
 * &lt;xsd:simpleType name="normalizedString"&gt;
 *    &lt;xsd:restriction base="xsd:string"&gt;
 *       &lt;xsd:whiteSpace value="replace"/&gt;
 *    &lt;/xsd:restriction&gt;
 * &lt;/xsd:simpleType&gt;
 * </pre>
 *
 */
public class XSDWhitespaceFacet extends XSDFacet 
  implements Cloneable {

    protected XMLName getXSDTypeName() {
        return SchemaTypes.WHITESPACE_ENAME;
    }

  
    public int getFacetType() {
        return 6;
    }


    public XMLName getFacetXMLElement() {
        return SchemaTypes.WHITESPACE_ENAME;
    }


    /**
     * Null until a valid value has been set.
     */
    WhitespaceFacetType whitespaceType;

    public WhitespaceFacetType getWhitespaceFacetType() {
        return whitespaceType;
    }


    /**
     * Matching is an exact, case-sensitive comparison against each constant's name. A null or
     * unknown value throws IllegalArgumentException before super.setValue runs, so a rejected
     * value leaves the facet's previous type and value unchanged.
     */
    public void setValue(String newValue) {
        if (WhitespaceFacetType.PRESERVE.getName().equals(newValue)) {
            this.whitespaceType = WhitespaceFacetType.PRESERVE;
        }
        else if (WhitespaceFacetType.REPLACE.getName().equals(newValue)) { 
            this.whitespaceType = WhitespaceFacetType.REPLACE;
        }
        else if (WhitespaceFacetType.COLLAPSE.getName().equals(newValue)) {
            this.whitespaceType = WhitespaceFacetType.COLLAPSE;
        }
        else {
            throw new IllegalArgumentException("invalid value: "+
                                               "\""+newValue+"\""+" for "+getXSDTypeName().getLocalName());
        }
        super.setValue(newValue);
    }


    public Object clone() {
        XSDWhitespaceFacet clone = (XSDWhitespaceFacet)super.clone();
        return clone;
    }
}
