/*
 * Models an xsd:unique identity constraint. Its constructors hand the name straight to
 * XSDIdentityConstraint, and the class itself only supplies type code 28 and the element name used
 * for serialization, leaving all constraint state to the superclass.
 */
package weblogic.xml.schema.model;

import weblogic.utils.Debug;
import weblogic.xml.stream.XMLName;

/**
 * XSD model representation of a <code>xsd:unique</code> element.
 */
public class XSDUnique extends XSDIdentityConstraint 
  implements Cloneable {
   
    /** Construct a new XSDUnique */
    public XSDUnique() {
        super();
    }
    
    public XSDUnique(XMLName xname) {
        super(xname);
    }
    
    public XSDUnique(String namespace, String localname, String prefix) {
        super(namespace, localname, prefix);
    }
   
    public int getTypeCode() {
        return 28;
    }

    protected XMLName getXSDTypeName() {
        return SchemaTypes.UNIQUE_ENAME;
    }
   
    public Object clone() {
        // cloning is not implemented for this type
        Debug.stackdump("TODO: clone UNIMP!");
        return null;
    }
}
