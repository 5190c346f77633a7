/*
 * Walks a list of attributes by index; next() and skip() move forward one, and peek() shows the
 * next one without moving. The list is used in place.
 */
package weblogic.xml.stream.events;

import java.util.List;
import java.util.NoSuchElementException;

import weblogic.xml.stream.Attribute;
import weblogic.xml.stream.AttributeIterator;

/**
 * Iterates over a list of attributes.
 */
public class AttributeIteratorImpl implements AttributeIterator {

  private final List atts;
  /**
   * Index of the next attribute to hand out, starting at 0.
   */
  private int idx;

  public AttributeIteratorImpl(List atts) {
    this.atts = atts;
  }

  public Attribute next() {
    if (idx >= atts.size()) throw new NoSuchElementException();
    return (Attribute) atts.get(idx++);
  }

  public boolean hasNext() { return idx < atts.size(); }

  public Attribute peek() {
    return hasNext() ? (Attribute) atts.get(idx) : null;
  }

  public void skip() {
    if (hasNext()) idx++;
  }
}
