package weblogic.xml.stream;

/**
 * Writes XMLEvents out as a document.
 */
public interface XMLOutputStream {

  void add(XMLEvent event) throws XMLStreamException;

  /** writes all the remaining events of the stream */
  void add(XMLInputStream stream) throws XMLStreamException;

  /**
   * Adds an attribute or a namespace declaration to the start tag added
   * last.
   */
  void add(Attribute attribute) throws XMLStreamException;

  /** writes out what is buffered; the underlying output stays open */
  void flush() throws XMLStreamException;

  void close() throws XMLStreamException;
}
