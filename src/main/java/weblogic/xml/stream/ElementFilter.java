package weblogic.xml.stream;

/**
 * Selects the events that a filtered XMLInputStream delivers.
 */
public interface ElementFilter {

  boolean accept(XMLEvent event);
}
