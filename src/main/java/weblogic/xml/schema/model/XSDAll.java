/*
 * Makes a model group into xsd:all: it reports type code 15 and the all element name, and clones
 * through XSDModelGroup.
 */
package weblogic.xml.schema.model;

import weblogic.xml.stream.XMLName;

/**
 * The all model group.
 */
public class XSDAll extends XSDModelGroup implements Cloneable {

    public XSDAll() {
        super();
    }

    public int getTypeCode() {
        return 15;
    }

    protected XMLName getXSDTypeName() {
        return SchemaTypes.ALL_ENAME;
    }

    public Object clone() {
        return super.clone();
    }
}
