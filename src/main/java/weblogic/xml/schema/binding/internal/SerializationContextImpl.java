/*
 * Carries the mutable state a serializer consults while writing one object graph: type mapping,
 * encoding style, current phase, and whether output is inside an attribute or the top-level
 * element. It also holds a table of multi-referenced objects. Namespace prefixes are either looked
 * up by URI in a caller-supplied map or generated in sequence. Nothing here changes the phase or
 * position flags by itself; callers set them as they move through the output.
 */
package weblogic.xml.schema.binding.internal;

import java.util.Map;

import javax.xml.soap.SOAPElement;
import javax.xml.soap.SOAPMessage;

import weblogic.xml.schema.binding.EncodingStyle;
import weblogic.xml.schema.binding.SerializationContext;
import weblogic.xml.schema.binding.SerializationPhase;
import weblogic.xml.schema.binding.TypeMapping;
import weblogic.xml.schema.binding.util.runtime.ObjectRefTable;

public class SerializationContextImpl
   implements SerializationContext
{
   private boolean inAttribute = false;
   private TypeMapping mapping;
   /**
    * Starts in the FILL phase, with literal encoding, at the top-level element and outside any
    * attribute.
    */
   private SerializationPhase phase = SerializationPhase.FILL;
   /**
    * One table per context, created with it and never replaced; getObjectRefTable always hands out
    * this same instance.
    */
   private final ObjectRefTable objectRefTable = new ObjectRefTable();
   private boolean inTopLevelElement = true;
   private EncodingStyle encodingStyle = EncodingStyle.LITERAL;
   private boolean qualifyElements=true;
   /**
    * Counter behind getNextRandomPrefix; it starts at zero and is never reset within a context.
    */
   private int prefixCount=0;
   private boolean strictValidation = true;
   private boolean includeXsiType=false;
   /**
    * Keyed by namespace URI, with prefixes as values; null until set, a case getPrefixForUri
    * handles.
    */
   private java.util.Map namespacePrefixMap = null;
   private SOAPElement element;
   private SOAPMessage message;

   public boolean isIncludeXsiType() {
     return this.includeXsiType;
   }

   public void setIncludeXsiType(boolean includeXsiType) {
     this.includeXsiType = includeXsiType;
   }

   public boolean isStrictValidation()
   {
      return strictValidation;
   }

   public void setStrictValidation(boolean strictValidation) {
      this.strictValidation = strictValidation;
   }

   public boolean isQualifyElements() {
      return this.qualifyElements;
   }

   public void setQualifyElements( boolean qualifyElements ) {
      this.qualifyElements=qualifyElements;
   }

   public EncodingStyle getEncodingStyle() {
      return this.encodingStyle;
   }

   public void setEncodingStyle( EncodingStyle encodingStyle ) {
      this.encodingStyle = encodingStyle;
   }

   public ObjectRefTable getObjectRefTable() {
      return objectRefTable;
   }

   /**
    * Returns true if no multi-ref objects have been deferred to the end of the XML stream.
    */
   public boolean isMultiRefEmpty() {
      // Calls getMultiRefObjects on every invocation and checks only whether a first element
      // exists.
      return !getObjectRefTable().getMultiRefObjects().hasNext();
   }

   public SerializationPhase getPhase() {
      return phase;
   }

   public void setPhase( SerializationPhase phase ) {
      this.phase = phase;
   }

   public boolean isInTopLevelElement() {
      return inTopLevelElement;
   }

   public void setInTopLevelElement( boolean inTopLevelElement ) {
      this.inTopLevelElement = inTopLevelElement;
   }

   public boolean isInAttribute() {
      return inAttribute;
   }

   public void setInAttribute( boolean inAttribute ) {
      this.inAttribute = inAttribute;
   }

   public java.util.Map getNamespacePrefixMap() {
      return namespacePrefixMap;
   }

   public void setNamespacePrefixMap( java.util.Map namespacePrefixMap ) {
      this.namespacePrefixMap=namespacePrefixMap;
   }

   /**
    * Returns null both when no map has been set and when the URI has no entry, so callers cannot
    * tell those cases apart. Example: with no map set, getPrefixForUri("urn:a") is null.
    */
   public String getPrefixForUri(String uri) {
      if ( namespacePrefixMap!=null ) {
         return (String)namespacePrefixMap.get(uri);
      }
      else return null;
   }

   public String getNextRandomPrefix() {
      // Increments before building the string, so the first call returns "n1", the second "n2",
      // and so on. The prefixes are sequential, not random, and are unique only within this
      // context.
      prefixCount++;
      return "n"+prefixCount;
   }

   public TypeMapping getMapping() {
      return mapping;
   }

   public void setMapping( TypeMapping mapping ) {
      this.mapping = mapping;
   }

   public SOAPElement getSOAPElement() {
      return element;
   }

   public void setSOAPElement(SOAPElement element ) {
      this.element = element;
   }

   public SOAPMessage getSOAPMessage() {
      return message;
   }

   public void setSOAPMessage(SOAPMessage message) {
      this.message = message;
   }

   private static final boolean ASSERT = false;
}
