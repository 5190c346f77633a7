/*
 * A base codec for arrays written as a flat run of repeated child elements. Subclasses supply the
 * element name, the serializer and deserializer for each element, and an Accumulator that turns
 * the collected values into the result. Deserialization takes one of two paths. A complete type
 * consumes its own wrapper element and then reads its children. An incomplete type has no wrapper,
 * so it reads sibling elements for as long as their local name matches the sequence element or
 * multiRef. Both paths end in checkMinMaxOccurs. Serialization runs through doContents, which
 * applies this codec's form setting to element qualification for each item.
 */
package weblogic.xml.schema.binding;

import java.lang.reflect.Array;

import weblogic.xml.schema.binding.util.runtime.Accumulator;
import weblogic.xml.schema.binding.util.runtime.ObjectRefTable;
import weblogic.xml.stream.Attribute;
import weblogic.xml.stream.StartElement;
import weblogic.xml.stream.XMLEvent;
import weblogic.xml.stream.XMLInputStream;
import weblogic.xml.stream.XMLName;
import weblogic.xml.stream.XMLOutputStream;
import weblogic.xml.stream.XMLStreamException;

/**
 * This class refactors the serialization and deserialization of the
 * composite xml types that represent a sequence. This pattern occurs
 * when a java array is represented in schema as:
 *
<xmp>
 <xsd:complexType name="ArrayOfint">
   <xsd:all>
     <xsd:element name="foo" type="int" minOccurs="0" maxOccurs="unbounded"/>
   </xsd:all>
 </xsd:complexType>
</xmp> 
 */
public abstract class SequenceCodecBase
  extends SoapArrayCodecBase
{
  private static final boolean DEBUG = false;
  private static final boolean ASSERT = false;
  /**
   * The local name of multi-reference elements. The incomplete path keeps reading when it meets
   * one, even though its name differs from the sequence element.
   */
  private static final String MULTIREF = "multiRef";

  // attribute deserialization is not supported for sequences
  @Override
  public Object deserialize(XMLName elementName,
                            Attribute a,
                            DeserializationContext context)
    throws DeserializationException
  {
    // Sequences come only from elements, so the attribute path always throws.
    throw new weblogic.utils.AssertionError("UNIMP");
  }

  /** create the accumulator that collects the deserialized sequence elements */
  protected abstract Accumulator createAccumulator
    (DeserializationContext context);

  /** return the deserializer for each element of the sequence */
  protected abstract Deserializer getSequenceElementDeserializer
    (DeserializationContext context)
      throws DeserializationException;

  /** return the serializer for each element of the sequence */
  protected abstract Serializer getSequenceElementSerializer
    (SerializationContext context)
      throws SerializationException;

  /** internal hook used to get the name of each start element for the sequence */
  protected abstract XMLName getSequenceElementXMLName();

  /**
   * Deserialize an element off the stream and return the associated
   * java object.
   *
   * @param elementName the element name to return when deserializing
   * @param stream the stream to read values from
   * @param context the deserialization context to use
   */
  @Override
  public Object deserialize(XMLName elementName,
                            XMLInputStream stream,
                            DeserializationContext context)
    throws DeserializationException
  {
    try {
      // If skip(START_ELEMENT) returns false, deserialization stops with "bad xml" before any element is
      // peeked or cast.
      if (!stream.skip(XMLEvent.START_ELEMENT))
        throw new DeserializationException("bad xml");

      // A nil sequence is skipped whole and returns null, not an empty array, so no min/maxOccurs
      // check runs.
      if (RuntimeUtils.checkForXsiNil((StartElement)stream.peek())) {
        stream.skipElement();
        return null; 
      }

      // An incomplete type has no wrapper, so the start element is left unconsumed and handed on.
      if (!isCompleteType())
        return deserialize_incomplete(elementName, stream, context);

      // A complete type consumes its wrapper start element here. A reference on that element leads
      // to the referred object instead of reading any children.
      StartElement se = (StartElement) stream.next();
      // ignore and consume single id atts
      String ref = checkForRef(se);
      if (ref != null)
        return deserializeReferredObject(ref, this, elementName, stream, context);

      Accumulator accum = createAccumulator(context);

      Deserializer elementDes = getSequenceElementDeserializer(context);
      XMLName      xmlName    = getSequenceElementXMLName();

      // Unlike the incomplete path, no name check is made here; each child is deserialized under
      // xmlName rather than its own name.
      for (se = getNextStartElement(stream);
           se != null; 
           se = getNextStartElement(stream)) 
      {
        Object val = elementDes.deserialize(xmlName, stream, context);
        accum.append(val);
      }

      // For complete types the min/maxOccurs check returns the length without testing any bound.
      Object array = getFinalObject(accum);
      checkMinMaxOccurs(array);
      return array;
    }
    catch (XMLStreamException ex) {
      throw new DeserializationException(ex.getMessage(), ex);
    }
  }

  // FIXME. this method shares a lot of common logic with
  // deserialize(). the only problem is in getting the "done"
  // predicate right and also in finding out how to tell these guys
  // when to stop incomplete elements
  public Object deserialize_incomplete(XMLName elementName,
                                       XMLInputStream stream,
                                       DeserializationContext context)
    throws DeserializationException, XMLStreamException
  {
    // The element is only peeked, because the element deserializer for the first item must still
    // find it on the stream.
    StartElement se = (StartElement) stream.peek();

    String ref = checkForRef(se);
    if (ref != null) {
      stream.next(); // <- consume the start element
      return deserializeReferredObject(ref, this, elementName, stream, context);
    }

    Accumulator          accum         = createAccumulator(context);
    Deserializer        elementDes    = getSequenceElementDeserializer(context);
    XMLName             xmlName       = getSequenceElementXMLName();
    String               name          = xmlName.getLocalName();

    // The loop starts with the peeked element and stops at the first one whose local name is
    // neither the sequence name nor multiRef. For <item/><item/><other/> it reads two values and
    // stops at other. Namespaces are not compared.
    for ( ;se != null; se = getNextStartElement(stream, false)) {
      String peeked = se.getName().getLocalName();
      if (!name.equals(peeked) && !MULTIREF.equals(peeked))
        break;
      Object      val         = elementDes.deserialize(xmlName, stream, context);
      accum.append(val);
    }

    Object array = getFinalObject(accum);
    checkMinMaxOccurs(array);
    return array;
  }

  /** minOccurs constraint. sub-classes can override this setting. */
  protected long         getMinOccurs()  { return 1; }

  /** maxOccurs constraint. See {@link #getMinOccurs()}. -ve value means unbounded. */
  protected long         getMaxOccurs()  { return -1; }

  /**
   * The result is measured with Array.getLength, so an override that returns a non-array must also
   * override getSequenceObjectLength.
   */
  protected Object getFinalObject(Accumulator accum)
  {
    return accum.getFinalArray();
  }

  /**
   * Check min/max occurs constraints. Return the length of the
   * underlying object.
   *
   * @param sequenceObject an array or List etc.
   */
  protected int checkMinMaxOccurs(Object sequenceObject)
    throws DeserializationException
  {
    int len = getSequenceObjectLength(sequenceObject);

    if (isCompleteType()) return len;

    // minOccurs
    long min = getMinOccurs();
    // With the default min of 1, an incomplete sequence that matched no elements fails here with
    // "found only 0".
    if (len < min) {
      String msg = "element " + getSequenceElementXMLName()
        + " did not meet minOccurs constraint of "+min
        +" -- found only " + len;
      throw new DeserializationException(msg);
    }

    // maxOccurs
    long max = getMaxOccurs();
    // With max = 3 and len = 4 this throws; with max = -1, any length passes.
    if (max >= 0 && len > max) {
      String msg = "element " + getSequenceElementXMLName()
        + " did not meet maxOccurs constraint of "+max
        +" -- found " + len;
      throw new DeserializationException(msg);
    }

    return len;
  }

  protected int getSequenceObjectLength(Object sequenceObject)
  {
    return java.lang.reflect.Array.getLength(sequenceObject);
  }
  /**
   * Runs the same check for serialization; only the message is carried over into the
   * SerializationException.
   */
  protected int checkMinMaxOccursSer(Object array)
    throws SerializationException
  {
    try {
      return checkMinMaxOccurs(array);
    } catch (DeserializationException ex) {
      throw new SerializationException(ex.getMessage());
    }
  }


  /** intercept serialization of multiref objects so that they are
   * inside the multiRef element
   */
  @Override
  protected void gatherContents(Object             array,
                                ObjectRefTable.Entry e,
                                XMLOutputStream    out,
                                SerializationContext context)
    throws SerializationException
  {

    // To make life a little simpler, shortcut if arrays of primitives
    // allowed. This will be the case when serializing sequences. Not the
    // general multi-ref case thought.
    if (isArrayOfPrimitive(array)) return;

    // Arrays of objects go through the same element-by-element walk that is used for writing.
    doContents(array, e, out, context);
  }


  /**
   * Writes each array element as one sequence element. The length comes from checkMinMaxOccursSer,
   * so a bound violation on an incomplete type stops this method before any item is written.
   */
  protected void doContents(Object             array,
                            ObjectRefTable.Entry e,
                            XMLOutputStream    out,
                            SerializationContext context)
    throws SerializationException
  {
    // step 1: get serializer for sequenced objects
    Serializer seqSer = getSequenceElementSerializer(context);

    // step 2: get the name of each element declared
    XMLName seqName = getSequenceElementXMLName();
    int     len     = checkMinMaxOccursSer(array);
    // The items are elements, so attribute mode is cleared once before the loop.
    context.setInAttribute(false);

    // step 3: for each element. serialize
    boolean q = context.isQualifyElements();
    // The caller's qualification is saved in q and restored after the loop. The form setting f is
    // set again before each item, so every item starts from it whatever the previous serializer
    // left.
    boolean f = isFormQualified();

    for (int i = 0; i < len; i++) {
      context.setQualifyElements(f);
      Object next = java.lang.reflect.Array.get(array, i);

      seqSer.serialize(next, seqName, out, context);
    }
    context.setQualifyElements(q);
  }

  @Override
  protected void writeContents(Object             array,
                               ObjectRefTable.Entry e,
                               XMLOutputStream    out,
                               SerializationContext context)
    throws SerializationException, XMLStreamException
  {
    String soapArrayType = null;
    // A SOAP array type is written only for SOAP encoding and complete types. The prefix it
    // returns is passed to removePrefixFromMap after the contents are written, and stays null when
    // nothing was written.
    if (isSoapEncoding(context) && isCompleteType()) {
      // always do this. component type may get introspected.
      soapArrayType = writeSoapArrayType(array, out, context);
    }
    
    doContents(array, e, out, context);
    removePrefixFromMap(soapArrayType, context);
  }


  /**
   * Do not add xsi:type unless in document-literal
   */
  @Override
  protected boolean writeXsiType(SerializationContext context)
  {
    return !isSoapEncoding(context);
  }
}
