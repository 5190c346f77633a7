package weblogic.utils.compiler;

/**
 * Thrown by a CodeGenerator that cannot expand a template.
 */
public class CodeGenerationException extends Exception {

  public CodeGenerationException(String msg) {
    super(msg);
  }

  public CodeGenerationException(String msg, Throwable cause) {
    super(msg, cause);
  }

  public CodeGenerationException(Throwable cause) {
    super(cause);
  }
}
