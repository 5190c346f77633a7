package weblogic.webservice.tools.build;

/**
 * Receives the messages of the web-service build tools.
 */
public interface BuildLogger {

  /**
   * A message shown only when verbose output is wanted.
   */
  void logVerbose(String msg);

  /**
   * A warning; the build goes on.
   */
  void logWarning(String msg);
}
