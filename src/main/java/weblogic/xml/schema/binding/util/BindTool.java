package weblogic.xml.schema.binding.util;

import java.io.File;

import weblogic.utils.BadOptionException;
import weblogic.utils.compiler.CompilerInvoker;
import weblogic.utils.compiler.Tool;
import weblogic.xml.schema.binding.BindingConfiguration;
import weblogic.xml.schema.binding.internal.BindingConfigurationBase;

/**
 * The main WebLogic XML Schema Binding tool.
 *
 *
 */
public abstract class BindTool extends Tool
{
  protected File outputDir;

  protected BindTool(String[] args) {
    super(args);
  }

  private static final String SERIALS_OPT = "gen_serials";
  public void prepare()
  {
    // add options
    opts.addFlag(SERIALS_OPT, "generate (de)serializers?");

    // construct a quick fake CompilerInvoker so it registers its options.
    new CompilerInvoker(opts);

    // mark unneeded options private or they'll show up in the usage
    opts.markPrivate("commentary");
    opts.markPrivate("compilerclass");
    opts.markPrivate("O");
    opts.markPrivate("normi");
    opts.markPrivate("J");
    try {
      opts.setFlag("nowarn", true);
    } catch (BadOptionException e) {throw new weblogic.utils.AssertionError(e);}
  }

  /**
   * create a binding configuration and fill it from the opts
   */
  protected BindingConfiguration createConfigFromOpts()
  {
    BindingConfiguration ret = new BindingConfigurationBase();

    String value = opts.getOption("d");
    if (value != null) {
      final File target = new File(value);
      if (target.exists() && target.isDirectory()) {
        ret.setBeanOutputDirectory(value);
      }
      else {
        System.out.println("invalid target directory: " + value);
        opts.usageAndExit(this.getClass().getName());
      }
    }

    if (opts.hasOption(SERIALS_OPT)) {
      ret.setAutoCreateSerials(opts.getBooleanOption(SERIALS_OPT));
    }

    return ret;
  }

}
