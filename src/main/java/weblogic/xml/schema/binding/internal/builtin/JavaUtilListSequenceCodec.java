/*
 * Adds only the XML type name for List; reading and writing come from
 * JavaUtilCollectionSequenceCodec.
 */
package weblogic.xml.schema.binding.internal.builtin;

import weblogic.xml.stream.ElementFactory;
import weblogic.xml.stream.XMLName;

/**
 *
 * (De)serializes a <code>java.util.List</code> to an xsd:sequence.
 *
 */
public class JavaUtilListSequenceCodec extends JavaUtilCollectionSequenceCodec
{
  /**
   * The same namespace NameUtil documents for java.util.
   */
  private static final XMLName XML_TYPE =
    ElementFactory.createXMLName("java:language_builtins.util", "List");

  protected XMLName getXmlType() {return XML_TYPE;}
}
