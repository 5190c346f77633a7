/*
 * Makes a model group into xsd:choice: it reports type code 16 and the choice element name, and
 * clones through XSDModelGroup.
 */
package weblogic.xml.schema.model;

import weblogic.xml.stream.XMLName;

/**
 * The choice model group.
 */
public class XSDChoice extends XSDModelGroup implements Cloneable {

    public XSDChoice() {
        super();
    }

    public int getTypeCode() {
        return 16;
    }

    protected XMLName getXSDTypeName() {
        return SchemaTypes.CHOICE_ENAME;
    }

    public Object clone() {
        return super.clone();
    }
}
