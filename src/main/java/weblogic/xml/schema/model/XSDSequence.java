/*
 * A sequence model group that specializes XSDModelGroup by reporting type code 5 and
 * SchemaTypes.SEQUENCE_ENAME as its schema element name.
 */
package weblogic.xml.schema.model;

import weblogic.xml.stream.XMLName;

/**
 * The sequence model group.
 */
public class XSDSequence extends XSDModelGroup implements Cloneable {

    public XSDSequence() {
        super();
    }

    public int getTypeCode() {
        return 5;
    }

    protected XMLName getXSDTypeName() {
        return SchemaTypes.SEQUENCE_ENAME;
    }

    public Object clone() {
        return super.clone();
    }
}
