package weblogic.xml.babel.stream;

import java.io.Writer;

/**
 * The character output of an XMLOutputStreamBase.
 */
public class XMLWriter {

  private final Writer writer;
  private boolean normalizeWhiteSpace;

  public XMLWriter(Writer writer) {
    this.writer = writer;
  }

  public Writer getWriter() {
    return writer;
  }

  /**
   * When set, whitespace-only text is dropped, so that an indenting writer
   * lays the elements out itself.
   */
  public void setNormalizeWhiteSpace(boolean normalizeWhiteSpace) {
    this.normalizeWhiteSpace = normalizeWhiteSpace;
  }

  public boolean getNormalizeWhiteSpace() {
    return normalizeWhiteSpace;
  }

  /** whether elements are put on lines of their own, indented */
  public boolean isIndenting() {
    return false;
  }
}
