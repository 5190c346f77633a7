/*
 * Models the keyref identity constraint, which adds a refer string to the selector and fields it
 * inherits from XSDIdentityConstraint.
 */
package weblogic.xml.schema.model;

import java.util.List;

import weblogic.utils.Debug;
import weblogic.xml.stream.XMLName;

public class XSDKeyref extends XSDIdentityConstraint implements Cloneable {
    public XSDKeyref() {
       super();
    }

    public XSDKeyref(XMLName name) {
      super( name );
   }

    public XSDKeyref(String uri, String prefix, String localName) {
      super( uri, prefix, localName );
   }

    public int getTypeCode() {
      return 27;
    }

    protected XMLName getXSDTypeName() {
      return SchemaTypes.KEYREF_ENAME;
    }

    public String getRefer() {
      return refer;
    }

    public void setRefer( String refer ) {
      this.refer = refer;
    }

    /**
     * The refer value is written as an attribute exactly as stored, after the inherited ones, and
     * left out when null; unlike XSDList's itemType it is a plain String, not an XMLName.
     */
    protected void getSubAttributes(List list, boolean useNSPrefix) {
      super.getSubAttributes(list, useNSPrefix);
      if (refer!=null)
         list.add(new XSDObjectAttribute("refer", refer));
    }


   public Object clone() {
     Debug.stackdump("TODO: clone UNIMP!");
     return null;
   }

    // local data
    private String refer;

}
