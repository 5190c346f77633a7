package weblogic.xml.babel.stream;

import java.io.Writer;

/**
 * An XMLWriter that indents the elements to be read by people.
 */
public class XMLDataWriter extends XMLWriter {

  public XMLDataWriter(Writer writer) {
    super(writer);
    setNormalizeWhiteSpace(true);
  }

  /** an indenting writer that drops whitespace-only text */
  public static XMLWriter getDebugWriter(Writer writer) {
    return new XMLDataWriter(writer);
  }

  public boolean isIndenting() {
    return true;
  }
}
