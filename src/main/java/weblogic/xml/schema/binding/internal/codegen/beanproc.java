/*
 * Command-line entry point built on Tool: main wraps the argument array in a beanproc and calls
 * the inherited run, with prepare and runBody as the hooks this class supplies.
 */
package weblogic.xml.schema.binding.internal.codegen;

import weblogic.utils.compiler.Tool;
import weblogic.utils.compiler.ToolFailureException;
import weblogic.xml.schema.binding.BindingException;

/**
 * Command line tool entry point for bean processing.
 */

public class beanproc extends Tool {
  private static final boolean debug = true;

  public beanproc(String[] args) {
    super(args);
  }

  public void prepare() {
  }

  public void runBody() throws ToolFailureException, BindingException {
  }

  public static void main(String[] args) throws Exception {
    (new beanproc(args)).run();
  }

}
