/*
 * A sequence codec for ArrayList. It inherits the List sequence codec and changes only the type
 * name and the object returned at the end of reading.
 */
package weblogic.xml.schema.binding.internal.builtin;

import java.util.ArrayList;

import weblogic.xml.schema.binding.util.runtime.Accumulator;
import weblogic.xml.schema.binding.util.runtime.ObjectAccumulator;
import weblogic.xml.stream.ElementFactory;
import weblogic.xml.stream.XMLName;

/**
 *
 * (De)serializes a <code>java.util.ArrayList</code> to an xsd:sequence.
 *
 */
public class JavaUtilArrayListSequenceCodec extends JavaUtilListSequenceCodec
{
  private static final XMLName XML_TYPE =
    ElementFactory.createXMLName("java:language_builtins.util", "ArrayList");

  protected XMLName getXmlType() {return XML_TYPE;}

  /**
   * The accumulator must be an ObjectAccumulator whose store is an ArrayList; otherwise either
   * cast fails with ClassCastException.
   */
  protected Object getFinalObject(Accumulator acc) {
    return (ArrayList) ((ObjectAccumulator) acc).getStore();
  }
}
