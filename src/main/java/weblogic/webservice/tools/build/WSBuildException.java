package weblogic.webservice.tools.build;

import weblogic.utils.NestedException;

/**
 * Raised when a web-service build tool fails; it carries the exception
 * that made it fail, if any.
 */
public class WSBuildException extends NestedException {

  public WSBuildException(String msg) {
    super(msg);
  }

  public WSBuildException(Throwable nested) {
    super(nested);
  }

  public WSBuildException(String msg, Throwable nested) {
    super(msg, nested);
  }
}
