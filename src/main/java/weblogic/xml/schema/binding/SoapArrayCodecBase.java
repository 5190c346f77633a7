/*
 * Converts Java arrays to and from SOAP-encoded arrays. On output, writeContents writes the
 * arrayType attribute built by createArrayDescriptor, then walks the array recursively and passes
 * each innermost element to the component serializer; gatherContents does the same walk without
 * the attribute and does nothing for primitive-based arrays. On input, deserialize reads the
 * array's start element and handles nil and references. It then parses the arrayType attribute
 * into a descriptor and pulls entries one at a time through EntryIterator into either a pre-sized
 * array or an Accumulator. Subclasses steer this through isMultiDimensionalSoapArray,
 * getExpectedComponentClass and getExpectedArrayElementType.
 */
package weblogic.xml.schema.binding;

import java.lang.reflect.Array;
import java.util.NoSuchElementException;

import weblogic.utils.Debug;
import weblogic.xml.schema.binding.internal.SoapArrayDescriptor;
import weblogic.xml.schema.binding.internal.SoapTypes;
import weblogic.xml.schema.binding.util.runtime.Accumulator;
import weblogic.xml.schema.binding.util.runtime.AccumulatorFactory;
import weblogic.xml.schema.binding.util.runtime.ObjectRefTable;
import weblogic.xml.schema.binding.util.runtime.PropertyInfo;
import weblogic.xml.schema.model.ExpName;
import weblogic.xml.stream.Attribute;
import weblogic.xml.stream.ElementFactory;
import weblogic.xml.stream.StartElement;
import weblogic.xml.stream.XMLEvent;
import weblogic.xml.stream.XMLInputStream;
import weblogic.xml.stream.XMLName;
import weblogic.xml.stream.XMLOutputStream;
import weblogic.xml.stream.XMLStreamException;

public class SoapArrayCodecBase extends CodecBase {

  private static final boolean DEBUG = false;

  private static final boolean ASSERT = false;

  /**
   * Reports no properties, so isFormQualified returns false unless a subclass overrides this
   * together with getPropertyInfo.
   */
  public int getPropertyCount() {
    return 0;
  }

  /**
   * Every index is out of range, matching the zero property count.
   */
  public PropertyInfo getPropertyInfo(int idx) {
    throw new IndexOutOfBoundsException("invalid index " + idx);
  }

  protected XMLName getXmlType() {
    return SoapTypes.Array;
  }

  private static final int[] ranks = new int[0];

  protected SoapArrayDescriptor createArrayDescriptor(Object obj,
                                                      SerializationContext ctx)
    throws SerializationException {

    // Only the multidimensional walk below is implemented here, so one-dimensional-style
    // subclasses must supply their own descriptor.
    if (!isMultiDimensionalSoapArray())
      throw new weblogic.utils.AssertionError("sub classes using non-multidimensional style soap  arrays must override createArrayDescriptor");


    Class arrayType = obj.getClass();
    int size = 0;
    // Counts the nesting depth: for an int[][] the loop runs twice, giving size 2 and base type
    // int.
    while(arrayType.isArray()) {
      size++;
      arrayType = arrayType.getComponentType();
    }
    Class baseType = arrayType;


    int[] sizes = new int[size];

    // record the length of each dimension, following the first
    // element down into the nested arrays
    Object tmp = obj;
    for(int i = 0; i < sizes.length; i++) {
      int localSize = Array.getLength(tmp);
      sizes[i] = localSize;
      // A zero-length dimension stops the descent, so later dimensions stay 0: new String[0][5]
      // gives sizes {0, 0}, while new int[2][3] gives {2, 3}. Only the first element of each level
      // is sampled.
      if (localSize > 0) {
        tmp = Array.get(tmp, 0);
      } else
        break;
    }

    // The descriptor records the mapped XML type of the innermost base class.
    XMLName componentName = getComponentXMLType(obj, ctx);

    return new SoapArrayDescriptor(componentName, ranks, sizes);
  }


  /**
   * Defaults to the component's XML type, so entry elements are named after their type unless a
   * subclass overrides this.
   */
  protected XMLName getComponentXMLName(Object arr, SerializationContext ctx)
    throws SerializationException {
    return getComponentXMLType(arr, ctx);
  }

  protected XMLName getComponentXMLType(Object arr, SerializationContext ctx)
    throws SerializationException {
    Class arrayBaseType = getArrayBaseType(arr);

    XMLName componentType = ctx.getMapping().getXMLNameFromClass(arrayBaseType);

    // A class missing from the mapping becomes a SerializationException naming the class instead
    // of a null result.
    if (componentType == null) {
      String msg = "Failed to find xml type for java class "
        + arrayBaseType + " in the type mapping";
      throw new SerializationException(msg);
    }
    return componentType;
  }

  /**
   * A non-array object returns its own class.
   */
  protected final static Class getArrayBaseType(Object arr) {
    // walk down the component types to the base class
    Class cls = arr.getClass();
    while(cls.isArray()) {
      cls = cls.getComponentType();
    }
    return cls;
  }

  protected boolean isMultiDimensionalSoapArray() {
    // subclasses which just handle a series of single items
    // should override this to return false.
    // if true, the array is treated as a multidimensional array.
    // if false, the array is treated as just a series of items.
    return true;
  }


  /**
   * The class context comes from the XML name mapped for the component class and is used when
   * looking up its serializer.
   */
  protected ClassContext getClassContext(Class javaType, SerializationContext ctx) {
    XMLName elementName = ctx.getMapping().getXMLNameFromClass(javaType);
    return ClassContextFactory.newInstance().createClassContext(elementName);
  }

  protected SchemaContext getSchemaContext(XMLName elementName,
                                           DeserializationContext ctx)
    throws DeserializationException {
    // The schema context is keyed by the Java component class name, so deserializer lookup depends
    // on getComponentClass succeeding.
    String compClsName = getComponentClass(elementName, ctx).getName();
    SchemaContext sctx= SchemaContextFactory.newInstance().createSchemaContext(compClsName);

    return sctx;
  }

  /**
   * For a String[][] the multidimensional branch returns String, while the other branch returns
   * String[].
   */
  protected Class getComponentClass(Object arr, SerializationContext ctx) {

    // are we going to try to handle multi dimensional soap arrays?
    if (isMultiDimensionalSoapArray()) {
      Class cls = arr.getClass();
      while(cls.isArray()) {
        cls = cls.getComponentType();
      }
      return cls;
    } else {
      Class javaClass = arr.getClass();
      // not going to handle multiple arrays, just return one element
      return javaClass.getComponentType();
    }

  }


  public Object deserialize(XMLName elementName,
                            Attribute attr,
                            DeserializationContext ctx)
    throws DeserializationException {
    // This overload always fails, because an array cannot be read from an attribute value.
    throw new weblogic.utils.AssertionError("soap arrays not supported in attributes");
  }


  protected Class getComponentClass(XMLName elementName, DeserializationContext ctx)
    throws DeserializationException {
    // an expected component class overrides the mapped class.
    Class overrideType = getExpectedComponentClass();
    if (overrideType != null)
      return overrideType;

    Class javaClass =
      ctx.getMapping().getClassFromXMLName(elementName);
    // A failed lookup throws, so this implementation never returns a null class.
    if (javaClass == null) {
      throw new DeserializationException("component_type:"
                                         +  elementName
                                         + " lookup failure");
    }
    return javaClass;
  }


  public Object deserialize(XMLName elementName,
                            XMLInputStream  xsr,
                            DeserializationContext ctx)
    throws DeserializationException {

    // the component type comes from the soapenc:arrayType attribute
    // when present, otherwise from what a subclass expects.
    boolean prev = ctx.isValidateNames();
    // Name validation stays off while the array and its entries are read, and the finally block
    // restores the previous setting even on failure.
    ctx.setValidateNames(false);
    try {

      Object obj = null; // return this var

      // advance to the next start element
      if (!xsr.skip(XMLEvent.START_ELEMENT))
        throw new DeserializationException("bad xml");

      // should be a start element for the array
      if (RuntimeUtils.checkForXsiNil((StartElement)xsr.peek())) {
        // A nil array consumes its whole element and yields null.
        xsr.skipElement();
        return null;
      }

      StartElement parent = (StartElement)xsr.next();

      // An element that refers to another object is resolved through the reference table instead
      // of being read here.
      String ref = checkForRef(parent);
      if (ref != null)
        return deserializeReferredObject(ref,this, elementName, xsr, ctx);


      SoapArrayDescriptor desc = null;
      // Without this attribute, desc stays null and the component type must come from the subclass
      // hooks. The attribute text is parsed with the element's namespace map.
      Attribute type_attr = parent.getAttributeByName(SoapTypes.SoapArrayType);
      if (type_attr != null) {
        String soap_arr_attr = type_attr.getValue();
        desc = SoapArrayDescriptor.createFromXML(soap_arr_attr, parent.getNamespaceMap());
      }

      Deserializer deser = getComponentDeserializer(desc, ctx);

      // The constructor reads the first entry at once, so errors in that entry surface here.
      EntryIterator array_iterator =
        new EntryIterator(desc, deser, xsr, ctx);

      // the id attribute that might be on the parent element
      String id = checkForId(parent);

      obj =
        createAndPopulateArray(array_iterator, desc, id, ctx);

      // entries remain beyond the array's size: skip to the next
      // end element and consume it
      if (array_iterator.hasNext()) {
        xsr.skip(XMLEvent.END_ELEMENT);
        xsr.next();
      }

      return obj;
    } catch (XMLStreamException e) {
      DeserializationException zz =
        new DeserializationException(e.getMessage(), e);
      throw zz;
    } catch (BindingException e2) {
      DeserializationException z5 =
        new DeserializationException(e2.getMessage(), e2);
      throw z5;

    } finally {
      ctx.setValidateNames(prev);
    }

  }

  protected Object createAndPopulateArray(EntryIterator array_iterator,
                                          SoapArrayDescriptor desc,
                                          String id,
                                          DeserializationContext ctx)
    throws XMLStreamException, DeserializationException {

    // Throws if neither the descriptor nor the subclass yields a component class.
    Class componentType = getComponentClassFromDesc(desc, ctx);

    int[] arrayDims = getArraySizes(desc);

    Object array = null;

    // With sizes such as {2, 3}, a [2][3] array is built up front and filled in row order. Without
    // sizes, the accumulator grows with each entry read.
    if (arrayDims != null) {
      // create the array and store the id if there was one...
      array = Array.newInstance(componentType, arrayDims);
      if (id != null) {
        // The id is registered before populateArray runs, so it is bound to the array before the
        // remaining entries are deserialized.
        ctx.storeObjectWithReference(id, array);
      }

      // now populate
      populateArray(array, array_iterator, ctx);
    } else {
      // array sizes not sent over, use the accumulator
      Accumulator accum = AccumulatorFactory.createAccumulator(componentType);

      // populate the array
      array = populateAccumulator(accum, array_iterator, ctx);

      // store the id reference now that we have an array.
      if (id != null) {
        // This can only happen after getFinalArray, because the accumulator's array does not exist
        // until then.
        ctx.storeObjectWithReference(id, array);
      }
    }
    return array;
  }

  // the array sizes from the descriptor, or null if it has none
  private int[] getArraySizes(SoapArrayDescriptor desc) {
    if (desc == null)
      return null;

    if (!desc.hasArraySizes())
      return null;

    int[] arrayDims = desc.getArraySizes();

    // An empty size list is treated like no sizes, which sends the caller down the accumulator
    // path.
    if (arrayDims.length < 1)
      return null;

    return arrayDims;
  }


  private Class getComponentClassFromDesc(SoapArrayDescriptor desc,
                                          DeserializationContext ctx)
    throws DeserializationException{

    Class componentType = null;
    // With a descriptor, the subclass's expected class wins over the class mapped from the
    // descriptor's array type name.
    if (desc != null) {
      componentType = getExpectedComponentClass();
      if (componentType == null)  // not overridden by a subclass
        componentType = getComponentClass(desc.getArrayTypeName(), ctx);

      if (componentType == null) {
        String dbg = "failed to determine array type from " + desc.toXML();
        throw new DeserializationException(dbg);
      }

    } else {
      // Without a descriptor, only the subclass can supply the class; the base returns null here,
      // so this throws.
      componentType = getExpectedComponentClass();
      if (componentType == null)
        throw new DeserializationException("failed to determine array type.");

    }
    return componentType;
  }


  protected final Object populateAccumulator(Accumulator accum,
                                             EntryIterator itt,
                                             DeserializationContext ctx)
    throws XMLStreamException, DeserializationException {

    Object elem = null;
    // Thanks to the iterator's read-ahead, hasNext turns false once the closing element or another
    // ending event has been reached.
    while (itt.hasNext()) {
      elem = itt.next();
      accum.append(elem);
    }

    return accum.getFinalArray();
  }


  protected void populateArray(Object arr, EntryIterator itt,
                               DeserializationContext ctx)
    throws XMLStreamException, DeserializationException {

    // nested arrays recurse; the innermost level is filled from the iterator
    if (arr.getClass().getComponentType().isArray()) {
      // The cast holds because an array whose component is itself an array is an Object[]. Every
      // row draws from the same iterator, so entries fill the array in row-major order.
      Object[] temp = (Object[])arr;
      for(int i = 0; i < temp.length; i++) {
        populateArray(temp[i], itt, ctx);
      }
    } else {
      populateComponentArray(arr, itt, ctx);
    }
  }


  protected void populateComponentArray(Object arr, EntryIterator itt,
                                        DeserializationContext ctx)
    throws XMLStreamException, DeserializationException {

    // Stops early if entries run out, leaving the remaining slots at their defaults. For sizes {2,
    // 3} and four entries, row 0 is full and row 1 gets one value followed by two default values.
    int n = Array.getLength(arr);
    for(int i = 0; i < n; i++) {
      if (!itt.hasNext())
        return;
      Object elem = itt.next();
      Array.set(arr, i, elem);
    }
  }


  protected  void gatherContents(Object parent,
                                ObjectRefTable.Entry objatt,
                                XMLOutputStream xsw, SerializationContext ctx)
    throws SerializationException {

    // Primitive-based arrays have no contents to gather, so nothing is done for them.
    if (isArrayOfPrimitive(parent))
      return;

    Serializer serial = getComponentSerializer(parent, ctx);
    XMLName name = getComponentXMLName(parent, ctx);

    if (isMultiDimensionalSoapArray()) {
      serializeMultiDimArray(parent, serial, name, xsw, ctx);
    } else {
      serializeOneDimArray(parent, serial, name, xsw, ctx);
    }
  }


  protected final static boolean isArrayOfPrimitive(Object arr) {
    if (!arr.getClass().isArray())
      return false;
    Class javaClass = getArrayBaseType(arr);
    return javaClass.isPrimitive();
  }


  // writes the soapenc:arrayType attribute and returns the prefix
  // declared for the array type name
  protected String writeSoapArrayType(Object arr, XMLOutputStream xsw,
                                    SerializationContext ctx)
    throws SerializationException, XMLStreamException {
    SoapArrayDescriptor desc = createArrayDescriptor(arr, ctx);

    ExpName name = new ExpName(desc.getArrayTypeName());
    // A prefix is declared on the stream for the component type so the descriptor text can be
    // qualified; it is returned so writeContents can remove it afterwards.
    String compPrefix = fillPrefixDeclareNamespace(name, xsw, ctx);
    desc.setArrayTypeName(name);

    String soap_enc = SoapTypes.SoapArrayType.getNamespaceUri();
    String soap_enc_prefix;

    soap_enc_prefix = ctx.getPrefixForUri(soap_enc);

    // Requires the SOAP encoding namespace to already have a prefix in the context.
    Debug.assertion(soap_enc_prefix != null);
    ExpName attrName = new ExpName(SoapTypes.SoapArrayType);
    attrName.setPrefix(soap_enc_prefix);

    xsw.add(ElementFactory.createAttribute(attrName, desc.toXML()));
    return compPrefix;
  }


  protected void writeContents(Object parent, ObjectRefTable.Entry objatt,
                             XMLOutputStream out, SerializationContext ctx)
    throws SerializationException, XMLStreamException {

    // Attributes must precede any child element, so the arrayType attribute is written first.
    String compPrefix = writeSoapArrayType(parent, out, ctx);

    // qualify the component element name when it has a namespace
    XMLName componentType = getComponentXMLName(parent, ctx);

    String elemPrefix = null;
    if (componentType.getNamespaceUri() != null) {
      ExpName ename = new ExpName(componentType);
      elemPrefix = fillPrefixDeclareNamespace(ename, out, ctx);
      componentType = ename;
    }

    Serializer serial = getComponentSerializer(parent, ctx);


    if (isMultiDimensionalSoapArray()) {
      serializeMultiDimArray(parent, serial, componentType, out, ctx);
    } else {
      serializeOneDimArray(parent, serial, componentType, out, ctx);
    }

    // Both prefixes declared for this array are removed from the context once its elements are
    // written.
    removePrefixFromMap(elemPrefix, ctx);
    removePrefixFromMap(compPrefix, ctx);
  }

  protected boolean writeXsiType(SerializationContext ctx) {
    return false;
  }

  /**
   * Reached only when the arrayType attribute is absent; subclasses that know the element type
   * override this.
   */
  protected XMLName getExpectedArrayElementType()
    throws DeserializationException {
    String msg = "Did not find required attribute " + SoapTypes.SoapArrayType;
    throw new DeserializationException(msg);
  }

  protected Class getExpectedComponentClass()
    throws DeserializationException {
    return null;
  }

  /**
   * The descriptor's array type name is preferred. Without a descriptor, the expected element type
   * is used, which throws in this base.
   */
  protected Deserializer getComponentDeserializer(SoapArrayDescriptor desc,
                                                  DeserializationContext ctx)
    throws DeserializationException {
    XMLName typeName;
    if (desc != null) {
      typeName = desc.getArrayTypeName();
    } else {
      typeName = getExpectedArrayElementType();
    }
    return RuntimeUtils.lookup_deserializer(typeName, getSchemaContext(typeName, ctx), ctx);
  }

  protected Serializer getComponentSerializer(Object arr, SerializationContext ctx)
    throws SerializationException {
    Class componentClass = getComponentClass(arr, ctx);
    return RuntimeUtils.lookup_serializer(componentClass, getClassContext(componentClass, ctx), ctx);
  }

  // the outer qualify setting is restored after the elements are written
  protected void serializeOneDimArray(Object arr, Serializer serial,
                                      XMLName name, XMLOutputStream xsw,
                                      SerializationContext ctx)
    throws SerializationException {

    // Entries are written as elements, not attribute values.
    ctx.setInAttribute(false);

    boolean qualify_flag = ctx.isQualifyElements();
    boolean qualified_element = isFormQualified();
    int n = Array.getLength(arr);
    for(int i = 0; i < n; i++) {
      // The form setting is reapplied before each entry, so every element uses the array's setting
      // whatever the previous serialize call left in the context.
      ctx.setQualifyElements(qualified_element);
      serial.serialize(Array.get(arr, i), name, xsw, ctx);
    }
    ctx.setQualifyElements(qualify_flag);

  }

  protected boolean isFormQualified() {

    // With no properties, as in this base, entries are unqualified.
    if (getPropertyCount() == 0) return false;
    PropertyInfo prop = getPropertyInfo(0);
    return prop.isFormQualified();
  }



  protected void serializeMultiDimArray(Object arr, Serializer serial,
                                        XMLName name, XMLOutputStream xsw,
                                        SerializationContext ctx)
    throws SerializationException {

    // Recurses through nested levels so the innermost elements are written in row-major order
    // under one name; for an int[2][3] that is six elements.
    if (arr.getClass().getComponentType().isArray()) {
      Object[] oo = (Object[])arr;
      for(int i = 0; i < oo.length; i++)
        serializeMultiDimArray(oo[i], serial, name, xsw, ctx);
    } else {
      serializeOneDimArray(arr, serial, name, xsw, ctx);
    }
  }


  /**
   * Reads SOAP array entries one ahead. next returns the buffered value and immediately reads the
   * following entry, so hasNext is answered without touching the stream.
   */
  protected static class EntryIterator {
    private final SoapArrayDescriptor arrayDescriptor;
    private final XMLInputStream reader;
    private final DeserializationContext ctx;
    private final Deserializer deser;
    private Object nextObject = null;
    /**
     * Starts true so that the constructor's first read passes the guard in getNextObject.
     */
    private boolean haveNext = true;

    public EntryIterator(SoapArrayDescriptor arrayDescriptor,
                         Deserializer deser,
                         XMLInputStream r,
                         DeserializationContext ctx)
      throws  XMLStreamException,
              DeserializationException {
      this.arrayDescriptor = arrayDescriptor;
      this.reader = r;
      this.ctx = ctx;
      this.deser = deser;

      getNextObject();
    }

    public boolean hasNext() {
      return haveNext;
    }

    public Object next() throws XMLStreamException, DeserializationException {
      Object o = nextObject;
      // Reads ahead before returning, so a call to next after the end throws
      // NoSuchElementException from the guard.
      getNextObject();
      return o;
    }


    /**
     * Used as the entry element name when no descriptor was parsed.
     */
    private final static XMLName dummy_elem_name = ElementFactory.createXMLName("dummy");

    private void getNextObject()
      throws  XMLStreamException,
              DeserializationException {
      if (!haveNext)
        throw new NoSuchElementException("no more elements");

      haveNext = false; // set it back to true when we know we have more

      XMLEvent event = reader.peek();


      // Only the skipped event types continue the loop; a start element, an end element or any
      // other event ends the read.
      while(event != null) {

        switch(event.getType()) {
          case 2: { // start element: the next entry
            XMLName descName = null;
            if (arrayDescriptor != null)
               descName = arrayDescriptor.getArrayTypeName();
            else
              descName = dummy_elem_name;

            // Each entry is deserialized under the descriptor's array type name rather than the
            // entry's own element name.
            nextObject = deser.deserialize(descName, reader, ctx);
            haveNext = true;
            return;
          }
          case 4: { // end element: no more entries
            // Consumes the array's closing element, so the array is fully read once the entries
            // run out.
            reader.next();
            return;
          }
          // events between entries are skipped
          case 8:
          case 16:
          case 32:
          case 64:
          case 1024:
          case 2048:
          case 4096: {
            reader.next();
            event = reader.peek();
            break;
          }
          default: {
            // Any other event is consumed and ends the entries.
            reader.next();
            return;
          }
        }
      }

    }
  }

}
