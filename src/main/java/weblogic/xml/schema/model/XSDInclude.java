package weblogic.xml.schema.model;

import weblogic.xml.stream.XMLName;

/**
 * Includes another schema document with the same (or no) target namespace.
 */
public class XSDInclude extends XSDInclusion implements Cloneable {

   // Constructors ------------------------------------
   public XSDInclude() {
      super();
   }


   // Misc object support -----------------------------
   public int getTypeCode() {
      return 32;
   }

   protected XMLName getXSDTypeName() {
      return SchemaTypes.INCLUDE_ENAME;
   }


   // cloner ------------------------------------------

   public Object clone() {
      XSDInclude o = new XSDInclude();
      o.setSchemaLocation(getSchemaLocation());
      o.setID(getID());
      return o;
   }

   public String toString() {
      return "XSDInclude: schemaLocation="+getSchemaLocation();
   }

}
