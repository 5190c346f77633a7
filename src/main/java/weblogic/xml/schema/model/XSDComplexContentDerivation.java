package weblogic.xml.schema.model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

import weblogic.utils.collections.CombinedIterator;
import weblogic.utils.collections.SingleItemIterator;
import weblogic.xml.stream.XMLName;

/**
 * Corresponds to the content of a complexContent element, established with
 * either a restriction or extension.
 */
public abstract class XSDComplexContentDerivation extends XSDObject implements Cloneable {

    /**
     * Returns the name of the type from which this type is derived.
     * Defaults to xsd:anyType.
     */
    public XMLName getBase() {
        return base;
    }

    public void setBase(XMLName base) {
        this.base = base;
    }

    public XSDParticle getContentModel() {
        return contentModel;
    }

    public void setContentModel(XSDParticle particle) {
        contentModel = particle;
        ((XSDObject) contentModel).setParent(this);
    }

    /**
     * Adds to the specified list of object attributes the "base"
     * attribute of this derivation, if set.
     */
    protected void getSubAttributes(List object_list_arg,
        boolean incoming_is_qualified) {
        super.getSubAttributes(object_list_arg, incoming_is_qualified);
        if (base!=null) {
            String base_str = getXMLNameAsXML(base, incoming_is_qualified);
            XSDObjectAttribute base_attrib = new XSDObjectAttribute("base",
                base_str);
            object_list_arg.add(base_attrib);
        }
    }


    public void addAttribute(XSDAttribute attrib) {
        attributes.add(attrib);
    }

    public void removeAttribute(XSDAttribute attrib) {
        attributes.remove(attrib);
    }

    public void addAttributeGroup(XSDAttributeGroup group) {
        if (attributeGroups == null) attributeGroups = new ArrayList();
        attributeGroups.add(group);
    }

    public void removeAttributeGroup(XSDAttributeGroup group) {
        attributeGroups.remove(group);
    }

    /**
     * Returns a List containing XSDAttribute and/or XSDAttributeGroup objects.
     * @see #getAttributesExpanded
     * @see #getAttributesAsArray
     */
    public List getAttributes() {
        return Collections.unmodifiableList(attributes);
    }

    /**
     * Returns an array of XSDAttribute objects representing the list of
     * attributes for this type with all attribute groups replaced with
     * their constituent objects.
     * @see #getAttributes
     */
    public XSDAttribute[] getAttributesExpanded() throws XSDException {
        int sz = (attributes.size())*4/3 + 1;
        List retval = new ArrayList(sz);
        for (Iterator itr=attributes.iterator(); itr.hasNext() ;) {
            XSDAttributeBase curr = (XSDAttributeBase) itr.next();
            if (curr instanceof XSDAttributeGroup) {
                retval.addAll(((XSDAttributeGroup) curr).getAttributes());
            } else if (curr instanceof XSDAttribute) {
                retval.add((XSDAttribute) curr);
            } else {
                throw new weblogic.utils.AssertionError("unknown type");
            }
        }
        for (Iterator itr=attributeGroups.iterator(); itr.hasNext() ;) {
            retval.addAll(((XSDAttributeGroup) itr.next()).getResolvedAttributes());
        }
        return (XSDAttribute[])
            retval.toArray(new XSDAttribute[retval.size()]);
    }

    /**
     * Returns an array of XSDAttributeBase objects representing the list of
     * attributes for this type.
     * @see #getAttributes
     * @see #getAttributesExpanded
     */
    public XSDAttributeBase[] getAttributesAsArray() {
        return (XSDAttributeBase[])
            attributes.toArray(new XSDAttributeBase[attributes.size()]);
    }

    public XSDAnyAttribute getAnyAttribute() {
        return anyAttribute;
    }

    public void setAnyAttribute(XSDAnyAttribute anyAttribute) {
        this.anyAttribute = anyAttribute;
    }

    private class ChildItr implements XSDObjectIterator {
        private final Iterator multi_itr;

        @SuppressWarnings("unchecked")
        ChildItr() {
            ArrayList itrs = new ArrayList(4);
            if (contentModel != null) {
                itrs.add(new SingleItemIterator(contentModel));
            }
            if ( (attributes != null) && (attributes.size() > 0) ) {
                itrs.add(attributes.iterator());
            }
            if ( (attributeGroups != null) && (attributeGroups.size() > 0) ) {
                itrs.add(attributeGroups.iterator());
            }

            if (anyAttribute != null) {
                itrs.add(new SingleItemIterator(anyAttribute));
            }
            multi_itr = new CombinedIterator(itrs);
        }

        public XSDObject next() throws NoSuchElementException {
            return (XSDObject) multi_itr.next();
        }

        public boolean hasNext() {
            return multi_itr.hasNext();
        }
    }

    public XSDObjectIterator getChildren() {
        return new ChildItr();
    }

    /**
     * Not implemented; always throws.
     */
    public Object clone() {
        throw new weblogic.utils.AssertionError("UNIMP");
    }

    private XMLName base = SchemaTypes.XSD_ANY_TYPE_ENAME;
    private XSDParticle contentModel;
    private List attributes = new ArrayList();
    private List attributeGroups = new ArrayList();
    private XSDAnyAttribute anyAttribute;
    private static final boolean DEBUG = false;

}
