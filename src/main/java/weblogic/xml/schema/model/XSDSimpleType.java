/*
 * Models one simple type definition whose content is exactly one of a list, a union or a
 * restriction. Whichever of those three fields is set decides the base name, the variety and which
 * child the tree walk yields; a type with none of them throws an XSDValidityException from those
 * queries. Facets are handled in two steps: getFacets buckets this type's own restriction facets
 * by facet type code, and getResolvedFacets walks the base types upward and merges each level's
 * buckets. Most queries assert that a parent is already set, so the type must be attached to its
 * tree before getBaseType, getVariety, getBaseTypeObject or getChildren is called.
 */
package weblogic.xml.schema.model;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.Set;

import weblogic.utils.Debug;
import weblogic.xml.stream.XMLName;

/**
 * XSD model representation of a simple type.
 * <p>
 * Sample XSD:
 * <pre>
 * &lt;xsd:simpleType name="zipCode"&gt;
 *   &lt;xsd:restriction base="xsd:integer"&gt;
 *   &lt;xsd:totalDigits value="5"/&gt;
 *   &lt;/xsd:restriction&gt;
 * &lt;/xsd:simpleType&gt;
 * </pre>
 *
 */
public class XSDSimpleType extends XSDBaseSimpleType
                           implements Cloneable 
{
    /**
     * Gates the extra Debug.assertion checks in getResolvedFacets and getChildren; since it is
     * true, those checks always run.
     */
    private static final boolean DEBUG = true;


    /**
     * Union member names added through addMemberType. The list is created on the first add, so
     * null means no name was ever added; apart from clone, no method here reads it.
     */
    private List memberTypes;
    /**
     * getBaseType, getVariety and getListResolved test list, union and restriction in that order,
     * so if more than one were set, list would take precedence over union and union over
     * restriction.
     */
    private XSDUnion union;
    private XSDList list;
    private XSDSimpleTypeRestriction restriction;
    /**
     * Set only through the package-private constructor. getResolvedFacets refuses to start from a
     * builtin type and stops its upward walk at the first builtin base.
     */
    private boolean isBuiltin = false;
    /**
     * Value of the final attribute; getSubAttributes writes it out only when it is non-null.
     */
    private DerivationSet final_att;
    
    /** Construct a new simple type model */
    public XSDSimpleType() {}
    /**
     * Construct a new XSD simple type. Namespace, localname, and prefix
     * may be null.
     *
     * @param name OASIS name for this simple type
     */
    public XSDSimpleType(XMLName name) {
        super(name);
    }
    
    /**
     * Package-private, so only code in this package can mark a type as builtin.
     */
    XSDSimpleType(XMLName name,boolean isBuiltin) {
        this(name);
        this.isBuiltin = isBuiltin;
    }
    
    /**
     * Construct a new XSDSimpleType. Namespace, localname and prefix
     * may be null.
     *
     * @param namespace OASIS name namespace
     * @param localname OASIS name localname
     * @param prefix namespace prefix
     */
    public XSDSimpleType(String namespace, String localname, String prefix) {
        super(namespace, localname, prefix);
    }

    public boolean isBuiltin() {
        return isBuiltin;
    }

    public boolean isPrimitive() {
        return false;
    }

    /**
     * Return the OASIS name of the base type.
     *
     * @return the OASIS name of the base type.
     */
    public XMLName getBaseType() throws XSDException {
        // List and union types both report anySimpleType as their base, as XSD prescribes; only a
        // restriction names a specific base.
        Debug.assertion(getParent() != null);
        if (list != null) {
            return SchemaTypes.XSD_ANY_SIMPLE_TYPE_ENAME;
        }
        else if (union != null) {
            return SchemaTypes.XSD_ANY_SIMPLE_TYPE_ENAME;
        }
        else if (restriction != null) {
            return restriction.getBaseType();
        }
        else {
            throw createEmptyTypeException();
        }
    }

    /**
     * Shared by getBaseType, getVariety and getListResolved for a type with none of list, union or
     * restriction set; the message is built from the local part of getXSDTypeName().
     */
    private XSDValidityException createEmptyTypeException() {
        return new XSDValidityException(getXSDTypeName().getLocalName() + " cannot be empty");
    }

    /**
     * Return the base type object.  Can throw an XSDException if the
     * base type object is not found in the current schema (ie. the schema
     * is corrupted).
     *
     * @return base type object.
     */
    public XSDAnyType getBaseTypeObject() throws XSDException {
        // Only a restriction supplies its own base object; list and union types fall back to the
        // superclass answer.
        Debug.assertion(getParent() != null);
        if (restriction != null) {
            return restriction.getBaseTypeObject();
        }
        else return super.getBaseTypeObject();
    }


    /**
     * Returns LIST or UNION directly from this type's own child. For a restriction it asks the
     * restriction, which asks its resolved base type, so the variety is inherited down any chain
     * of restrictions until a list, a union or a primitive answers.
     */
    public SimpleTypeVariety getVariety() throws XSDException {
        Debug.assertion(getParent() != null);
        /*
        <simpleType final = (#all | List of (list | union | restriction |
                                             extension))
                    id = ID
                    name = NCName
                    {any attributes with non-schema namespace . . .}>
        Content: (annotation?, (restriction | list | union))
        </simpleType>

        A simple type definition has four variety-related properties: variety, {primitive type definition}, {item type definition} and {member type definitions}. There are three distinct varieties of simple type definition: it may be an atomic type definition, a list type definition or a union type definition. The {variety} property determines which of them applies; its value MUST be one of atomic, list and union. If {variety} is atomic then the {primitive type definition} property MUST be present; if {variety} is list then the {item type definition} property MUST be present; and if {variety} is union then the {member type definitions} property MUST be present.

        A simple type definition with {variety} atomic represents a primitive datatype or a type derived by restriction from some simple type definition (atomic, list or union).

        If there are no <list> or <union> element children of <simpleType>, then the type is atomic. If there is a <list> element among the <simpleType> element children, then the type is a list type; it follows that there MUST be no <union> among the children.

            Otherwise (there is a <union> among the <simpleType> element children), the type is a union type.
        */

        if (list != null) {
            return SimpleTypeVariety.LIST;
        }
        else if (union != null) {
            return SimpleTypeVariety.UNION;
        }
        else if (restriction != null) {
            return restriction.getVariety();
        }
        else {
            throw createEmptyTypeException();
        }

    }


    /**
     * Follows getBaseTypeObject links upward, starting with this type itself, and returns the
     * first XSDPrimitiveSimpleType it meets. If a link yields null before a primitive is found, an
     * AssertionError is thrown rather than an XSDException.
     */
    public XSDBaseSimpleType getBasePrimitiveTypeObject() throws XSDException {
        XSDAnyType t = this;
        while(t != null) {
            if(t instanceof XSDPrimitiveSimpleType) return (XSDPrimitiveSimpleType)t;
            t = t.getBaseTypeObject();
        }

        // t is null at this point:
        XMLName tname = (t == null) ? null : t.getXMLName();
        String tstr = (tname == null) ? "<null>" : tname.toString();
        AssertionError e = new AssertionError("failed to find true base type for "+tname);
        throw e;
    }


    /**
     * Collects bucket lists starting with this type's own, then each ancestor's, until the walk
     * reaches a builtin or non-XSDSimpleType base. The lists are then folded pairwise through
     * mergeFacets, with the accumulated, more derived side always as the first argument. Example:
     * for C restricting B restricting builtin integer, the result is mergeFacets(facets(C),
     * facets(B)); the builtin's facets are never collected.
     */
    public ArrayList getResolvedFacets() throws XSDException {
        // construct ordered list of type hierarchy

        LinkedList linkedFacets = new LinkedList();
        // Called first so that a duplicate facet on this type throws XSDValidityException before
        // any base type is resolved.
        getFacets(); // force requirement check
        XSDAnyType currentType = this;
        if (DEBUG) Debug.assertion(currentType != null);
        if (DEBUG) Debug.assertion(currentType instanceof XSDSimpleType);
        // Starting on a builtin type would leave the chain empty and removeFirst would then fail,
        // so this case is rejected up front.
        if (currentType.isBuiltin()) throw new AssertionError(""+getXMLName());
        for( ;(currentType != null)
                 && (currentType instanceof XSDSimpleType)
                 && !currentType.isBuiltin()
                 ; currentType = currentType.getBaseTypeObject()) {

            linkedFacets.add(((XSDSimpleType)currentType).getFacets());
            if (DEBUG) Debug.assertion(linkedFacets.isEmpty() == false);
        }
        if (DEBUG) Debug.assertion(linkedFacets.isEmpty() == false);

        // thin down the list to the ArrayList facets that apply
        ArrayList merger = (ArrayList)linkedFacets.removeFirst();
        while(!linkedFacets.isEmpty()) {
            ArrayList nextList = (ArrayList)linkedFacets.removeFirst();
            merger = mergeFacets(merger, nextList);
        }
        return merger;
    }


    /** Return the facets of this XSDSimpleType, indexed by facet type.
     */
    public ArrayList getFacets() throws XSDValidityException {
        // The list gets maxFacetType + 1 slots, one per facet type code, all null at first. For
        // example, a whitespace facet lands in slot 6 and a totalDigits facet in slot 11.
        int maxFacetType = XSDFacet.getMaxFacetType();
        ArrayList results = new ArrayList(maxFacetType);
        for(int i=0; i<=maxFacetType; i++)
            results.add(null);

        // With no restriction, or a restriction without facets, the all-null slot list is
        // returned, so callers always receive maxFacetType + 1 entries.
        XSDSimpleTypeRestriction restriction = getRestriction();
        if (restriction == null) return results;
        List facets = restriction.getFacets();
        if ((facets == null) || facets.isEmpty()) return results;
        // else
        Set enumerations = new HashSet();
        Set patterns = new HashSet();
        for(Iterator itr = facets.iterator(); itr.hasNext();) {
            XSDFacet facet = (XSDFacet)itr.next();
            if (facet.isEnumeration()) {
                enumerations.add(facet.getValue());
            }
            else if (facet.isPattern()) {
                patterns.add(facet.getValue());
            }
            else {
                // Every other facet type may appear at most once per restriction; a second facet
                // with the same type code throws.
                int facetType = facet.getFacetType();
                if(results.get(facetType) != null) {
                    throw new XSDValidityException("Duplicate facets of type " +
                                                   facet.getFacetTypeString() +
                                                   " not allowed");
                }
                results.set(facetType, facet);
            }
        }
        // Slot 5 receives the enumeration value set and slot 4 the pattern value set, so those two
        // slots hold Sets while every other non-null slot holds an XSDFacet; both stay null when
        // no such facet exists.
        if(!enumerations.isEmpty())
            results.set(5, enumerations);
        if(!patterns.isEmpty())
            results.set(4, patterns);
        return results;
    }


    /**
     * Add the OASIS names to the member types of this simple type, used when
     * the type is a union.
     * @param memberType OASIS name for a member type
     */
    public void addMemberType(XMLName memberType) {
        // Created on first use; duplicate names are kept, since a plain ArrayList is used.
        if (memberTypes == null) {
            memberTypes = new ArrayList();
        }

        memberTypes.add(memberType);
    }


    /**
     * Remove a union member type from this simple type model object.
     * Safe to call multiple times.
     *
     * @param memberType OASIS name of simple type to remove
     */
    public void removeMemberType(XMLName memberType) {
        if (memberTypes == null) return;
        // List.remove drops only the first equal entry, so a name added twice needs two removals.
        memberTypes.remove(memberType);
    }


    /**
     * Get the list attribute of this simple type, used when the
     * type is a list.
     *
     * @return item type of list attribute
     */
    public XSDList getList() {
        return list;
    }

    /**
     * Set the list of this simple type.
     * @param list
     */
    public void setList(XSDList list) {
        this.list = list;
    }

    /**
     * Get the the union used when <code>getVariety</code> returns SimpleTypeVariety.UNION.
     * @return union of this simple type.
     */
    public XSDUnion getUnion() {
        return union;
    }

    /**
     * Set the union of this simple type.
     * @param union
     */
    public void setUnion(XSDUnion union) {
        this.union = union;
    }

    /**
     * Get the this simple object's <code>final</code> attribute.
     * @return value of the final attribute
     */
    public DerivationSet getFinal() {
        return final_att;
    }


    /**
     * Sets the <code>final</code> attribute
     * @param final_att value to set
     */
    public void setFinal(DerivationSet final_att) {
        this.final_att = final_att;
    }


    /**
     * Finds the list definition that governs this type: its own list, null for a union, or, for a
     * restriction, the answer of the resolved base type. A restriction of a restriction of a list
     * therefore returns that list.
     */
    public XSDList getListResolved() throws XSDException {
        if (list != null) {
            return list;
        }
        else if (union != null) {
            return null;
        }
        else if (restriction != null) {
            return restriction.getBaseTypeObject().getListResolved();
        }
        else {
            throw createEmptyTypeException();
        }
    }

    /**
     * Get the reference to the restriction used by this simple type.
     * @return restiction for this simple type.
     */
    public XSDSimpleTypeRestriction getRestriction() {
        return restriction;
    }

    /**
     * Change the restiction used by this simple type.
     * @param restriction
     */
    public void setRestriction(XSDSimpleTypeRestriction restriction) {
        // Also makes this type the restriction's parent; the argument must not be null, since
        // setParent is called on it.
        this.restriction = restriction;
        restriction.setParent(this);
    }


    /**
     * Valid only for atomic types, which is asserted. Finds the primitive at the root of the
     * restriction chain through the schema that owns this type and lets that primitive decide
     * whether the facet type code is allowed; a type not reachable from any schema fails with an
     * AssertionError.
     */
    protected boolean isLegalFacetAtomic(int facetType) throws XSDException {
        Debug.assertion(facetType <= XSDFacet.getMaxFacetType());
        Debug.assertion(getVariety() == SimpleTypeVariety.ATOMIC);
        XSDSchema schema = XSDSchema.getSchema(this);
        if (schema == null) throw new AssertionError("null schema for this: "+this+" : "+getXMLName());
        return (findBasePrimitiveType(schema)).isLegalFacetAtomic(facetType);
    }


    /**
     * Follows getBaseTypeObject, which looks the base up across imports and the schema for
     * schemas, and derived simple types recurse until a primitive is reached. A base that is
     * neither primitive nor an XSDSimpleType ends the search with an AssertionError.
     */
    private XSDPrimitiveSimpleType findBasePrimitiveType(XSDSchema schema) throws XSDException {
        // this code requires that there are no inappropriate references in the schema.
        XSDAnyType baseType = getBaseTypeObject();
        if (baseType instanceof XSDPrimitiveSimpleType) {
            return (XSDPrimitiveSimpleType)baseType;
        }
        else if (baseType instanceof XSDSimpleType) {
            XSDSimpleType baseSimp = ((XSDSimpleType)baseType);
            return ((XSDSimpleType)baseSimp).findBasePrimitiveType(schema);
        }
        else {
            throw new AssertionError("base type of simple type must be simple type");
        }
    }
    
    /**
     * Adds the final attribute after the inherited ones, rendered through
     * DerivationSet.toXMLString.
     */
    protected void getSubAttributes(List list, boolean qualified) {
        super.getSubAttributes(list, qualified);
        if (final_att != null) {
            list.add(new XSDObjectAttribute("final", final_att.toXMLString()));
        }

    }
    
    /**
     * The one child is whichever of list, union or restriction is set (a restriction of a list
     * type is still a restriction); with none set, null is returned rather than an empty iterator.
     */
    public XSDObjectIterator  getChildren() {
        if (DEBUG) Debug.assertion(getParent() != null);
        if (restriction != null) {
            return new AtomicChildItr();
        }
        else if (list != null) {
            return new ListChildItr();
        }
        else if (union != null) {
            return new UnionChildItr();
        }
        else {
            return null;
        }
    }
    
    
    /**
     * Single-use iterator: idx starts at 0 when list is set and at 1 otherwise, so it yields list
     * once or yields nothing. The union and atomic iterators below use the same scheme.
     */
    private class ListChildItr implements XSDObjectIterator {
        int idx = (list == null) ? 1 : 0;
            
        public XSDObject next()
        throws NoSuchElementException
        {
            if (idx == 0) {
                idx++;
                return list;
            }
            throw new NoSuchElementException();
        }

        public boolean hasNext() {
            return(idx == 0);
        }
    }
    
    /**
     * Yields union once, or nothing when union is null.
     */
    private class UnionChildItr implements XSDObjectIterator {
        int idx = (union == null) ? 1 : 0;
            
        public XSDObject next()
        throws NoSuchElementException
        {
            if (idx == 0) {
                idx++;
                return union;
            }
            throw new NoSuchElementException();
        }

        public boolean hasNext() {
            return(idx == 0);
        }
    }
    
    /**
     * Yields the restriction once, or nothing when restriction is null; the restriction's own
     * iterator supplies its facets.
     */
    private class AtomicChildItr implements XSDObjectIterator {
        int idx = (restriction == null) ? 1 : 0;
            
        public XSDObject next()
        throws NoSuchElementException
        {
            if (idx == 0) {
                idx++;
                return restriction;
            }
            throw new NoSuchElementException();
        }

        public boolean hasNext() {
            return(idx == 0);
        }
    }
    
    /**
     * Deep-copies the member names and the list, union and restriction subtrees, so edits on the
     * clone leave this type untouched. final_att and isBuiltin are not reassigned here and keep
     * whatever super.clone gives them.
     */
    public Object clone() {
        XSDSimpleType clone = (XSDSimpleType)super.clone();
        clone.memberTypes = ExpName.cloneListofXMLNames(memberTypes);
        clone.union = (union == null) ? null : (XSDUnion)union.clone();
        clone.list = (list == null) ? null : (XSDList)list.clone();
        clone.restriction = (restriction == null) ? null : 
          (XSDSimpleTypeRestriction)restriction.clone();
        return clone;
    }
}
