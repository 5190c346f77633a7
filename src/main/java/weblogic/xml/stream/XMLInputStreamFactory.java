package weblogic.xml.stream;

import java.io.File;
import java.io.InputStream;
import java.io.Reader;

import org.w3c.dom.Node;

/**
 * Makes XMLInputStreams.
 */
public abstract class XMLInputStreamFactory {

  public static XMLInputStreamFactory newInstance() {
    return new weblogic.xml.babel.stream.XMLInputStreamFactoryImpl();
  }

  public abstract XMLInputStream newInputStream(InputStream stream)
    throws XMLStreamException;

  /** a stream that delivers only the events the filter accepts */
  public abstract XMLInputStream newInputStream(InputStream stream,
                                                ElementFilter filter)
    throws XMLStreamException;

  public abstract XMLInputStream newInputStream(Reader reader)
    throws XMLStreamException;

  public abstract XMLInputStream newInputStream(File file)
    throws XMLStreamException;

  /** a stream over a DOM Document, Element or DocumentFragment */
  public abstract XMLInputStream newInputStream(Node node)
    throws XMLStreamException;

  public abstract BufferedXMLInputStream newBufferedInputStream(
    XMLInputStream stream) throws XMLStreamException;
}
