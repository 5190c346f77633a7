package weblogic.xml.schema.model;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

import weblogic.utils.Debug;
import weblogic.xml.stream.XMLName;

/**
 * Corresponds to a complexContent element in XML Schema.
 *
 */
public class XSDComplexContent extends XSDObject implements Cloneable {

    /**
     * Returns the "mixed" attribute.
     * Will be null unless explicitly set.
     */
    public Boolean isMixed() {
        return mixed;
    }

    // convenience method; unset means not mixed
    public boolean isMixedDefaulted() {
        return mixed==null ? false : mixed.booleanValue();
    }

    public void setMixed(boolean isMixed) {
        mixed = makeBoolean(isMixed);
    }

    public void setDerivation(XSDComplexContentDerivation derivation) {
        this.derivation = derivation;
    }

    public void setExtension(XSDComplexContentExtension derivation) {
        this.derivation = derivation;
    }

    public void setRestriction(XSDComplexContentRestriction derivation) {
        this.derivation = derivation;
    }

    public XSDComplexContentDerivation getDerivation() {
        return derivation;
    }

    public boolean isExtension() throws XSDValidityException {
        checkForNullDerivation();
        boolean result = derivation.getTypeCode()==21;
        Debug.assertion( isRestriction() != result );
        return result;
    }

    public boolean isRestriction() throws XSDValidityException {
        checkForNullDerivation();
        return derivation.getTypeCode()==22;
    }

    /**
     * Convenience method.
     */
    private void checkForNullDerivation() throws XSDValidityException {
        if (derivation==null) {
            String message = getXSDTypeName() + " must contain either " +
                SchemaTypes.EXTENSION_ENAME + " or " + SchemaTypes.RESTRICTION_ENAME;
            throw new XSDValidityException(message);
        }
    }

    /**
     * Returns the type code for this object.
     */
    public int getTypeCode() {
        return 20;
    }

    /**
     * Returns an element String for this object, which will be useful in
     * writing a display of a tree representing this object.
     */
    protected XMLName getXSDTypeName() {
        return SchemaTypes.COMPLEX_CONTENT_ENAME;
    }

    /**
     * Returns the base type name of the derivation.
     */
    public XMLName getBaseType() throws XSDValidityException {
        checkForNullDerivation();
        return derivation.getBase();
    }

    protected void getSubAttributes(List object_list_arg,
        boolean incoming_is_qualified) {
        super.getSubAttributes(object_list_arg, incoming_is_qualified);
        if (mixed!=null) {
            String is_mixed_string = booleanAttribute(mixed);
            object_list_arg.add(new XSDObjectAttribute("mixed", is_mixed_string));
        }
    }

    /**
     * Returns an interator over all children as defined by this class
     * instance.
     */
    public XSDObjectIterator getChildren() {
        return new ChildItr();
    }

    /**
     * Returns a deep clone of this object. External objects may or may not be
     * cloned. See XSDObject.clone for details.
     */
    public Object clone() {
        XSDComplexContent newObj = (XSDComplexContent) super.clone();

        if (derivation != null) {
            newObj.derivation = (XSDComplexContentDerivation) derivation.clone();
        } else {
            newObj.derivation = null;
        }

        return newObj;
    }

    private class ChildItr implements XSDObjectIterator {

        ChildItr() {
            List children = new ArrayList(2);
            if (derivation!=null) children.add(derivation);
            itr = children.iterator();
        }

        public XSDObject next() throws NoSuchElementException  {
            return (XSDObject) itr.next();
        }

        public boolean hasNext() {
            return itr.hasNext();
        }

        private Iterator itr;
    }


    private Boolean mixed;
    private XSDComplexContentDerivation derivation;
    private static final boolean DEBUG=true;

}
