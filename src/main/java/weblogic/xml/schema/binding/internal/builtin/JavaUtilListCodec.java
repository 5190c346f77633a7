/*
 * A soap-array codec for List. It inherits all of JavaUtilCollectionCodec, reports the List type
 * name, and reads into an ArrayList.
 */
package weblogic.xml.schema.binding.internal.builtin;

import java.util.ArrayList;
import java.util.Collection;

import weblogic.xml.stream.ElementFactory;
import weblogic.xml.stream.XMLName;

/**
 *
 * Serializes a <code>java.util.List</code> to a soapenc:Array.
 */
public class JavaUtilListCodec extends JavaUtilCollectionCodec {

  private static final XMLName XML_TYPE =
          ElementFactory.createXMLName("java:language_builtins.util", "List");

  protected XMLName getXmlType() {
    return XML_TYPE;
  }

  /**
   * size is a capacity of at most 8 from createAndPopulateArray; the list grows as entries are
   * added.
   */
  protected Collection createCollectionObject(int size) {
    return new ArrayList(size);
  }
}
