package weblogic.utils;

/**
 * Thrown by Getopt2 for an option it does not know or one given
 * without its argument.
 */
public class BadOptionException extends Exception {

  public BadOptionException(String msg) {
    super(msg);
  }
}
