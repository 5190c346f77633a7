/*
 * Marks the start of a document and keeps the version and character encoding it is given; either
 * may be null.
 */
package weblogic.xml.stream.events;

import weblogic.xml.stream.Location;
import weblogic.xml.stream.StartDocument;

/**
 * The start of a document.
 */
public class StartDocumentEvent extends ElementEvent implements StartDocument {

  private final String version;
  private final String encoding;

  public StartDocumentEvent() {
    // All null, for a document start with no version, encoding or location.
    this(null, null, null);
  }

  public StartDocumentEvent(String version, String encoding,
                            Location location) {
    super(START_DOCUMENT, null, location);
    this.version = version;
    this.encoding = encoding;
  }

  public String getVersion() { return version; }

  public String getCharacterEncodingScheme() { return encoding; }
}
