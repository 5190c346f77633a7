/*
 * Creates XMLOutputStreamBase writers for a byte stream, a DOM document or fragment, and a debug
 * writer. Byte and debug output go through an XMLWriter. DOM output passes a null XMLWriter, which
 * XMLOutputStreamBase takes to mean no XML declaration, no indentation and no whitespace dropping.
 */
package weblogic.xml.babel.stream;

import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;

import javax.xml.stream.XMLOutputFactory;
import javax.xml.transform.dom.DOMResult;

import org.w3c.dom.Document;
import org.w3c.dom.DocumentFragment;
import org.w3c.dom.Node;

import weblogic.xml.stream.XMLOutputStream;
import weblogic.xml.stream.XMLOutputStreamFactory;
import weblogic.xml.stream.XMLStreamException;

/**
 * Makes XMLOutputStreams on the javax.xml.stream writer of the platform.
 */
public class XMLOutputStreamFactoryImpl extends XMLOutputStreamFactory {

  public XMLOutputStreamFactoryImpl() {}

  public XMLOutputStream newOutputStream(OutputStream stream)
    throws XMLStreamException {
    // Because this is an OutputStreamWriter, XMLOutputStreamBase declares UTF-8 in the XML
    // declaration whatever encoding the StartDocument event names.
    Writer writer = new OutputStreamWriter(stream, StandardCharsets.UTF_8);
    return new XMLOutputStreamBase(new XMLWriter(writer));
  }

  public XMLOutputStream newOutputStream(Document document)
    throws XMLStreamException {
    return newDOMOutputStream(document);
  }

  public XMLOutputStream newOutputStream(Document document,
                                         DocumentFragment fragment)
    throws XMLStreamException {
    // Output is built into the fragment.
    return newDOMOutputStream(fragment);
  }

  public XMLOutputStream newDebugOutputStream(Writer writer)
    throws XMLStreamException {
    return new XMLOutputStreamBase(XMLDataWriter.getDebugWriter(writer));
  }

  private static XMLOutputStream newDOMOutputStream(Node node)
    throws XMLStreamException {
    try {
      // StAX writes into the node through a DOMResult, so a failure to create that writer surfaces
      // here.
      return new XMLOutputStreamBase(
        XMLOutputFactory.newInstance().createXMLStreamWriter(
          new DOMResult(node)), null);
    } catch (javax.xml.stream.XMLStreamException e) {
      throw new XMLStreamException(e.getMessage(), e);
    }
  }
}
