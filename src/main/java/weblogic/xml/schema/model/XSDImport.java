/*
 * Models a schema import, adding an optional namespace to the schemaLocation handling it inherits
 * from XSDInclusion. The namespace is written as a namespace attribute after the inherited
 * attributes, and only when it is non-null.
 */
package weblogic.xml.schema.model;

import java.util.List;

import weblogic.utils.Debug;
import weblogic.xml.stream.XMLName;

/*
 * Imports another schema.  Can include an optional
 * namespace and optional location of that schema.
 */
public class XSDImport extends XSDInclusion implements Cloneable {

   // Constructors ------------------------------------
   public XSDImport() {
      super();
   }


   // Misc object support -----------------------------
   public int getTypeCode() {
      return 33;
   }

   protected XMLName getXSDTypeName() {
      return SchemaTypes.IMPORT_ENAME;
   }

   // Identity ----------------------------------------
   public String getNamespace() {
      return namespace;
   }

   public void setNamespace(String namespace) {
      this.namespace=namespace;
   }

   protected void getSubAttributes(List list, boolean useNSPrefix) {
      super.getSubAttributes(list, useNSPrefix);
      if (namespace!=null)
         list.add(new XSDObjectAttribute("namespace", namespace));
   }


   // cloner ------------------------------------------

   public Object clone() {
      Debug.stackdump("TODO: clone UNIMP!");
      return null;
   }

   public String toString() {
      // Reports only the namespace, not the schema location; an unset namespace prints as null.
      return "XSDImport: "+
             " namespace="+namespace;
   }


   // local data:
   private String namespace;

}
