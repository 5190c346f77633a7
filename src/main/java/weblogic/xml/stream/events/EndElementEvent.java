/*
 * An end-tag event that carries the name of the element it closes.
 */
package weblogic.xml.stream.events;

import weblogic.xml.stream.EndElement;
import weblogic.xml.stream.Location;
import weblogic.xml.stream.XMLName;

/**
 * An end tag.
 */
public class EndElementEvent extends ElementEvent implements EndElement {

  public EndElementEvent(XMLName name) {
    this(name, null);
  }

  public EndElementEvent(XMLName name, Location location) {
    super(END_ELEMENT, name, location);
  }

  public String toString() {
    // The name must not be null here; only prefix and local name are printed, never the URI.
    return "</" + getName().getQualifiedName() + ">";
  }
}
