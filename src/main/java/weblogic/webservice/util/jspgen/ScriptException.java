package weblogic.webservice.util.jspgen;

/**
 * Thrown when a generator fails to write its output.
 */
public class ScriptException extends Exception {

  public ScriptException(String msg) {
    super(msg);
  }

  public ScriptException(String msg, Throwable cause) {
    super(msg, cause);
  }
}
