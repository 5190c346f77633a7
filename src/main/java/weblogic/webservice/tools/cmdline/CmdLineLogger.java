package weblogic.webservice.tools.cmdline;

import weblogic.webservice.tools.build.BuildLogger;

/**
 * The logger of the command-line tools: warnings go to System.err,
 * verbose messages to System.out when verbose is set.
 */
public class CmdLineLogger implements BuildLogger {
  private boolean verbose = false;

  public void setVerbose(boolean verbose) {
    this.verbose = verbose;
  }

  public void logVerbose(String msg) {
    if (verbose) {
      System.out.println(msg);
    }
  }

  public void logWarning(String msg) {
    System.err.println("Warning: " + msg);
  }
}
