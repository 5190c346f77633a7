package weblogic.xml.schema.model;

import java.util.List;

import weblogic.xml.stream.XMLName;

/**
 * An abstract base class for an XSDAttribute or an XSDAttributeGroup.
 * Contains a "ref" attribute.
 */
public abstract class XSDAttributeBase extends XSDNamedObject implements Cloneable {

    public XSDAttributeBase(XMLName xmlName) {
        super(xmlName);
    }

    public XSDAttributeBase(String ns, String name, String prefix) {
        super(new ExpName(ns, name, prefix));
    }

    public XSDAttributeBase() {
        this(null, null, null);
    }

    public XMLName getRef() {
        return ref;
    }

    public void setRef(XMLName ref) {
        this.ref = ref;
    }

    /**
     * Returns true, false, or null.
     */
    public Boolean isFormQualified() {
        return formQualified==null ? null : formQualified;
    }

    /**
     * Sets this value. Note that the name "form-qualified" is used
     * to hold this value in memory.
     */
    public void setFormQualified(boolean val) {
        formQualified = val ? Boolean.TRUE : Boolean.FALSE;
    }

    /**
     * Returns form qualified as true or false, even if not initially
     * set. For attributes the default is unqualified
     * unless the containing schema overrides this.
     */
    public boolean isFormQualifiedResolved() {
        if (formQualified!=null) {
            return formQualified.booleanValue();
        }
        XSDSchema schema = XSDSchema.getSchema(this);
        return schema!=null ? schema.isAttributeFormDefaultQualified() : false;
    }

    /**
     * Adds the "ref" attribute, if set.
     */
    protected void getSubAttributes(List subs, boolean incomingIsQualified) {
        super.getSubAttributes(subs, incomingIsQualified);
        if (ref!=null) {
            subs.add(new XSDObjectAttribute("ref", ref.getQualifiedName()));
        }
    }

    private XMLName ref;
    private Boolean formQualified = null;

    /**
     * Returns a deep clone of this object. External objects may or may not be
     * cloned. See XSDObject.clone for details.
     */
    public Object clone() {
        XSDAttributeBase newObj = (XSDAttributeBase) super.clone();

        if (ref != null) {
            newObj.ref = new ExpName(ref);
        }

        if (formQualified != null) {
            // this is a Boolean, not a boolean
            newObj.formQualified = new Boolean(formQualified.booleanValue());
        } else {
            newObj.formQualified = null;
        }

        // EXTERNAL OBJECTS NOT CLONED

        return newObj;
    }

}
