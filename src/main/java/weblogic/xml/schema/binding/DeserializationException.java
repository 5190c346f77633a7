package weblogic.xml.schema.binding;

/**
 * Raised when XML cannot be read into a java object.
 */
public class DeserializationException extends BindingException {
  public DeserializationException(String message) {
    super(message);
  }

  public DeserializationException(String message, Throwable t) {
    super(message, t);
  }
}
