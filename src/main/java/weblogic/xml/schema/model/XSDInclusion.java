/*
 * Base for schema nodes that refer to another document by location. It stores the optional
 * schemaLocation string, writes it as an attribute when it is set, and reports no children.
 */
package weblogic.xml.schema.model;

import java.util.List;

import weblogic.utils.Debug;

/**
 * The base class XSD objects that proxy other documents, the schemaLocation
 * property includes the details of the document's location.
 */
public abstract class XSDInclusion extends XSDObject implements Cloneable {

   // Constructors ------------------------------------
   public XSDInclusion() {
      super();
   }


   // Some methods for processing ---------------------

   /**
    * @return <code>null</code> if it is not set...
    */
   public String getSchemaLocation() {
      // null means no location was given, and getSubAttributes then leaves the attribute out.
      return schemaLocation;
   }

   /**
    * @param location sets the remote or local source of this XSDObject's contents
    */
   public void setSchemaLocation(String location) {
      this.schemaLocation=location;
   }


   // Identity ----------------------------------------
   protected void getSubAttributes(List list, boolean useNSPrefix) {
      super.getSubAttributes(list, useNSPrefix);
      // Subclasses such as XSDImport call this first, so schemaLocation comes before their own
      // attributes in the list.
      if (schemaLocation!=null)
         list.add(new XSDObjectAttribute("schemaLocation", schemaLocation));
   }


   // Children ----------------------------------------
   public XSDObjectIterator getChildren() {
      // Always returns the shared empty iterator, so tree walkers treat inclusions as leaves.
      return EmptyXSDObjectIterator.INSTANCE;
   }


   // cloner ------------------------------------------

   public Object clone() {
      Debug.stackdump("TODO: clone UNIMP!");
      return null;
   }


   // local data:
   private String schemaLocation;

}
