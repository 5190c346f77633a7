package weblogic.webservice.util.jspgen;

import java.io.PrintWriter;

/**
 * The base of the generators: a generator writes its page or source
 * to out, as a JSP writes its page.
 */
public abstract class JspGenBase {

  protected PrintWriter out;

  public void setOutput(PrintWriter out) {
    this.out = out;
  }

  public abstract void generate() throws ScriptException;
}
