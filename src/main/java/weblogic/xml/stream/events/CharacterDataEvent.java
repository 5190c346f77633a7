/*
 * Holds a string of text as an event whose type is chosen by the caller, so one class serves both
 * text and whitespace-only text.
 */
package weblogic.xml.stream.events;

import weblogic.xml.stream.CharacterData;
import weblogic.xml.stream.Location;

/**
 * Text, of type CHARACTERS, or SPACE when it is whitespace only.
 */
public class CharacterDataEvent extends ElementEvent implements CharacterData {

  private final String content;

  public CharacterDataEvent(String content) {
    // Defaults to CHARACTERS with no location; whitespace-only text needs the three-argument
    // constructor with SPACE.
    this(CHARACTERS, content, null);
  }

  public CharacterDataEvent(int type, String content, Location location) {
    super(type, null, location);
    this.content = content;
  }

  public String getContent() { return content; }

  /**
   * False for both null and an empty string.
   */
  public boolean hasContent() {
    return content != null && content.length() > 0;
  }

  public String toString() { return content; }
}
