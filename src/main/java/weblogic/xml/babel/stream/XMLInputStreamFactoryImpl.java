/*
 * Turns byte streams, character streams, files and DOM nodes into XMLInputStreams, and wraps
 * streams for buffering. The byte, character and file methods share one StAX XMLInputFactory,
 * build a reader on it and wrap that reader in an XMLInputStreamBase. Each
 * javax.xml.stream.XMLStreamException is rethrown as the XMLStreamException this API declares,
 * with the same message and the original as cause.
 */
package weblogic.xml.babel.stream;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;

import javax.xml.stream.XMLInputFactory;

import org.w3c.dom.Node;

import weblogic.xml.stream.BufferedXMLInputStream;
import weblogic.xml.stream.ElementFilter;
import weblogic.xml.stream.XMLInputStream;
import weblogic.xml.stream.XMLInputStreamFactory;
import weblogic.xml.stream.XMLStreamException;

/**
 * Makes XMLInputStreams on the javax.xml.stream parser of the platform.
 */
public class XMLInputStreamFactoryImpl extends XMLInputStreamFactory {

  /**
   * Made once per factory and reused by every reader-based method; the DOM and buffered methods do
   * not touch it.
   */
  private final XMLInputFactory factory =
    XMLInputStreamBase.newInputFactory();

  public XMLInputStreamFactoryImpl() {}

  public XMLInputStream newInputStream(InputStream stream)
    throws XMLStreamException {
    return newInputStream(stream, null);
  }

  public XMLInputStream newInputStream(InputStream stream,
                                       ElementFilter filter)
    throws XMLStreamException {
    try {
      // The filter goes to the XMLInputStreamBase, not to the StAX parser.
      return new XMLInputStreamBase(factory.createXMLStreamReader(stream),
                                    null, filter);
    } catch (javax.xml.stream.XMLStreamException e) {
      throw new XMLStreamException(e.getMessage(), e);
    }
  }

  public XMLInputStream newInputStream(Reader reader)
    throws XMLStreamException {
    try {
      return new XMLInputStreamBase(factory.createXMLStreamReader(reader),
                                    null, null);
    } catch (javax.xml.stream.XMLStreamException e) {
      throw new XMLStreamException(e.getMessage(), e);
    }
  }

  /** the file is closed at the end of the document or by close() */
  public XMLInputStream newInputStream(File file) throws XMLStreamException {
    InputStream in = null;
    try {
      in = new FileInputStream(file);
      // The file's URI serves as the StAX system id, and passing in lets the stream close the file
      // as stated above.
      return new XMLInputStreamBase(
        factory.createXMLStreamReader(file.toURI().toString(), in), in, null);
    } catch (IOException e) {
      // Reached when the file cannot be opened; in is still null then, so there is nothing to
      // close.
      throw new XMLStreamException(e.getMessage(), e);
    } catch (javax.xml.stream.XMLStreamException e) {
      // Here the file is open but no XMLInputStreamBase exists to own it, so it is closed now, and
      // a close failure is ignored so the parse error is reported.
      try { in.close(); } catch (IOException ignore) {}
      throw new XMLStreamException(e.getMessage(), e);
    }
  }

  public XMLInputStream newInputStream(Node node) throws XMLStreamException {
    return new DOMInputStream(node);
  }

  public BufferedXMLInputStream newBufferedInputStream(XMLInputStream stream)
    throws XMLStreamException {
    return new BufferedXMLInputStreamImpl(stream);
  }
}
