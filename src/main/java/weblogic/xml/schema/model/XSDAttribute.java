package weblogic.xml.schema.model;

import java.util.List;
import java.util.NoSuchElementException;

import weblogic.xml.stream.XMLName;

/**
 * A concrete implementation of XSDAttributeBase.
 */
public class XSDAttribute extends XSDAttributeBase implements Cloneable {

    public XSDAttribute(XMLName xmlName) {
        super(xmlName);
    }

    public XSDAttribute(String ns, String name, String prefix) {
        super(new ExpName(ns, name, prefix));
    }

    public XSDAttribute() {
        this(null, null, null);
    }

    public int getTypeCode() {
        return 3;
    }

    protected XMLName getXSDTypeName() {
        return SchemaTypes.ATTRIBUTE_ENAME;
    }

    public XMLName getType() {
        return type;
    }

    /**
     * Returns the type specified. This is either an XSDSimpleType or a
     * built-in type. If this value is unset, xsd:anySimpleType is
     * assumed. Note that no resolution is done, so the
     * result of this method may be a user-defined simple type which
     * itself must be decoded. If an anonymous type is specified, that
     * type is returned.
     *
     * @see #getType
     */
    public XSDAnyType getTypeObject() throws XSDException {
        if( anonymousType != null ) return anonymousType;
        if( type != null ) {
            XSDAnyType rVal = lookupType(type);
            if (rVal==null) {
                throw new XSDValidityException("unable to resolve type name "+
                      type);
            }
            return rVal;
        }
        return lookupType(SchemaTypes.XSD_ANY_SIMPLE_TYPE_ENAME);
    }

    public void setType(XMLName type) {
        this.type = type;
    }

    public XSDAttribute getRefObject() throws XSDException {
        XMLName ref = getRef();
        if( ref==null ) throw new XSDException("ref attribute is unset");
        XSDAttribute found = lookupAttribute(ref);
        if (found==null) throw createInvalidRefException(ref);
        return found;
    }

    public AttributeUses getUse() {
        return use;
    }

    public void setUse(AttributeUses use){
        this.use = use;
    }

    public FormChoice getForm() {
        return form;
    }

    public void setForm (FormChoice form) {
        this.form = form;
    }

    /**
     * Returns a non-null instance contraint if specified.
     */
    public ValueConstraint getValueConstraint() {
        return valueConstraint;
    }

    public void setValueConstraint(ValueConstraint vc) {
        valueConstraint = vc;

    }

    /**
     * Returns true if a value constraint is specified, and the
     * type is "fixed".
     */
    public boolean isFixed() {
        if (valueConstraint==null) return false;
        return valueConstraint.getType()==ValueConstraint.Type.FIXED;
    }

    /**
     * Returns true if a value constraint is specified, and the
     * type is "default".
     */
    public boolean hasDefault() {
        if (valueConstraint==null) return false;
        return valueConstraint.getType()==ValueConstraint.Type.DEFAULT;
    }

    /**
     * Returns the value of any value constraint.
     */
    public String getValueConstraintValue() {
        return valueConstraint==null ? null : valueConstraint.getValue();
    }

    public XSDBaseSimpleType getAnonymousType() {
        return anonymousType;
    }

    public void setAnonymousType(XSDBaseSimpleType anon) {
        anonymousType = anon;
        anonymousType.setParent(this);
    }

    /**
     *  adds "type", the value constraint, "use" and "form" to return value.
     */
    protected void getSubAttributes(List subs,
        boolean incomingIsQualified) {
        super.getSubAttributes(subs, incomingIsQualified);

        if (type!=null) {
            String type_sub =
                getXMLNameAsXML(type, incomingIsQualified);
            subs.add(new XSDObjectAttribute("type", type_sub));
        }

        if (valueConstraint!=null) {
            String name = valueConstraint.getType().toXMLString();  // default|fixed
            String value = valueConstraint.getValue();
            subs.add(new XSDObjectAttribute(name, value));
        }

        if( use != null ) {
            String useValue = use.toXMLString();
            XSDObjectAttribute xoa = new XSDObjectAttribute( "use", useValue );
            subs.add( xoa );
        }

        if( form != null ) {
            XSDObjectAttribute xoa = new XSDObjectAttribute( "form", form.toString() );
            subs.add( xoa );
        }
    }

    private XMLName type;

    private XSDBaseSimpleType anonymousType;

    private ValueConstraint valueConstraint;
    private AttributeUses use;
    private FormChoice form;

    public XSDObjectIterator getChildren() {
        return new ChildItr();
    }

    private class ChildItr implements XSDObjectIterator {
        int idx = 0;
        {
            if (anonymousType==null) idx++;
        }
        public XSDObject next() throws NoSuchElementException {
            if (idx==0) {
                idx++;
                return anonymousType;
            }
            throw new NoSuchElementException();
        }

        public boolean hasNext() {
            return idx==0;
        }
    }


    /**
     * Returns a deep clone of this object. External objects may or may not be
     * cloned. See XSDObject.clone for details.
     */
    public Object clone() {
        XSDAttribute newObj = (XSDAttribute) super.clone();

        if (type != null) {
            newObj.type = new ExpName(type);
        }

        if (anonymousType != null) {
            newObj.anonymousType = (XSDBaseSimpleType) anonymousType.clone();
        }

        // EXTERNAL OBJECTS NOT CLONED
        newObj.valueConstraint = valueConstraint;
        newObj.form = form;

        return newObj;
    }

}
