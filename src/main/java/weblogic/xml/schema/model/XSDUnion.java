/*
 * Models an xsd:union, whose members come from two sources: names listed in the memberTypes
 * attribute and inline simple types added as children. Names are serialized as one space-separated
 * attribute, while only the inline types are walked as children. Both lists are created on first
 * add and exposed either as read-only views or as null.
 */
package weblogic.xml.schema.model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

import weblogic.xml.stream.XMLName;

/**
 * XSD model representation of an <code>xsd:union</code>.
 *
 * <pre>
 * &lt;xsd:simpleType name="SimpleDatatypes"&gt;
 *  &lt;xsd:union memberTypes="xsd:integer xsd:decimal"/&gt;
 * &lt;/xsd:simpleType&gt;
 * </pre>
 *
 */
public class XSDUnion extends XSDObject implements Cloneable
{
    /**
     * Member type names, written out as the memberTypes attribute.
     */
    private List memberTypes;
    /**
     * Inline member types; each one gets this union as its parent when added.
     */
    private List unionTypes;


    /**
     * Add a  OASIS name  to the memberTypes of this union.
     *
     * @param memberType simple type OASIS name
     */
    public void addMemberType(XMLName memberType) {
        if (memberTypes == null) {
            memberTypes = new ArrayList();
        }

        memberTypes.add(memberType);
    }


    /**
     * Removes the given OASIS name from the memberTypes.
     * Does nothing if the name isn't already present.
     *
     * @param memberType simple type OASIS name
     */
    public void removeMemberType(XMLName memberType) {
        if (memberTypes == null) return;

        memberTypes.remove(memberType);
    }

    /**
     * Add a new union type to this union.
     *
     * @param unionType new union type
     */
    public void addUnionType(XSDBaseSimpleType unionType) {
        if (unionTypes == null) {
            unionTypes = new ArrayList();
        }
        unionTypes.add(unionType);
        // Links the inline type back to this union; removeUnionType does not undo that link.
        unionType.setParent(this);
    }

    /**
     * Remove a union type from this union.
     *
     * @param unionType type to remove
     */
    public void removeUnionType(XSDBaseSimpleType unionType) {
        if (unionTypes == null) return;

        unionTypes.remove(unionType);
    }

    /**
     * Get a list of <code>xsd:simpleType</code>s declared in this union.
     * @return list of union types, or null if none were added
     */
    public List getUnionTypes() {
        if (unionTypes == null) return null;

        return Collections.unmodifiableList(unionTypes);
    }

    /**
     * Get list of OASIS name for this union.
     * @return list of OASIS names associated with this union
     */
    public List getMemberTypes() {
        if (memberTypes == null) return null;

        return Collections.unmodifiableList(memberTypes);
    }


    /**
     * Returns the type code of a union.
     *
     * @return the union type code.
     */
    public int getTypeCode() {
        return 8;
    }


  /** Return the XMLName associated with this type */
    protected XMLName getXSDTypeName() {
        return SchemaTypes.UNION_ENAME;
    }

    /**
     * Only facet codes 4 and 5 are accepted, the slots that XSDSimpleType.getFacets uses for the
     * pattern and enumeration sets.
     */
    public boolean isLegalFacet(int facet) {
        return ((facet == 4) ||
                (facet == 5));
    }



   

    protected void getSubAttributes(List list, boolean qualified) {
        super.getSubAttributes(list, qualified);
        if (memberTypes != null) {
            // estimated size of the attribute string.
            StringBuffer blder = new StringBuffer(12 * memberTypes.size());
            // size is the index of the last name: the first size names each get a trailing space
            // and the last one is appended bare, so names a, b, c give "a b c". An empty list
            // gives -1, skips both steps and still writes an empty memberTypes attribute.
            int size = memberTypes.size()-1;
            for(int i=0; i<size; i++) {
                addToMemberList(blder, i, qualified);
                blder.append(" ");
            }
            if (size >= 0) addToMemberList(blder, size, qualified);

            list.add(new XSDObjectAttribute("memberTypes",
                                            blder.toString()));
        }
    }

    /**
     * Renders one member name, qualified or unqualified as requested, through getXMLNameAsXML.
     */
    private void addToMemberList(StringBuffer blder, int tid, boolean qualified) {
        blder.append(getXMLNameAsXML((XMLName)memberTypes.get(tid), qualified));
    }
  
    public XSDObjectIterator getChildren() {
        return new ChildItr();
    }
    
    private class ChildItr 
        implements XSDObjectIterator
    {
        /**
         * Walks only the inline union types; the memberTypes names are not children.
         */
        Iterator itr = (unionTypes == null) ? null : unionTypes.iterator();
        
        public XSDObject next()
            throws NoSuchElementException
        {
            if (itr == null) throw new NoSuchElementException();
            else return (XSDObject)itr.next();
        }


        public boolean hasNext() {
            if (itr == null) return false;
            else return itr.hasNext();
        }
    }

    /**
     * Names are copied through ExpName.cloneListofXMLNames, and each inline type is cloned and
     * re-added through addUnionType so its parent becomes the clone.
     */
    public Object clone() {
        XSDUnion clone = (XSDUnion)super.clone();
        clone.memberTypes = ExpName.cloneListofXMLNames(memberTypes);
        if (unionTypes == null) {
            clone.unionTypes = null;
        }
        else {
            clone.unionTypes = new ArrayList(unionTypes.size());
            for(Iterator itr = unionTypes.iterator(); itr.hasNext(); ) {
                XSDBaseSimpleType bst = (XSDBaseSimpleType)itr.next();
                clone.addUnionType((XSDBaseSimpleType)bst.clone());
            }
        }
        return clone;
    }
}
