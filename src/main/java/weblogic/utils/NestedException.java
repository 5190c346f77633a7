package weblogic.utils;

/**
 * A checked exception that carries the exception which caused it.
 */
public class NestedException extends Exception {

  public NestedException() {
    super();
  }

  public NestedException(String msg) {
    super(msg);
  }

  public NestedException(String msg, Throwable nested) {
    super(msg, nested);
  }

  public NestedException(Throwable nested) {
    super(nested);
  }

  /**
   * @return the exception this one wraps, or null
   */
  public Throwable getNested() {
    return getCause();
  }
}
