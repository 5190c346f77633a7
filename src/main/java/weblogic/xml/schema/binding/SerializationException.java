package weblogic.xml.schema.binding;

/**
 * Raised when a java object cannot be written as XML.
 */
public class SerializationException extends BindingException {
  public SerializationException(String message) {
    super(message);
  }

  public SerializationException(String message, Throwable t) {
    super(message, t);
  }
}
