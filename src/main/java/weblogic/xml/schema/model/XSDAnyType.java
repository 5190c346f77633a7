package weblogic.xml.schema.model;

import java.util.ArrayList;
import java.util.Iterator;

import weblogic.xml.stream.XMLName;

/*
 * Represents an "anyType" for use as a superclass of both the builtin
 * and user-defined simple and complex types.
 *
 */
public abstract class XSDAnyType extends XSDNamedObject implements Cloneable
{

    /**
     * create an unnamed type - useful for building up anonymous types
     */
    public XSDAnyType() { super(new ExpName(null, null)); }

    /**
     * create a named type - allowed since "anyType" can be used as a
     * superclass of built-in types, and those need to be named in the
     * "http://www.w3.org/2001/XMLSchema" namespace
     */
    public XSDAnyType(XMLName xmlName) {
        super(xmlName);
    }

    /**
     * Set the name.
     */
    public XSDAnyType(String namespaceUri, String name, String prefix) {
        super(new ExpName(namespaceUri, name, prefix));
    }

    /**
     * Return the base type explicitly declared for this type.
     * @return result will be null if a base was not declared.
     */
    public abstract XMLName getBaseType() throws XSDException;

    /**
     * Resolves the declared base type name to its type object.
     *
     * @throws XSDValidityException if no base type is declared or it
     * cannot be resolved.
     */
    public XSDAnyType getBaseTypeObject() throws XSDException {
        XMLName baseType = getBaseType();
        if (baseType==null) {
            XMLName myName = getXMLName();
            String myNamePrint = myName!=null ? myName.getQualifiedName() : "<anonymous>";
            throw new XSDValidityException("no base type found for "+
                myNamePrint);
        }
        XSDAnyType base = lookupType(baseType);
        if (base==null) {
            throw new XSDValidityException("unable to resolve type " +
                baseType);
        }
        return base;
    }

    /**
     * Builds a complete list of the facets explicitly declared in this simple
     * type, plus all facets explicitly declared in base types
     * that are not overridden by this type. The facets are organized by facet
     * type. If a spot in the list is null, no such facet was declared.
     * Index 0 is a place-holder; facet type codes start at 1.
     *
     * @see XSDFacet
     */
    public ArrayList getResolvedFacets() throws XSDException  {
        // default implementation assume no facets
        return EMPTY_FACETS;
    }

    /**
     * Returns the list of facets explicitly declared (directly, not
     * indirect by way of a base type) in this simple type.
     * <br>
     * Overridden by subclasses which may have facets.
     */
    public ArrayList getFacets() throws XSDValidityException  {
        return EMPTY_FACETS;
    }

    /**
     * Returns true if the specified list contains at least
     * one non-null entry.
     */
    public static boolean containsFacets(ArrayList facets) {
        if (facets==null) return false;
        for (Iterator itr=facets.iterator(); itr.hasNext() ;) {
            if (itr.next()!=null) return true;
        }
        return false;
    }

    /**
     * Copies every non-null facet of the first list into the
     * corresponding entry of the second list, and returns the
     * second list.
     */
    protected ArrayList mergeFacets(ArrayList mergeFrom, ArrayList mergeInto) {
        int maxFacetType = XSDFacet.getMaxFacetType();
        for (int i=1; i<=maxFacetType; i++) {
            Object facetFrom = mergeFrom.get(i);
            mergeInto.get(i);
            if (facetFrom != null) {
                mergeInto.set(i, facetFrom);
            }
        }
        return mergeInto;
    }

    /**
     * An empty list of facets
     */
    protected static final ArrayList EMPTY_FACETS = createEmptyFacets();
    protected static ArrayList createEmptyFacets() {
        int maxFacetType = XSDFacet.getMaxFacetType();
        ArrayList list = new ArrayList(maxFacetType);
        for (int i = 0; i<=maxFacetType; i++) list.add(null);
        return list;
    }

    /**
     * Returns true if this is a built-in type (XML Schema defines many
     * built-in types). Such types are identified as such by us since they
     * require easier and/or different handling.
     */
    public abstract boolean isBuiltin();

    /**
     * Clones this object, copying the base type name.
     */
    public Object clone() {
        XSDAnyType newObj = (XSDAnyType) super.clone();

        if (baseType != null) {
            newObj.baseType = new ExpName( baseType );
        } else {
            newObj.baseType = null;
        }

        return newObj;
    }

    private XMLName baseType;

}
