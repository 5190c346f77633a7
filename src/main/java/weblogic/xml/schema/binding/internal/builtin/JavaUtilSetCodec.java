/*
 * Binds the Set type in the java:language_builtins.util namespace to a HashSet. It supplies only
 * the type name and the empty collection that the inherited collection codec works with.
 */
package weblogic.xml.schema.binding.internal.builtin;

import java.util.Collection;
import java.util.HashSet;

import weblogic.xml.stream.ElementFactory;
import weblogic.xml.stream.XMLName;

public class JavaUtilSetCodec extends JavaUtilCollectionCodec {

  private static final XMLName XML_TYPE =
    ElementFactory.createXMLName("java:language_builtins.util","Set");

  protected XMLName getXmlType() { return XML_TYPE; }

  protected Collection createCollectionObject(int size) {
    return new HashSet(size);
  }
}
