/*
 * Models a list simple type whose item type is given either by name or by a nested anonymous
 * simple type. Only the name appears as an attribute. The nested type is reported as the only
 * child and is cloned along with the list.
 */
package weblogic.xml.schema.model;

import java.util.List;
import java.util.NoSuchElementException;

import weblogic.xml.stream.XMLName;

/**
 * XSDList implements the list variety of a simple type, whose items are
 * given either by an itemType name or by an anonymous simple type.
 */
public class XSDList extends XSDObject implements Cloneable {


   // constructors, create, etc. ----------------------
   public XSDList() {
   }

   // properties --------------------------------------
   public XMLName getItemType() { return itemType; }
   public void setItemType(XMLName itemType) { this.itemType = itemType; }

   public XSDBaseSimpleType getSimpleType() {
      return simpleType;
   }

   /**
    * The argument must be non-null, because its parent is set to this list straight away; passing
    * null throws NullPointerException.
    */
   public void setSimpleType(XSDBaseSimpleType simpleType) {
      this.simpleType = simpleType;
      this.simpleType.setParent(this);
   }


   // list characteristics ----------------------------
   public int getTypeCode()                       { return 9; }
   protected XMLName getXSDTypeName() { return SchemaTypes.LIST_ENAME; }


   // misc object support -----------------------------
   protected void getSubAttributes(List list, boolean useNSPrefix) {
      super.getSubAttributes(list, useNSPrefix);
      if (itemType!=null) {
         // The name is written with or without its namespace prefix, depending on useNSPrefix.
         String strType = getXMLNameAsXML(itemType, useNSPrefix);
         list.add(new XSDObjectAttribute("itemType", strType));
      }
   }

   public XSDObjectIterator getChildren() {
      return new ChildItr();
   }

   private class ChildItr implements XSDObjectIterator {
      /**
       * Starting at 1 when there is no nested type makes the iterator empty from the start;
       * otherwise it yields the simple type exactly once and then stops.
       */
      int idx = simpleType==null ? 1:0;

      public XSDObject next() throws NoSuchElementException {
         if (idx==0) {
            idx++;
            return simpleType;
         }
         throw new NoSuchElementException();
      }

      public boolean hasNext() {
         return idx==0;
      }
   }


   // cloner ------------------------------------------
   public Object clone() {
      XSDList o = (XSDList)super.clone();
      // A new ExpName is built from the item name, and the nested type is cloned rather than
      // shared between the two lists.
      o.itemType = itemType==null ? null : new ExpName(itemType);
      o.simpleType = simpleType==null ? null : (XSDBaseSimpleType)simpleType.clone();
      return o;
   }


   /* Data */
   private XMLName itemType;

   private XSDBaseSimpleType simpleType;

}
