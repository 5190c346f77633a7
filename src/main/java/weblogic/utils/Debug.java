package weblogic.utils;

/**
 * Assertions and debug output.
 */
public final class Debug {

  private Debug() {
  }

  /**
   * @throws AssertionError if b is false
   */
  public static void assertion(boolean b) {
    if (!b) throw new AssertionError("assertion failed");
  }

  /**
   * @throws AssertionError carrying msg if b is false
   */
  public static void assertion(boolean b, String msg) {
    if (!b) throw new AssertionError("assertion failed: " + msg);
  }

  /**
   * Prints a debug message.
   */
  public static void say(String msg) {
    System.err.println("<Debug> " + msg);
  }

  /**
   * Prints a debug message with the current stack.
   */
  public static void stackdump(String msg) {
    new Exception("<Debug> " + msg).printStackTrace();
  }
}
