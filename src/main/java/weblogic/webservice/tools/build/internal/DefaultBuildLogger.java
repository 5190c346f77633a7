package weblogic.webservice.tools.build.internal;

import weblogic.webservice.tools.build.BuildLogger;

/**
 * The logger of a build tool that was given none: warnings go to
 * System.err, verbose messages are dropped.
 */
public class DefaultBuildLogger implements BuildLogger {

  public void logVerbose(String msg) {
  }

  public void logWarning(String msg) {
    System.err.println("Warning: " + msg);
  }
}
