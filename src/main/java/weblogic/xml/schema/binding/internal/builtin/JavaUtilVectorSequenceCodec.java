/*
 * Sequence variant of the Vector binding: a Vector-backed accumulator gathers the values, and its
 * Vector store is handed back as the final object.
 */
package weblogic.xml.schema.binding.internal.builtin;

import weblogic.xml.schema.binding.DeserializationContext;
import weblogic.xml.schema.binding.util.runtime.Accumulator;
import weblogic.xml.schema.binding.util.runtime.VectorBasedObjectAccumulator;
import weblogic.xml.stream.ElementFactory;
import weblogic.xml.stream.XMLName;

public class JavaUtilVectorSequenceCodec extends JavaUtilListSequenceCodec {

  private static final XMLName XML_TYPE =
    ElementFactory.createXMLName("java:language_builtins.util","Vector");

  protected XMLName getXmlType() { return XML_TYPE; }

  protected Accumulator createAccumulator(DeserializationContext ctx) {
    return new VectorBasedObjectAccumulator(Object.class);
  }

  /**
   * Works only with the accumulator built by createAccumulator; any other accumulator class makes
   * the cast fail with ClassCastException.
   */
  protected Object getFinalObject(Accumulator acc) {
    VectorBasedObjectAccumulator obj_acc = (VectorBasedObjectAccumulator) acc;
    return obj_acc.getVectorStore();
  }
}
