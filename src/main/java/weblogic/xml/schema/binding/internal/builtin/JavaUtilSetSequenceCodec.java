/*
 * Reuses the collection sequence codec, replacing only its type name and its accumulator, so items
 * read are gathered into a hash set, which becomes the result.
 */
package weblogic.xml.schema.binding.internal.builtin;

import weblogic.xml.schema.binding.DeserializationContext;
import weblogic.xml.schema.binding.util.runtime.Accumulator;
import weblogic.xml.schema.binding.util.runtime.HashSetBasedObjectAccumulator;
import weblogic.xml.stream.ElementFactory;
import weblogic.xml.stream.XMLName;

/**
 *
 * (De)serializes a <code>java.util.Set</code> to an xsd:sequence.
 *
 */
public class JavaUtilSetSequenceCodec extends JavaUtilCollectionSequenceCodec
{
  private static final XMLName XML_TYPE =
    ElementFactory.createXMLName("java:language_builtins.util", "Set");

  protected XMLName getXmlType() {return XML_TYPE;}

  /**
   * A fresh accumulator per call keeps separate reads apart; Object.class accepts items of any
   * class.
   */
  protected Accumulator createAccumulator(DeserializationContext deserContext) {
    return new HashSetBasedObjectAccumulator(Object.class);
  }

  /**
   * The cast holds only because createAccumulator above always returns this accumulator type.
   */
  protected Object getFinalObject(Accumulator acc) {
    return ((HashSetBasedObjectAccumulator) acc).getHashSetStore();
  }
}
