/*
 * Models a field entry of an identity constraint: a leaf node whose only data of its own is an
 * xpath string. That string is written as the xpath attribute when it is set, and it is copied on
 * clone.
 */
package weblogic.xml.schema.model;

import java.util.List;

import weblogic.xml.stream.XMLName;

public class XSDField extends XSDObject implements Cloneable {

   public XSDField() {
      super();
   }

   public String getXpath() {
      return xpath;
   }

   public void setXpath(String xpath) {
      this.xpath = xpath;
   }

    public int getTypeCode() {
      return 30;
    }

    protected XMLName getXSDTypeName() {
      return SchemaTypes.FIELD_ENAME;
    }

   public XSDObjectIterator getChildren() {
      // Fields have no child nodes, so the shared empty iterator is returned.
      return EmptyXSDObjectIterator.INSTANCE;
   }

   // local data
   private String xpath;


    protected void getSubAttributes( List list, boolean useNSPrefix ) {
      super.getSubAttributes( list, useNSPrefix );
      if( xpath != null ) {
        list.add( new XSDObjectAttribute( "xpath", xpath ) );
      }
    }

   public Object clone() {
      XSDField elem = (XSDField) super.clone();
      elem.xpath=xpath;
      return elem;
   }
}
