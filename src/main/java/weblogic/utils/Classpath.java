package weblogic.utils;

/**
 * Access to the classpath of this VM.
 */
public final class Classpath {

  private Classpath() {
  }

  /**
   * @return the system classpath
   */
  public static String get() {
    return System.getProperty("java.class.path");
  }
}
