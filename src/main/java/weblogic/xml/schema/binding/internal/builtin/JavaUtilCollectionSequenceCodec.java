/*
 * Maps any Collection to an xsd:sequence of xsd:anyType elements, each read and written by one
 * shared XSDAnyCodec. Reading collects entries in an ObjectAccumulator of Object and returns its
 * store as the result. Writing serializes each element of the collection in iteration order. The
 * HashSet and LinkedList sequence codecs swap the accumulator and getFinalObject together to
 * return their own collection type.
 */
package weblogic.xml.schema.binding.internal.builtin;

import java.util.Collection;

import weblogic.xml.schema.binding.DeserializationContext;
import weblogic.xml.schema.binding.DeserializationException;
import weblogic.xml.schema.binding.Deserializer;
import weblogic.xml.schema.binding.SequenceCodecBase;
import weblogic.xml.schema.binding.SerializationContext;
import weblogic.xml.schema.binding.SerializationException;
import weblogic.xml.schema.binding.Serializer;
import weblogic.xml.schema.binding.util.runtime.Accumulator;
import weblogic.xml.schema.binding.util.runtime.ObjectAccumulator;
import weblogic.xml.schema.binding.util.runtime.ObjectRefTable;
import weblogic.xml.schema.model.SchemaTypes;
import weblogic.xml.stream.ElementFactory;
import weblogic.xml.stream.XMLName;
import weblogic.xml.stream.XMLOutputStream;

/**
 * A class that is capable of (de)serializing an <code>java.util.Collection</code> to and from
 * an <code>xsd:sequence</code>.
 */
public class JavaUtilCollectionSequenceCodec extends SequenceCodecBase
{
  private static final XMLName ELEMENT_NAME = SchemaTypes.XSD_ANY_TYPE_ENAME;
  private static final XSDAnyCodec anyCodec = new XSDAnyCodec();

  private static final XMLName XML_TYPE =
    ElementFactory.createXMLName("java:language_builtins.util", "Collection");

  protected XMLName getXmlType() {return XML_TYPE;}

  //------------------------------------------------------------------------
  // Deserialization
  //------------------------------------------------------------------------

  protected Accumulator createAccumulator(DeserializationContext deserContext) {
    // Entries are stored as Object, and getFinalObject below expects this ObjectAccumulator type.
    return new ObjectAccumulator(Object.class);
  }

  protected Deserializer getSequenceElementDeserializer(DeserializationContext deserContext)
    throws DeserializationException
  {
    return anyCodec;
  }

  protected Serializer getSequenceElementSerializer(SerializationContext context) throws SerializationException  {
    return anyCodec;
  }

  //------------------------------------------------------------------------
  // Deserialization
  //------------------------------------------------------------------------

  protected XMLName getSequenceElementXMLName() {
    return ELEMENT_NAME;
  }

  /**
   * Returns the accumulator's store itself as the deserialized collection.
   */
  protected Object getFinalObject(Accumulator acc) {
    return ((ObjectAccumulator) acc).getStore();
  }

  //------------------------------------------------------------------------
  // Serialization
  //------------------------------------------------------------------------

  protected void doContents(Object obj, ObjectRefTable.Entry entry, XMLOutputStream xmlOut, SerializationContext context)
  throws SerializationException{
    // Each element is written under the xsd:anyType name, and each entry is passed to anyCodec
    // exactly as it is.
    Collection coll = (Collection)obj;
    for (Object anObject : coll) {
      anyCodec.serialize(anObject, ELEMENT_NAME, xmlOut, context);
    }
  }

  /**
   * Reports the collection's size as the occurrence count; no bound is checked here.
   */
  protected int checkMinMaxOccurs(Object obj) {
    return getSequenceObjectLength(obj);
  }

  /**
   * An argument that is not a Collection fails the cast with ClassCastException.
   */
  protected int getSequenceObjectLength(Object obj) {
    return ((Collection)obj).size();
  }
}
