/*
 * Wraps a parent stream and counts how deep it is inside the elements it has returned itself:
 * next() raises the depth at each start tag and lowers it at each end tag. hasNext() peeks at the
 * parent and stops at an end tag seen at depth 0, the one that closes the enclosing element. The
 * skip methods and peek() go through hasNext() and next(), so none of them reads past that end
 * tag.
 */
package weblogic.xml.stream.util;

import weblogic.xml.stream.XMLEvent;
import weblogic.xml.stream.XMLInputStream;
import weblogic.xml.stream.XMLName;
import weblogic.xml.stream.XMLStreamException;

/**
 * A view of a parent stream that reads from the parent and ends before the
 * end tag that closes the element in which the view was made.  That end
 * tag is left in the parent.
 */
public class XMLSubStreamBase implements XMLInputStream {

  private final XMLInputStream parent;
  /**
   * Start tags returned minus end tags returned; it starts at 0, and the depth-0 check in
   * hasNext() keeps it from going below 0.
   */
  private int depth;

  public XMLSubStreamBase(XMLInputStream parent) {
    this.parent = parent;
  }

  public XMLEvent next() throws XMLStreamException {
    if (!hasNext()) return null;
    XMLEvent event = parent.next();
    if (event.isStartElement()) {
      depth++;
    } else if (event.isEndElement()) {
      depth--;
    }
    return event;
  }

  public boolean hasNext() throws XMLStreamException {
    XMLEvent event = parent.peek();
    if (event == null) return false;
    // Inside <a>, reading <b/></a>: <b> takes the depth to 1, </b> brings it back to 0, and then
    // </a> at depth 0 ends the view.
    return !(depth == 0 && event.isEndElement());
  }

  public void skip() throws XMLStreamException {
    next();
  }

  public boolean skip(int eventTypes) throws XMLStreamException {
    XMLEvent event = peek();
    while (event != null && (event.getType() & eventTypes) == 0) {
      next();
      event = peek();
    }
    return event != null;
  }

  public boolean skip(XMLName name, int eventTypes) throws XMLStreamException {
    while (skip(eventTypes)) {
      XMLEvent event = peek();
      // Only local names are compared; the namespace URI of the wanted name plays no part.
      if (event.hasName()
          && name.getLocalName().equals(event.getName().getLocalName())) {
        return true;
      }
      // Moves past the event that did not match, so the next skip(eventTypes) starts after it.
      next();
    }
    return false;
  }

  public void skipElement() throws XMLStreamException {
    XMLEvent event = next();
    // Returns at once if the first event is not a start tag; that event has already been read.
    if (event == null || !event.isStartElement()) return;
    int level = 1;
    // Counts nesting separately from depth, and stops early if the view ends before the matching
    // end tag.
    while (level > 0 && (event = next()) != null) {
      if (event.isStartElement()) {
        level++;
      } else if (event.isEndElement()) {
        level--;
      }
    }
  }

  public XMLEvent peek() throws XMLStreamException {
    return hasNext() ? parent.peek() : null;
  }

  public XMLInputStream getSubStream() throws XMLStreamException {
    return parent.getSubStream();
  }

  /** does not close the parent */
  public void close() throws XMLStreamException {}
}
