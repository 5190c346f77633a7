package weblogic.xml.stream;

/**
 * An event read from an XMLInputStream or written to an XMLOutputStream.
 * The type codes are bit flags so that they can be combined into the
 * masks taken by XMLInputStream.skip(int).
 */
public interface XMLEvent {

  int START_ELEMENT = 2;
  int END_ELEMENT = 4;
  int PROCESSING_INSTRUCTION = 8;
  int CHARACTERS = 16;
  int COMMENT = 32;
  int SPACE = 64;
  int START_DOCUMENT = 256;
  int END_DOCUMENT = 512;
  int START_PREFIX_MAPPING = 1024;
  int END_PREFIX_MAPPING = 2048;
  int CHANGE_PREFIX_MAPPING = 4096;

  int getType();

  String getTypeAsString();

  /** the element name for start and end elements, null otherwise */
  XMLName getName();

  boolean hasName();

  /** where the event was read, or null */
  Location getLocation();

  boolean isStartElement();

  boolean isEndElement();

  boolean isCharacterData();

  boolean isSpace();

  boolean isStartDocument();

  boolean isProcessingInstruction();
}
