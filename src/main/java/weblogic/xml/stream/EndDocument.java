package weblogic.xml.stream;

/**
 * The end of a document.
 */
public interface EndDocument extends XMLEvent {
}
