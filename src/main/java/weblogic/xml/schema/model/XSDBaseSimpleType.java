package weblogic.xml.schema.model;

import weblogic.utils.Debug;
import weblogic.xml.stream.XMLName;

/**
 *
 * Corresponds to a simpleType element
 * whose immediate content is either a
 * "restriction", "list" or "union" element.
 */

public abstract class XSDBaseSimpleType extends XSDAnyType implements Cloneable {

    public XSDBaseSimpleType() {
    }

    public XSDBaseSimpleType(XMLName xmlName) {
        super(xmlName);
    }

    public XSDBaseSimpleType(String namespaceUri, String name, String prefix){
        super(namespaceUri, name, prefix);
    }

    protected XMLName getXSDTypeName() {
        return SchemaTypes.SIMPLE_TYPE_ENAME;
    }

    /**
     * For RestrictionSimpleTypes, returns the primitive base type object of
     * the base type object. For user defined types, this may return a builtin
     * type. For builtin types, the primitive equivalent shall be returned
     * (which may also be a builtin type). If the base type is built in, this
     * method (rather than {@link #getBaseType()}) should be called since it
     * provides the most useful information.
     *
     * @throws XSDException If the specified named base type does not exist in
     * this schema.
     */
    public abstract XSDBaseSimpleType getBasePrimitiveTypeObject()
        throws XSDException;


    /**
     * Returns true if this is a primitive type.
     */
    public abstract boolean isPrimitive();

    /**
     * Returns true if the specified facet is valid for
     * this type, which must be of atomic variety to be allowed
     * to make this query. Lists and unions each have a defined
     * set of applicable facets.
     *
     * @param fType is a facet type code from class {@link XSDFacet}
     * @throws XSDException if this is not of atomic variety
     */
    protected abstract boolean isLegalFacetAtomic(int fType) throws XSDException;

    /**
     * Returns true if the specified facet is valid for
     * this type.
     *
     * @param fType is a facet type code from class {@link XSDFacet}
     */
    public boolean isLegalFacet(int fType) throws XSDException {
        Debug.assertion(fType<=XSDFacet.getMaxFacetType());
        SimpleTypeVariety variety = getVariety();
        if (variety==SimpleTypeVariety.ATOMIC) {
            return isLegalFacetAtomic(fType);
        } else if (variety==SimpleTypeVariety.LIST) {
            return legalListFacets[fType];
        } else if (variety==SimpleTypeVariety.UNION) {
            return fType==4 || fType==5;
        } else {
            throw new weblogic.utils.AssertionError("impossible variety type: "+variety);
        }
    }

    public abstract SimpleTypeVariety getVariety() throws XSDException;

    public String getVarietyString() throws XSDException {
        return getVariety().toString();
    }

    public int getTypeCode() {
        return 7;
    }

    // facet type codes 1 through 6 are legal for list types
    private static boolean[] buildLegalListFacets() {
        boolean[] legalFacets = new boolean[1+XSDFacet.getMaxFacetType()];
        legalFacets[1] = true;
        legalFacets[2] = true;
        legalFacets[3] = true;
        legalFacets[4] = true;
        legalFacets[5] = true;
        legalFacets[6] = true;
        return legalFacets;
    }

    private static final boolean DEBUG = true;
    private static final boolean[] legalListFacets = buildLegalListFacets();

    public abstract XSDList getListResolved() throws XSDException;


    /**
     * Returns a deep clone of this object. External objects may or may not be
     * cloned. See XSDObject.clone for details.
     */
    public Object clone() {
        XSDBaseSimpleType newObj = (XSDBaseSimpleType) super.clone();

        return newObj;
    }

}
