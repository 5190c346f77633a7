package weblogic.utils.compiler;

import weblogic.utils.BadOptionException;
import weblogic.utils.Getopt2;

/**
 * The skeleton of a command-line tool.  A subclass declares its options
 * in prepare() and does its work in runBody(); main() calls run().
 */
public abstract class Tool {

  /** the options of this tool; parsed from the command line by run() */
  protected Getopt2 opts = new Getopt2();

  private final String[] args;
  private boolean showStackTrace = false;

  protected Tool(String[] args) {
    this.args = args;
  }

  /**
   * Declares the options in opts.
   */
  public abstract void prepare();

  /**
   * Does the work, with the options parsed.
   */
  public abstract void runBody() throws Exception;

  /**
   * If true, a ToolFailureException leaves run() with its stack trace;
   * if false (the default) only its message is printed and the VM exits
   * with status 1.
   */
  public void setShowStackTrace(boolean show) {
    showStackTrace = show;
  }

  /**
   * Runs prepare(), parses the command line and runs runBody().  A bad
   * option is reported with the usage, and runBody() is not run.
   */
  public void run() throws Exception {
    prepare();
    try {
      opts.parse(args);
    } catch (BadOptionException e) {
      System.err.println(e.getMessage());
      opts.usageError(getClass().getName());
      return;
    }
    try {
      runBody();
    } catch (ToolFailureException e) {
      if (showStackTrace) throw e;
      System.err.println(e.getMessage());
      System.exit(1);
    }
  }
}
