package weblogic.xml.stream.events;

import weblogic.xml.stream.EndDocument;

/**
 * The end of a document.
 */
public class EndDocumentEvent extends ElementEvent implements EndDocument {

  public EndDocumentEvent() {
    super(END_DOCUMENT, null, null);
  }
}
