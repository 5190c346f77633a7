package weblogic.xml.stream;

/**
 * An XMLInputStream that can go back to a marked position.
 */
public interface BufferedXMLInputStream extends XMLInputStream {

  /** marks the current position */
  void mark() throws XMLStreamException;

  /** goes back to the marked position; the events read since are read again */
  void reset() throws XMLStreamException;
}
