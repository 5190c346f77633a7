package weblogic.xml.stream;

import weblogic.xml.stream.events.AttributeImpl;
import weblogic.xml.stream.events.CharacterDataEvent;
import weblogic.xml.stream.events.EndElementEvent;
import weblogic.xml.stream.events.Name;
import weblogic.xml.stream.events.StartElementEvent;

/**
 * Makes names, attributes and events to write to an XMLOutputStream.
 */
public class ElementFactory {

  private ElementFactory() {}

  /** a name in no namespace */
  public static XMLName createXMLName(String localName) {
    return new Name(null, localName, null);
  }

  public static XMLName createXMLName(String namespaceUri, String localName) {
    return new Name(namespaceUri, localName, null);
  }

  public static XMLName createXMLName(String namespaceUri, String localName,
                                      String prefix) {
    return new Name(namespaceUri, localName, prefix);
  }

  public static Attribute createAttribute(XMLName name, String value) {
    return new AttributeImpl(name, value);
  }

  /**
   * Makes an attribute from a name as written in a document, "local" or
   * "prefix:local"; "xmlns" and "xmlns:prefix" give namespace
   * declarations.
   */
  public static Attribute createAttribute(String name, String value) {
    int i = name.indexOf(':');
    if (i < 0) {
      if ("xmlns".equals(name)) return createNamespaceAttribute(null, value);
      return new AttributeImpl(new Name(null, name, null), value);
    }
    String prefix = name.substring(0, i);
    String local = name.substring(i + 1);
    if ("xmlns".equals(prefix)) return createNamespaceAttribute(local, value);
    return new AttributeImpl(new Name(null, local, prefix), value);
  }

  /**
   * Makes a namespace declaration; a null or empty prefix declares the
   * default namespace.
   */
  public static Attribute createNamespaceAttribute(String prefix,
                                                   String namespaceUri) {
    XMLName name;
    if (prefix == null || prefix.length() == 0) {
      name = new Name(AttributeImpl.XMLNS_URI, "xmlns", null);
    } else {
      name = new Name(AttributeImpl.XMLNS_URI, prefix, "xmlns");
    }
    return new AttributeImpl(name, namespaceUri);
  }

  /** a start tag with no attributes; add them to the output stream after it */
  public static StartElement createStartElement(XMLName name) {
    return new StartElementEvent(name);
  }

  public static EndElement createEndElement(XMLName name) {
    return new EndElementEvent(name);
  }

  public static CharacterData createCharacterData(String content) {
    return new CharacterDataEvent(content);
  }
}
