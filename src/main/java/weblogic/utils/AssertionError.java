package weblogic.utils;

/**
 * Thrown when an internal assumption does not hold.
 */
public class AssertionError extends Error {

  public AssertionError(String msg) {
    super(msg);
  }

  public AssertionError(String msg, Throwable cause) {
    super(msg, cause);
  }

  public AssertionError(Throwable cause) {
    super(cause);
  }
}
