/*
 * A sequence codec for LinkedList that reads entries into a LinkedList-based accumulator and
 * returns its list.
 */
package weblogic.xml.schema.binding.internal.builtin;

import weblogic.xml.schema.binding.DeserializationContext;
import weblogic.xml.schema.binding.util.runtime.Accumulator;
import weblogic.xml.schema.binding.util.runtime.LinkedListBasedObjectAccumulator;
import weblogic.xml.stream.ElementFactory;
import weblogic.xml.stream.XMLName;

/**
 *
 * (De)serializes a <code>java.util.LinkedList</code> to an xsd:sequence.
 *
 */
public class JavaUtilLinkedListSequenceCodec extends JavaUtilListSequenceCodec
{
  private static final XMLName XML_TYPE =
    ElementFactory.createXMLName("java:language_builtins.util", "LinkedList");

  protected XMLName getXmlType() {return XML_TYPE;}

  /**
   * This accumulator and getFinalObject's cast to LinkedListBasedObjectAccumulator go together.
   * Changing only one of them makes getFinalObject throw ClassCastException.
   */
  protected Accumulator createAccumulator(DeserializationContext deserContext) {
    return new LinkedListBasedObjectAccumulator(Object.class);
  }
  
  protected Object getFinalObject(Accumulator acc) {
    return ((LinkedListBasedObjectAccumulator) acc).getLinkedListStore();
  }
}
