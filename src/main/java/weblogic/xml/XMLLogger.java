package weblogic.xml;

/**
 * Logs the problems of the XML tools on the standard error.
 */
public class XMLLogger {

  private XMLLogger() {}

  public static void logStackTrace(String msg, Throwable t) {
    System.err.println(msg);
    t.printStackTrace();
  }
}
