package weblogic.xml.stream;

/**
 * Text.  Whitespace-only text is a CharacterData of type SPACE.
 */
public interface CharacterData extends XMLEvent {

  String getContent();

  boolean hasContent();
}
