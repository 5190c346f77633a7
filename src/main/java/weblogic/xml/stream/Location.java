package weblogic.xml.stream;

/**
 * The position in the document where an event was read.
 */
public interface Location {

  int getLineNumber();

  int getColumnNumber();
}
