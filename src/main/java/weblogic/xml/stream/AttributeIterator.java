package weblogic.xml.stream;

/**
 * Iterates over the attributes of a start tag.
 */
public interface AttributeIterator {

  Attribute next();

  boolean hasNext();

  /** the next attribute, not consumed */
  Attribute peek();

  /** drops the next attribute */
  void skip();
}
