package weblogic.xml.stream;

import java.io.IOException;

/**
 * Thrown when an XML stream cannot be read or written.
 */
public class XMLStreamException extends IOException {

  public XMLStreamException() {
    super();
  }

  public XMLStreamException(String msg) {
    super(msg);
  }

  public XMLStreamException(String msg, Throwable cause) {
    super(msg, cause);
  }

  public XMLStreamException(Throwable cause) {
    super(cause);
  }
}
