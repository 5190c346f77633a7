package weblogic.xml.stream;

import java.io.OutputStream;
import java.io.Writer;

import org.w3c.dom.Document;
import org.w3c.dom.DocumentFragment;

/**
 * Makes XMLOutputStreams.
 */
public abstract class XMLOutputStreamFactory {

  public static XMLOutputStreamFactory newInstance() {
    return new weblogic.xml.babel.stream.XMLOutputStreamFactoryImpl();
  }

  /** writes UTF-8 */
  public abstract XMLOutputStream newOutputStream(OutputStream stream)
    throws XMLStreamException;

  /** builds the elements written under the document */
  public abstract XMLOutputStream newOutputStream(Document document)
    throws XMLStreamException;

  /** builds the nodes written in the fragment */
  public abstract XMLOutputStream newOutputStream(Document document,
                                                  DocumentFragment fragment)
    throws XMLStreamException;

  /** writes indented output */
  public abstract XMLOutputStream newDebugOutputStream(Writer writer)
    throws XMLStreamException;
}
