/*
 * Carries the per-run state a deserializer reads and updates: the type mapping, the current SOAP
 * element and message, validation switches, encoding style, a prefix-to-namespace map, and a table
 * of objects already decoded under reference ids. The reference table resolves multi-ref values: a
 * decoder stores an object under its id and later lookups fetch it. resolveNullObject turns the
 * stored null marker back into null.
 */
package weblogic.xml.schema.binding.internal;

import java.util.HashMap;
import java.util.Map;

import javax.xml.soap.SOAPElement;
import javax.xml.soap.SOAPMessage;

import weblogic.xml.schema.binding.DeserializationContext;
import weblogic.xml.schema.binding.EncodingStyle;
import weblogic.xml.schema.binding.TypeMapping;

public final class DeserializationContextImpl
   implements DeserializationContext
{
   /**
    * Private marker stored in place of null; it is compared by identity, so no decoded value can
    * ever equal it.
    */
   private static final Object NULL_OBJECT = new Object();
   private static final boolean VERBOSE = true;

   private TypeMapping mapping;
   private SOAPElement soapElement;
   private SOAPMessage soapMessage;
   /**
    * Validation starts strict, with names checked by local name only, and the encoding style
    * starts as LITERAL.
    */
   private boolean validateNames = true;
   private boolean validateLocalNameOnly = true;
   private boolean strictValidation = true;
   /**
    * Stored and returned as the same reference; null until set.
    */
   private java.util.Map currentPrefixToNamespaceMap = null;

   public java.util.Map getCurrentPrefixToNamespaceMap() {
     return currentPrefixToNamespaceMap;
   }

   public void setCurrentPrefixToNamespaceMap(java.util.Map map) {
      this.currentPrefixToNamespaceMap=map;
   }

   public boolean isStrictValidation()
   {
      return strictValidation;
   }

   public void setStrictValidation(boolean strictValidation) {
      this.strictValidation = strictValidation;
   }

   /**
    * Entries persist until clearReferenceMap is called, so a context reused across messages still
    * holds the earlier ids.
    */
   private Map refMap = new HashMap();
   private EncodingStyle encodingStyle = EncodingStyle.LITERAL;


   public EncodingStyle getEncodingStyle() {
      return this.encodingStyle;
   }

   public void setEncodingStyle( EncodingStyle encodingStyle ) {
      this.encodingStyle = encodingStyle;
   }

   /**
    * Returns null only for an id never stored; an id stored with null returns the marker, which
    * callers pass through resolveNullObject. Example: after storeObjectWithReference("r1", null),
    * getObjectFromReference("r1") yields the marker and resolveNullObject turns it into null,
    * while "r2" yields null directly.
    */
   public Object getObjectFromReference(String reference) {
      return refMap.get(reference);
   }

   /**
    * Maps the placeholder stored for a null object back to null.
    */
   public Object resolveNullObject( Object obj ) {
      if ( obj==NULL_OBJECT ) {
         return null;
      } else {
         return obj;
      }
   }

   /**
    * Stores a placeholder for null objects, so that a stored null can be
    * told apart from a missing reference.
    */
   public void storeObjectWithReference(String reference, Object object) {
      if ( object==null ) {
         object = NULL_OBJECT;
      }
      // Storing again under the same reference replaces the earlier object.
      refMap.put(reference, object);
   }

   public void clearReferenceMap()
   {
      refMap.clear();
   }

   public TypeMapping getMapping() {
      return mapping;
   }

   public void setMapping( TypeMapping mapping ) {
      this.mapping = mapping;
   }

   public boolean isValidateNames() {
      return validateNames;
   }

   public void setValidateNames( boolean validateNames ) {
      this.validateNames = validateNames;
   }

   public boolean isValidateLocalNameOnly() {
      return validateLocalNameOnly;
   }

   public void setValidateLocalNameOnly( boolean validateLocalNameOnly ) {
      this.validateLocalNameOnly = validateLocalNameOnly;
   }

   public SOAPElement getSOAPElement() {
     return soapElement;
   }

   public void setSOAPElement(SOAPElement element) {
      this.soapElement=element;
   }

   public SOAPMessage getSOAPMessage() {
      return soapMessage;
   }

   public void setSOAPMessage( SOAPMessage message ) {
      this.soapMessage = message;
   }


}
