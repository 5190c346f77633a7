/*
 * Sequence variant of the Stack binding: values are gathered in a stack-backed accumulator, and
 * that accumulator's stack store becomes the deserialized result.
 */
package weblogic.xml.schema.binding.internal.builtin;

import weblogic.xml.schema.binding.DeserializationContext;
import weblogic.xml.schema.binding.util.runtime.Accumulator;
import weblogic.xml.schema.binding.util.runtime.StackBasedObjectAccumulator;
import weblogic.xml.stream.ElementFactory;
import weblogic.xml.stream.XMLName;

public class JavaUtilStackSequenceCodec extends JavaUtilListSequenceCodec {

  private static final XMLName XML_TYPE =
    ElementFactory.createXMLName("java:language_builtins.util","Stack");

  protected XMLName getXmlType() { return XML_TYPE; }

  protected Accumulator createAccumulator(DeserializationContext ctx) {
    return new StackBasedObjectAccumulator(Object.class);
  }

  /**
   * The cast relies on acc being the StackBasedObjectAccumulator built by createAccumulator; any
   * other accumulator class fails with ClassCastException.
   */
  protected Object getFinalObject(Accumulator acc) {
    StackBasedObjectAccumulator obj_acc = (StackBasedObjectAccumulator) acc;
    return obj_acc.getStackStore();
  }
}
