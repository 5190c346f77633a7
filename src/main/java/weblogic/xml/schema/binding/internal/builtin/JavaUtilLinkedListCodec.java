/*
 * A soap-array codec for LinkedList that changes only the type name and the collection built when
 * reading.
 */
package weblogic.xml.schema.binding.internal.builtin;

import java.util.Collection;
import java.util.LinkedList;

import weblogic.xml.stream.ElementFactory;
import weblogic.xml.stream.XMLName;

/**
 *
 * Serializes a <code>java.util.LinkedList</code> to a soapenc:Array.
 */
public class JavaUtilLinkedListCodec extends JavaUtilListCodec {

  private static final XMLName XML_TYPE =
          ElementFactory.createXMLName("java:language_builtins.util", "LinkedList");

  protected XMLName getXmlType() {return XML_TYPE;}

  /**
   * The capacity hint is ignored, because a LinkedList has no capacity.
   */
  protected Collection createCollectionObject(int size) {
    return new LinkedList();
  }
}
