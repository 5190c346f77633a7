/*
 * Sequence variant of the TreeSet binding: a TreeSet-backed accumulator collects the values, and
 * its TreeSet store is returned as the deserialized result.
 */
package weblogic.xml.schema.binding.internal.builtin;

import weblogic.xml.schema.binding.DeserializationContext;
import weblogic.xml.schema.binding.util.runtime.Accumulator;
import weblogic.xml.schema.binding.util.runtime.TreeSetBasedObjectAccumulator;
import weblogic.xml.stream.ElementFactory;
import weblogic.xml.stream.XMLName;

public class JavaUtilTreeSetSequenceCodec extends JavaUtilSetSequenceCodec {

  private static final XMLName XML_TYPE =
    ElementFactory.createXMLName("java:language_builtins.util","TreeSet");

  protected XMLName getXmlType() { return XML_TYPE; }

  protected Accumulator createAccumulator(DeserializationContext ctx) {
    return new TreeSetBasedObjectAccumulator(Object.class);
  }

  /**
   * Expects the accumulator made by createAccumulator; an accumulator of another class makes this
   * cast throw ClassCastException.
   */
  protected Object getFinalObject(Accumulator acc) {
    TreeSetBasedObjectAccumulator obj_acc = (TreeSetBasedObjectAccumulator) acc;
    return obj_acc.getTreeSetStore();
  }
}
