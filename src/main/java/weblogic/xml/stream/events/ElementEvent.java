/*
 * Base event holding a type code, an optional name and an optional location; subclasses pass these
 * through the three-argument constructor and add their own data. The is-methods, hasName() and
 * toString() all read through getType() and getName(), so a subclass that overrides those changes
 * them together. typeToString() turns the XMLEvent type constants into labels for printing.
 */
package weblogic.xml.stream.events;

import weblogic.xml.stream.Location;
import weblogic.xml.stream.XMLEvent;
import weblogic.xml.stream.XMLName;

/**
 * The base of the events.  An event does not change once made.
 */
public class ElementEvent implements XMLEvent {

  /**
   * Protected and not final so that subclasses can set them; the no-argument constructor leaves
   * them at 0 and null.
   */
  protected int type;
  protected XMLName name;
  protected Location location;

  public ElementEvent() {}

  public ElementEvent(int type, XMLName name, Location location) {
    this.type = type;
    this.name = name;
    this.location = location;
  }

  public int getType() { return type; }

  public String getTypeAsString() {
    return typeToString(getType());
  }

  public XMLName getName() { return name; }

  /**
   * Text, comment, document and prefix-mapping events in this package pass a null name, so they
   * give false.
   */
  public boolean hasName() { return getName() != null; }

  public Location getLocation() { return location; }

  public boolean isStartElement() { return getType() == START_ELEMENT; }

  public boolean isEndElement() { return getType() == END_ELEMENT; }

  /**
   * Whitespace-only text has type SPACE and is not counted here.
   */
  public boolean isCharacterData() { return getType() == CHARACTERS; }

  public boolean isSpace() { return getType() == SPACE; }

  public boolean isStartDocument() { return getType() == START_DOCUMENT; }

  public boolean isProcessingInstruction() {
    return getType() == PROCESSING_INSTRUCTION;
  }

  public String toString() {
    String s = "[" + getTypeAsString() + "]";
    // Uses the name's own toString(), so a Name in a namespace prints as ['uri']:prefix:local.
    if (hasName()) s += " " + getName();
    return s;
  }

  public static String typeToString(int type) {
    switch (type) {
    case START_ELEMENT: return "START_ELEMENT";
    case END_ELEMENT: return "END_ELEMENT";
    case PROCESSING_INSTRUCTION: return "PROCESSING_INSTRUCTION";
    // CHARACTERS is labelled CHARACTER_DATA, not by its constant name.
    case CHARACTERS: return "CHARACTER_DATA";
    case COMMENT: return "COMMENT";
    case SPACE: return "SPACE";
    case START_DOCUMENT: return "START_DOCUMENT";
    case END_DOCUMENT: return "END_DOCUMENT";
    case START_PREFIX_MAPPING: return "START_PREFIX_MAPPING";
    case END_PREFIX_MAPPING: return "END_PREFIX_MAPPING";
    case CHANGE_PREFIX_MAPPING: return "CHANGE_PREFIX_MAPPING";
    // Any code not listed above, whether unknown or 0, gets this label.
    default: return "UNKNOWN_EVENT_TYPE";
    }
  }
}
