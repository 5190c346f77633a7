/*
 * Maps the Stack type name in the java:language_builtins.util namespace to java.util.Stack. It
 * overrides only the type name and the collection factory of the list codec.
 */
package weblogic.xml.schema.binding.internal.builtin;

import java.util.Collection;
import java.util.Stack;

import weblogic.xml.stream.ElementFactory;
import weblogic.xml.stream.XMLName;

public class JavaUtilStackCodec extends JavaUtilListCodec {

  private static final XMLName XML_TYPE =
    ElementFactory.createXMLName("java:language_builtins.util","Stack");

  protected XMLName getXmlType() { return XML_TYPE; }

  protected Collection createCollectionObject(int size) {
    return new Stack();
  }
}
