/*
 * Wraps another XMLInputStream so its events can be replayed: fill() pulls one event at a time
 * from the wrapped stream into the inherited buffer, next() records each event it returns while a
 * mark is set, and reset() pushes the recorded events back so they are read again.
 */
package weblogic.xml.babel.stream;

import java.util.ArrayList;
import java.util.List;

import weblogic.xml.stream.BufferedXMLInputStream;
import weblogic.xml.stream.XMLEvent;
import weblogic.xml.stream.XMLInputStream;
import weblogic.xml.stream.XMLStreamException;

/**
 * Reads another stream and keeps the events read since mark(), to read
 * them again after reset().
 */
class BufferedXMLInputStreamImpl extends XMLInputStreamBase
  implements BufferedXMLInputStream
{
  private final XMLInputStream in;
  private List marked;

  BufferedXMLInputStreamImpl(XMLInputStream in) {
    super(new ArrayList());
    this.in = in;
  }

  protected boolean fill() throws XMLStreamException {
    XMLEvent event = in.next();
    if (event == null) return false;
    add(event);
    return true;
  }

  public XMLEvent next() throws XMLStreamException {
    XMLEvent event = super.next();
    if (event != null && marked != null) marked.add(event);
    return event;
  }

  public void mark() throws XMLStreamException {
    marked = new ArrayList();
  }

  public void reset() throws XMLStreamException {
    if (marked == null) throw new XMLStreamException("reset() without mark()");
    // The mark stays set, so the replayed events are recorded again as they are read; a second
    // reset() replays everything read since the first one.
    pushBack(marked);
    marked = new ArrayList();
  }

  public void close() throws XMLStreamException {
    super.close();
    in.close();
  }
}
