package weblogic.xml.stream.util;

import weblogic.xml.stream.ElementFilter;
import weblogic.xml.stream.XMLEvent;

/**
 * Accepts the events whose type is in a mask of XMLEvent types.
 */
public class TypeFilter implements ElementFilter {

  private final int mask;

  public TypeFilter(int mask) {
    this.mask = mask;
  }

  public boolean accept(XMLEvent event) {
    return (event.getType() & mask) != 0;
  }
}
