/*
 * Supplies the fixed type code 13 and the appinfo element name for this annotation entry; cloning
 * adds nothing beyond the superclass copy.
 */
package weblogic.xml.schema.model;

import weblogic.xml.stream.XMLName;

/**
 * An appinfo entry of an annotation.
 */
public class XSDAppinfo extends XSDAnnotationInfo implements Cloneable {

    public int getTypeCode() { return 13; }

    protected XMLName getXSDTypeName() {
        return SchemaTypes.APPINFO_ENAME;
    }

    public Object clone() {
        XSDAppinfo newObj = (XSDAppinfo) super.clone();
        return newObj;
    }

}
