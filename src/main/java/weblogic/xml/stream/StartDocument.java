package weblogic.xml.stream;

/**
 * The start of a document, with what its XML declaration says.
 */
public interface StartDocument extends XMLEvent {

  /** the version of the XML declaration, or null if there is none */
  String getVersion();

  /** the encoding of the XML declaration, or null */
  String getCharacterEncodingScheme();
}
