/*
 * Models the restriction child of a simple type: a base given either by name or as an inline
 * simple type, plus an ordered list of facets. Base resolution prefers the inline type and
 * otherwise looks the name up. Variety and base name are both read from that resolved object, so
 * the restriction has no variety of its own. The tree walk yields the inline type first and then
 * each facet, and clone rebuilds the facet list through addFacet so each copied facet points at
 * the copy.
 */
package weblogic.xml.schema.model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

import weblogic.utils.Debug;
import weblogic.xml.stream.XMLName;

/**
 * Representation of a restriction used by a simple type.
 * This storage class restricts base simple type, providing
 * restricting facets and optional simple type.
 * <pre>
 * &lt;xsd:simpleType name="zipCode"&gt;
 *   &lt;xsd:restriction base="xsd:integer"&gt;
 *   &lt;xsd:totalDigits value="5"/&gt;
 *   &lt;/xsd:restriction&gt;
 * &lt;/xsd:simpleType&gt;
 * </pre>
 * 
 */
public class XSDSimpleTypeRestriction extends XSDObject implements Cloneable {


    /**
     * Name from the base attribute; getSubAttributes writes it out only when it is set.
     */
    private XMLName base = null;
    /**
     * Inline base type; when set, it is used instead of looking up base.
     */
    private XSDBaseSimpleType simpleType = null;
    /**
     * Facets in insertion order, created by the first addFacet.
     */
    private List facets = null;
    private static final boolean DEBUG = false;

    /**
     * Get the OASIS name of the base type being restricted.
     * @return OASIS name of the base type being restricted.
     */
    public XMLName getBase() {
        return base;
    }


    /**
     * Delegates to the resolved base, so restricting a list type yields LIST and restricting a
     * union yields UNION.
     */
    public SimpleTypeVariety getVariety() throws XSDException {
        return getBaseTypeObject().getVariety();
    }


    /**
     * Package-private. An inline type wins; otherwise the name is looked up, and any result that
     * is not an XSDBaseSimpleType, including null, is logged and reported as an
     * XSDValidityException.
     */
    XSDBaseSimpleType getBaseTypeObject() throws XSDException {
        if (simpleType != null) return simpleType;
        XSDAnyType baseobj = lookupType(base);
        if (baseobj instanceof XSDBaseSimpleType) {
            return (XSDBaseSimpleType)baseobj;
        }
        else {
            Debug.say("Got baseobj: "+baseobj);
            throw new XSDValidityException("Failed to lookup type "+base);
        }
    }


    /**
     * Return the base type restriction OASIS Name of this object
     * @return OASIS Name of the base type object of this restriction.
     */
    public XMLName getBaseType() throws XSDException {
        // Reads the name from the resolved object, so with an inline base it is the inline type's
        // name rather than the base field.
        return getBaseTypeObject().getXMLName();
    }


    /**
     * Set the OASIS name of the simple type being restricted.
     * @param base OASIS name of simple type.
     */
    public void setBase(XMLName base) {
        this.base = base;
    }


    /**
     * Add a facet object.
     * @param facet facet object to add.
     */
    public void addFacet(XSDFacet facet) {
        // Besides storing the facet, this makes the restriction its parent; removeFacet does not
        // reset that link.
        if (facets == null) {
            facets = new ArrayList();
        }

        facets.add(facet);
        facet.setParent(this);
    }


    /**
     * Remove the given facet object.
     * @param facet facet object to remove.
     */
    public void removeFacet(XSDFacet facet) {
        if (facets == null) return;
        facets.remove(facet);
    }


    /**
     * Get the list of facets for this restriction.
     * @return list of facets for this restriction.
     */
    public List getFacets() {
        // Returns null when no facet was ever added; otherwise a read-only view that still
        // reflects later adds and removes.
        if (facets == null) return null;

        return Collections.unmodifiableList(facets);
    }

    /**
     * Get the simple type being restricted.
     * @return simple type being restricted.
     */
    public XSDBaseSimpleType getSimpleType() {
        return this.simpleType;
    }

    /**
     * Set the simple type being restricted.
     */
    public void  setSimpleType( XSDBaseSimpleType simpleType) {
        // Must not be null, since the parent link is set on it.
        this.simpleType = simpleType;
        simpleType.setParent(this);
    }



    /**
     * Returns the type code of a simple type restriction.
     *
     * @return the simple type restriction type code.
     */
    public int getTypeCode() {
        return 10;
    }


    /** Return the XMLName associated with this type */
    protected XMLName getXSDTypeName() {
        return SchemaTypes.RESTRICTION_ENAME;
    }
    
   


    protected void getSubAttributes(List list, boolean qualified) {
        super.getSubAttributes(list, qualified);
        if (base != null) {
            String basestr = getXMLNameAsXML(base, qualified);
            list.add(new  XSDObjectAttribute("base", basestr));
        }
    }

    public XSDObjectIterator getChildren() {
        return new RestrictionChildItr();
    }
    
    
    /**
     * Yields the inline simple type first when present, then each facet in list order. The facet
     * iterator is taken when this iterator is created, so changing the facets during a walk makes
     * the ArrayList iterator throw ConcurrentModificationException.
     */
    private class RestrictionChildItr implements XSDObjectIterator {
        int idx = (simpleType == null) ? 1 : 0;
        Iterator itr = null;
        
        RestrictionChildItr() {
            if (facets != null)
                itr = facets.iterator();
        }
        
        public XSDObject next() 
            throws NoSuchElementException 
        {
            if (idx == 0) {
                idx++;
                return simpleType;
            }
            else if (itr != null) {
                return (XSDObject)itr.next();
            }
            else throw new NoSuchElementException();
        }
        
        
        public boolean hasNext() {
            if (idx == 0) return true;
            else if (itr != null) return itr.hasNext();
            else return false;
        }
    }
    
    public Object clone() {
        XSDSimpleTypeRestriction clone = (XSDSimpleTypeRestriction)super.clone();
        // The base name is copied into a new ExpName and the inline type is cloned, so the copy
        // does not share these children with the original.
        clone.base = (base == null) ? null : new ExpName(base);
        clone.simpleType = (simpleType == null) ? null : (XSDBaseSimpleType)simpleType.clone();
        if (clone.simpleType != null) clone.simpleType.setParent(clone);
        if (facets == null) {
            clone.facets = null;
        }
        else {
            // Each facet is cloned and added through addFacet, so every copy gets the cloned
            // restriction as its parent.
            clone.facets = new ArrayList(facets.size());
            for(Iterator itr = facets.iterator(); itr.hasNext(); ) {
                XSDFacet f = (XSDFacet)itr.next();
                clone.addFacet((XSDFacet)f.clone());
            }
        }
        return clone;
    }

}
