/*
 * Holds the structure shared by identity constraints: an optional selector and an ordered list of
 * fields. Tree walkers see these as children, with the selector first and then the fields in the
 * order they were added. Subclasses supply only the type code and the element name, plus any extra
 * attributes.
 */
package weblogic.xml.schema.model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

import weblogic.utils.Debug;
import weblogic.utils.collections.CombinedIterator;
import weblogic.utils.collections.SingleItemIterator;
import weblogic.xml.stream.XMLName;

/**
 * Base class for identity constraints: a selector plus a list of fields.
 */

public abstract class XSDIdentityConstraint extends XSDNamedObject implements Cloneable {


   public XSDIdentityConstraint() {
      super( new ExpName( null, null ) );
   }

   public XSDIdentityConstraint(XMLName name) {
      super( name );
   }

   public XSDIdentityConstraint(String uri, String prefix, String localName) {
      super( new ExpName( uri, prefix, localName ) );
   }

   public XSDSelector getSelector() {
      return selector;
   }

   public void setSelector( XSDSelector selector ) {
      this.selector = selector;
   }

   /**
    * Add a new field element to the field list
    */
   public void addField( XSDField field ) {
      // Insertion order is kept, and it is the order in which fields are iterated as children.
      fields.add( field );
      field.setParent(this);
   }

   /**
    * Remove a field element from the field list
    */
   public void removeField( XSDField field ) {
      // Removes the first element equal to the argument; a field that was never added is ignored.
      fields.remove( field );
   }

   /**
    * Returns a List of XSDField objects
    */
   public List getFields() {
      // Callers get a read-only view that reflects later changes; changes must go through addField
      // and removeField.
      return Collections.unmodifiableList(fields);
   }

   public XSDObjectIterator getChildren() {
      return new ChildItr();
   }

   // local data
   private XSDSelector selector;
   private List fields = new ArrayList();


   private class ChildItr implements XSDObjectIterator {

      /**
       * The sub-iterators are captured when this iterator is built, so a selector set afterwards
       * is not seen. Because the field list is an ArrayList, changing it during iteration makes
       * its iterator throw ConcurrentModificationException.
       */
      ChildItr() {
         int modelSize = 2;
         ArrayList listOfIterators = new ArrayList(modelSize);
         if (selector != null) listOfIterators.add(new SingleItemIterator(selector));
         if (fields!=null && fields.size()>0) listOfIterators.add(fields.iterator());
         multi_itr = new CombinedIterator(listOfIterators);
      }

      private final Iterator multi_itr;

      public XSDObject next() throws NoSuchElementException {
         return (XSDObject)multi_itr.next();
      }

      public boolean hasNext() {
         return multi_itr.hasNext();
      }
   }

   public Object clone() {
     Debug.stackdump("TODO: clone UNIMP!");
     return null;
   }

}
