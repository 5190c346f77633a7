/*
 * Maps any Collection to a one-dimensional SOAP-encoded array whose entries are all handled by a
 * single XSDAnyCodec and written under the xsd:anyType element name. Serialization describes the
 * array from the collection's size, then writes each element in iteration order. Deserialization
 * builds a collection through createCollectionObject and adds each entry the iterator yields.
 * Subclasses change the reported type name and the collection class by overriding getXmlType and
 * createCollectionObject.
 */
package weblogic.xml.schema.binding.internal.builtin;

import java.util.ArrayList;
import java.util.Collection;

import weblogic.xml.schema.binding.DeserializationContext;
import weblogic.xml.schema.binding.DeserializationException;
import weblogic.xml.schema.binding.Deserializer;
import weblogic.xml.schema.binding.SerializationContext;
import weblogic.xml.schema.binding.SerializationException;
import weblogic.xml.schema.binding.Serializer;
import weblogic.xml.schema.binding.SoapArrayCodecBase;
import weblogic.xml.schema.binding.internal.SoapArrayDescriptor;
import weblogic.xml.schema.model.SchemaTypes;
import weblogic.xml.stream.ElementFactory;
import weblogic.xml.stream.XMLName;
import weblogic.xml.stream.XMLOutputStream;
import weblogic.xml.stream.XMLStreamException;

/**
 * Serializes a <code>java.util.Collection</code> to a soapenc:Array.
 */
public class JavaUtilCollectionCodec extends SoapArrayCodecBase {

  private final static boolean DEBUG = false;
  private static final XMLName ITEM = SchemaTypes.XSD_ANY_TYPE_ENAME;
  /**
   * One shared instance serializes and deserializes every entry.
   */
  private static final XSDAnyCodec anyCodec = new XSDAnyCodec();

  private static final XMLName XML_TYPE =
    ElementFactory.createXMLName("java:language_builtins.util", "Collection");

  protected XMLName getXmlType() { return XML_TYPE; }

  protected Serializer getComponentSerializer(Object obj, SerializationContext context) throws SerializationException {
    return anyCodec;
  }

  protected Deserializer getComponentDeserializer(SoapArrayDescriptor arrDesc, DeserializationContext context)
  throws DeserializationException {
    return anyCodec;
  }

  /**
   * An empty rank list, shared by every descriptor built below.
   */
  private static final int[] ranks = new int[]{};
  protected SoapArrayDescriptor createArrayDescriptor(Object obj, SerializationContext context)
          throws SerializationException {
    // The descriptor declares anyCodec's type with one dimension of the collection's size; a
    // 3-element collection, for example, gives sizes {3}.
    int size = ((Collection)obj).size();
    int sizes[] = new int [] {size};
    SoapArrayDescriptor arrDesc = new SoapArrayDescriptor(anyCodec.getXmlType(), ranks, sizes);
    return arrDesc;
  }

  protected void  serializeOneDimArray(Object obj, Serializer compSer, XMLName compName, XMLOutputStream xmlOut,
                                       SerializationContext context)
          throws SerializationException {
    Collection coll = (Collection)obj;
    // Entries are written in the collection's iteration order, each under compName.
    for (Object o : coll) {
      compSer.serialize(o, compName, xmlOut, context);
    }
  }

  protected XMLName getComponentXMLName (Object obj, SerializationContext context)
  throws SerializationException {
    return ITEM;
  }

  protected boolean isMultiDimensionalSoapArray() {
    return false;
  }

  //----------------------- DESERIALIZATION ---------------

  protected Object createAndPopulateArray(EntryIterator it, SoapArrayDescriptor arrDesc, String elementId,
    DeserializationContext context) throws XMLStreamException, DeserializationException
  {
    // The capacity for the new collection is 8 unless the descriptor declares a first size from 0
    // to 7. Example: a declared 3 gives 3, while a declared 50 or a missing descriptor gives 8.
    int size = 8; // default size for collection

    if (arrDesc != null) {
      int[] sizes = arrDesc.getArraySizes();
      // the declared size is only a capacity hint; larger collections grow as entries are read
      if (sizes != null && sizes.length > 0 && sizes[0] >= 0 && sizes[0] < size) {
        size = sizes[0];
      }
    }

    Collection collection = createCollectionObject(size);

    // The collection is registered under elementId before any entry is read, so the reference
    // table already holds it while the entries are deserialized.
    if (elementId != null) { // reference enabled
      context.storeObjectWithReference(elementId, collection); // store the array object in the reference table
    }

    while (it.hasNext()) {
      collection.add(it.next());
    }

    return collection;
  }

  /**
   * The default collection used when reading; size serves only as its initial capacity.
   */
  protected Collection createCollectionObject(int size) {
    return new ArrayList(size);
  }
}
