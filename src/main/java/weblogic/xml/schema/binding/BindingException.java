package weblogic.xml.schema.binding;

import weblogic.utils.NestedException;

/**
 * Superclass of the exceptions raised while binding XML to java and back.
 */
public class BindingException extends NestedException {
  public BindingException() {
    super();
  }

  public BindingException(String message) {
    super(message);
  }

  public BindingException(String message, Throwable t) {
    super(message, t);
  }

  public BindingException(Throwable t) {
    super(t);
  }
}
