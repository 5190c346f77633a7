/*
 * Models the key identity constraint. All selector and field handling comes from
 * XSDIdentityConstraint; this class supplies only its type code and element name.
 */
package weblogic.xml.schema.model;

import weblogic.utils.Debug;
import weblogic.xml.stream.XMLName;

public class XSDKey extends XSDIdentityConstraint implements Cloneable {
    public XSDKey() {
       super();
    }

    public XSDKey(XMLName name) {
      super( name );
   }

    public XSDKey(String uri, String prefix, String localName) {
      super( uri, prefix, localName );
   }

    public int getTypeCode() {
      return 26;
    }

    protected XMLName getXSDTypeName() {
      return SchemaTypes.KEY_ENAME;
    }

   public Object clone() {
     Debug.stackdump("TODO: clone UNIMP!");
     return null;
   }

}
