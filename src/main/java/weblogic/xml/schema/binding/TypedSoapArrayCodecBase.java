package weblogic.xml.schema.binding;

import java.lang.reflect.Array;

import weblogic.xml.schema.binding.internal.SoapArrayDescriptor;
import weblogic.xml.schema.binding.util.runtime.PropertyInfo;
import weblogic.xml.stream.XMLName;
import weblogic.xml.stream.XMLOutputStream;
import weblogic.xml.stream.XMLStreamException;

public abstract class TypedSoapArrayCodecBase extends SoapArrayCodecBase {

  private static final boolean DEBUG = false;
  private static final boolean ASSERT = false;

  public abstract PropertyInfo getPropertyInfo();

  /**
   * Get the schema type name of this array.
   * This is the type name of the array itself. Not the type name for the
   * elements inside the array.
   *
   * @return the type name of the array
   */
  protected abstract XMLName getXmlType();

  protected abstract int getArrayDimensions();

  private static final int[] ranks = new int[0];

  protected SoapArrayDescriptor createArrayDescriptor(Object arr, SerializationContext ctx)
    throws SerializationException {

    int n = getArrayDimensions();
    int[] sizes = new int[n];

    // record the length of each dimension, following the first
    // element down into the nested arrays
    Object tmp = arr;
    for(int i = 0; i < sizes.length; i++) {
      int localSize = Array.getLength(tmp);
        sizes[i] = localSize;
        if (localSize > 0) {
          tmp = Array.get(tmp, 0);
        } else
          break;
    }


    XMLName componentName = getPropertyInfo().getXmlType();

    return new SoapArrayDescriptor(componentName, ranks, sizes);
  }


  protected XMLName getComponentXMLName(Object obj,
                                        SerializationContext ctx)
    throws SerializationException {
    return getPropertyInfo().getXmlName();
  }

  protected XMLName getComponentXMLType(Object obj,
                                        SerializationContext ctx)
    throws SerializationException {
    return getPropertyInfo().getXmlType();
  }

  protected  Class getComponentClass(Object arr, SerializationContext ctx) {
    return getPropertyInfo().getJavaType();
  }

  protected Class getComponentClass(XMLName elementName,
                                    DeserializationContext ctx)
    throws DeserializationException {
    return getPropertyInfo().getJavaType();
  }

  protected XMLName getExpectedArrayElementType()
    throws DeserializationException {
    return getPropertyInfo().getXmlType();
  }
   /**
    * The entire array is of one known type.
    */
  protected Class getExpectedComponentClass()
    throws DeserializationException{
    return getPropertyInfo().getJavaType();
  }


  protected void serializeMultiDimArray(Object obj,
                                        Serializer serial,
                                        XMLName name,
                                        XMLOutputStream xsw,
                                        SerializationContext ctx)
    throws SerializationException {

    Class componentJavaClass = getPropertyInfo().getJavaType();


    Class arrayComponentClass = obj.getClass().getComponentType();

    // stop descending once the component is the property's own java type
    if (arrayComponentClass.isArray() && !arrayComponentClass.equals(componentJavaClass)) {
      Object[] oo = (Object[])obj;
      for(int i = 0; i < oo.length; i++) {
        serializeMultiDimArray(oo[i], serial, name, xsw, ctx);
      }
    } else {
        serializeOneDimArray(obj, serial, name, xsw, ctx);
    }
  }

  protected void populateArray(Object arr, EntryIterator itt,
                               DeserializationContext ctx)
    throws XMLStreamException, DeserializationException {
    populateArray(arr, itt, getArrayDimensions(), ctx);
  }

  // descends the given number of dimensions before filling from the iterator
  protected void populateArray(Object arr, EntryIterator itt, int dims,
                               DeserializationContext ctx)
    throws XMLStreamException, DeserializationException {
    if (dims > 1) {
      dims--;
      Object[] oo = (Object[])arr;
      for(Object parentEntry : oo) {
        populateArray(parentEntry, itt, dims, ctx);
      }
    } else {
      populateComponentArray(arr, itt, ctx);
    }
  }

}
