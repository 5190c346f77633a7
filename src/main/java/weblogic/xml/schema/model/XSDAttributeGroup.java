/*
 * Keeps an ordered list of attributes and nested attribute groups, plus an optional anyAttribute,
 * for one attributeGroup element. The add methods also set each child's parent to this group.
 * getResolvedAttributes flattens nested groups recursively. When a ref is set, it resolves the
 * referenced group through getRefObject and uses that group's contents. Child iteration yields the
 * list entries in order, then the anyAttribute. Clone rebuilds the list through the add methods so
 * that copied children point at the copy.
 */
package weblogic.xml.schema.model;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

import weblogic.xml.stream.XMLName;

/**
 * Corresponds to the "attributeGroup" element.
 * An attribute group
 * can consist of any combination of XSDAttribute or XSDAttributeGroup
 * objects.
 */
public class XSDAttributeGroup extends XSDAttributeBase implements Cloneable {

    public XSDAttributeGroup(XMLName xmlName) {
        super(xmlName);
    }

    public XSDAttributeGroup(String ns, String name, String prefix) {
        super(new ExpName(ns, name, prefix));
    }

    public XSDAttributeGroup() {
        this(null, null, null);
    }


    /**
     * Returns the attribute group code.
     */
    public int getTypeCode() {return 17;}

    protected XMLName getXSDTypeName() {
        return SchemaTypes.ATTRIBUTE_GROUP_ENAME;
    }

    /**
     * Setting the parent lets lookups made from the child start at this group.
     */
    public void addAttributeGroup(XSDAttributeGroup attrib) {
        attributeList.add(attrib);
        attrib.setParent(this);
    }

    public void removeAttributeGroup(XSDAttributeGroup attrib) {
        attributeList.remove(attrib);
    }

    public void addAttribute(XSDAttribute attrib) {
        attributeList.add(attrib);
        attrib.setParent(this);
    }

  /**
     * Returns a List containing XSDAttribute objects or XSDAttributeGroup
     * objects.
     * @see #getResolvedAttributes
     */
    public List getAttributes() {
        // The view is read-only but live, so later adds and removes show through it.
        return Collections.unmodifiableList(attributeList);
    }

    public List getResolvedAttributes() throws XSDException {
        // A set ref takes precedence, and this group's own list is ignored entirely.
        if (getRef()!=null) {
            return getRefObject().getResolvedAttributes();
        }
        List retval = new ArrayList(attributeList.size());
        for (int i=0; i<attributeList.size(); i++) {
            XSDAttributeBase looking = (XSDAttributeBase) attributeList.get(i);
            // Codes 17 and 3 are those returned by XSDAttributeGroup and XSDAttribute. For
            // example, the list [a, g], where g holds [b, c], yields [a, b, c].
            switch (looking.getTypeCode()) {
            case 17:
                retval.addAll( ((XSDAttributeGroup) looking).getResolvedAttributes());
                break;
            case 3:
                retval.add(looking);
                break;
            default:
                throw new AssertionError("unknown type: "+looking);
            }
        }
        return retval;
    }


    public void removeAttribute(XSDAttribute attrib) {
        attributeList.remove(attrib);
    }

    /**
     * The result is never null; a missing ref and an unresolvable ref both throw.
     */
    public XSDAttributeGroup getRefObject() throws XSDException {
        XMLName ref = getRef();
        if( ref==null ) throw new XSDException("ref attribute is unset");
        XSDAttributeGroup found = lookupAttributeGroup(ref);
        if (found==null) throw createInvalidRefException(ref);
        return found;
    }

    /**
     * Sets the any attribute definition.
     */
    public void setAnyAttribute(XSDAnyAttribute anyAttribute) {
        this.anyAttribute = anyAttribute;
    }

    /**
     * Returns any attribute definition, if defined.
     */
    public XSDAnyAttribute getAnyAttribute() {
        return anyAttribute;
    }

    /**
     * This override only delegates, so a group adds no XML attributes beyond those of its
     * superclasses, such as ref.
     */
    protected void getSubAttributes(List subs, boolean incomingIsQualified) {
        super.getSubAttributes(subs, incomingIsQualified);
    }

    /**
     * The list view reads attributeList and anyAttribute when it is called. With two attributes
     * and an anyAttribute, size is 3 and index 2 returns the anyAttribute.
     */
    private class ChildItr implements XSDObjectIterator {
        private List mylist = new AbstractList() {
            public int size() {
                int size = attributeList.size();
                if (anyAttribute!=null) size++;
                return size;
            }
            public Object get(int i) {
                if (anyAttribute==null) {
                    return attributeList.get(i);
                } else if (i<attributeList.size()) {
                    return attributeList.get(i);  // the common case
                } else if (i==attributeList.size()) {
                    return anyAttribute;
                } else {
                    throw new IndexOutOfBoundsException("intenal error");
                }
            }
        };
        /**
         * The iterator is taken when ChildItr is constructed, from a view backed by the live
         * fields.
         */
        private Iterator itr = mylist.iterator();

        public XSDObject next() throws NoSuchElementException {
            return (XSDObject) itr.next();
        }

        public boolean hasNext() {
            return itr.hasNext();
        }
    }

    public XSDObjectIterator getChildren() {
        return new ChildItr();
    }

    /**
     * Holds a list of XSDAttribute or XSDAttributeGroup objects.
     */
    private List attributeList = new ArrayList();

    private XSDAnyAttribute anyAttribute = null;

    /**
     * Returns a deep clone of this object. External objects may or may not be
     * cloned. See XSDObject.clone for details.
     */
    public Object clone() {
        XSDAttributeGroup newObj = (XSDAttributeGroup) super.clone();

        if (attributeList == null) {
            newObj.attributeList = null;
        } else {
            // Each child is cloned and added through addAttribute or addAttributeGroup, which
            // points the copy's parent at newObj. An entry that is neither type is not copied.
            newObj.attributeList = new ArrayList(attributeList.size());
            // must have addAttribute() and addAttributeGroup() on clone
            for (Iterator itr = attributeList.iterator(); itr.hasNext() ;) {
                Object tmpObj = itr.next();
                if (tmpObj instanceof XSDAttribute) {
                    newObj.addAttribute((XSDAttribute) ((XSDAttribute) tmpObj).clone());
                } else if (tmpObj instanceof XSDAttributeGroup) {
                    newObj.addAttributeGroup((XSDAttributeGroup) ((XSDAttributeGroup) tmpObj).clone());
                }
            }
        }

        // EXTERNAL OBJECTS -- anyAttribute -- not cloned

        return newObj;
    }

}
