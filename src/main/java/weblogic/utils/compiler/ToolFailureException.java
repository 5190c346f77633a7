package weblogic.utils.compiler;

/**
 * Thrown by a Tool that cannot do its job.
 */
public class ToolFailureException extends Exception {

  public ToolFailureException(String msg) {
    super(msg);
  }
}
