/*
 * A soap-array codec for ArrayList. It reuses the List codec's logic and changes only the type
 * name and the collection built when reading.
 */
package weblogic.xml.schema.binding.internal.builtin;

import java.util.ArrayList;
import java.util.Collection;

import weblogic.xml.stream.ElementFactory;
import weblogic.xml.stream.XMLName;

/**
 *
 * Serializes a <code>java.util.ArrayList</code> or other
 * <code>java.util.Collection</code> to a soapenc:Array.
 */
public class JavaUtilArrayListCodec extends JavaUtilListCodec {

  private static final XMLName XML_TYPE =
          ElementFactory.createXMLName("java:language_builtins.util", "ArrayList");

  protected XMLName getXmlType() {return XML_TYPE;}

  /**
   * size is the capacity chosen by createAndPopulateArray, which is at most 8; the list grows past
   * it as entries are added.
   */
  protected Collection createCollectionObject(int size) {
    return new ArrayList(size);
  }
}
