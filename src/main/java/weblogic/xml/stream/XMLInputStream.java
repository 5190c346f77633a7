package weblogic.xml.stream;

/**
 * A stream of XMLEvents read from a document.  next() and peek() return
 * null at the end of the stream.
 */
public interface XMLInputStream {

  /** consumes and returns the next event, null at the end */
  XMLEvent next() throws XMLStreamException;

  boolean hasNext() throws XMLStreamException;

  /** drops the next event */
  void skip() throws XMLStreamException;

  /**
   * Drops events until the next one has its type in the mask; that event
   * is not consumed.
   *
   * @return false if the stream ended first
   */
  boolean skip(int eventTypes) throws XMLStreamException;

  /**
   * Like skip(int); the event must also have the local name of the given
   * name.
   */
  boolean skip(XMLName name, int eventTypes) throws XMLStreamException;

  /**
   * Consumes the next event and, if it is a start tag, everything up to and
   * including the matching end tag.
   */
  void skipElement() throws XMLStreamException;

  /** returns the next event without consuming it, null at the end */
  XMLEvent peek() throws XMLStreamException;

  /**
   * Returns a new stream over the element whose start tag comes next:
   * that start tag, the content and the matching end tag.  This stream is
   * not advanced.
   */
  XMLInputStream getSubStream() throws XMLStreamException;

  void close() throws XMLStreamException;
}
