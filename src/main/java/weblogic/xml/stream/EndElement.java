package weblogic.xml.stream;

/**
 * The end tag of an element.
 */
public interface EndElement extends XMLEvent {
}
