package weblogic.utils;

import java.io.PrintStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Command-line options of a tool: the options are declared first,
 * then the command line is parsed, then the values are read.
 *
 * An option is given as <code>-name value</code>, a flag as
 * <code>-name</code>.  The options end at the first word that does not
 * start with '-' (or after <code>--</code>); the words left are the
 * arguments.
 */
public class Getopt2 {

  private static final String TRUE = "true";

  private final Map options = new HashMap();  // name -> Option
  private final List order = new ArrayList(); // names, as declared
  private final Map aliases = new HashMap();  // alias -> name
  private final Map values = new HashMap();   // name -> String
  private String[] args = new String[0];
  private String usageHeader;
  private String usageArgs;

  public Getopt2() {
  }

  /**
   * Declares a flag: an option without a value.
   */
  public void addFlag(String name, String description) {
    add(name, null, description);
  }

  /**
   * Declares an option that takes a value, shown as &lt;argName&gt; in
   * the usage.
   */
  public void addOption(String name, String argName, String description) {
    add(name, argName, description);
  }

  /**
   * Makes alias another name for the option name.
   */
  public void addAlias(String alias, String name) {
    aliases.put(alias, name);
  }

  /**
   * Leaves the option out of the usage text.
   */
  public void markPrivate(String name) {
    Option o = find(name);
    if (o != null) o.hidden = true;
  }

  public void setUsageHeader(String header) {
    usageHeader = header;
  }

  /**
   * Sets how the arguments are shown in the usage, e.g.
   * "&lt;file&gt; &lt;...&gt;".
   */
  public void setUsageArgs(String usage) {
    usageArgs = usage;
  }

  /**
   * Parses a command line.
   *
   * @throws BadOptionException for an undeclared option or one without
   *         its value
   */
  public void parse(String[] argv) throws BadOptionException {
    int i = 0;
    for (; i < argv.length; i++) {
      String a = argv[i];
      if (a.equals("--")) {
        i++;
        break;
      }
      if (!a.startsWith("-") || a.length() == 1) break;
      Option o = find(a.substring(1));
      if (o == null) throw new BadOptionException("Unknown option: " + a);
      if (o.argName == null) {
        values.put(o.name, TRUE);
      } else {
        if (++i == argv.length)
          throw new BadOptionException("Option " + a + " needs a value <" +
                                       o.argName + ">");
        values.put(o.name, argv[i]);
      }
    }
    args = new String[argv.length - i];
    System.arraycopy(argv, i, args, 0, args.length);
  }

  /**
   * @return the words left after the options
   */
  public String[] args() {
    return args;
  }

  /**
   * @return true if any option is set
   */
  public boolean hasOptions() {
    return !values.isEmpty();
  }

  /**
   * @return true if the option has a value or the flag is set
   */
  public boolean hasOption(String name) {
    return getOption(name) != null;
  }

  /**
   * @return the value of the option, "true" for a set flag, or null
   */
  public String getOption(String name) {
    return (String)values.get(resolve(name));
  }

  public String getOption(String name, String dflt) {
    String v = getOption(name);
    return v == null ? dflt : v;
  }

  /**
   * @return true if the flag is set (or the option's value is "true")
   */
  public boolean getBooleanOption(String name) {
    return getBooleanOption(name, false);
  }

  /**
   * @return dflt if the option is not set, else whether its value is
   *         "true"
   */
  public boolean getBooleanOption(String name, boolean dflt) {
    String v = getOption(name);
    return v == null ? dflt : TRUE.equalsIgnoreCase(v);
  }

  /**
   * Sets or clears a flag.
   *
   * @throws BadOptionException if name is not a declared flag
   */
  public void setFlag(String name, boolean on) throws BadOptionException {
    Option o = find(name);
    if (o == null || o.argName != null)
      throw new BadOptionException("Not a flag: " + name);
    if (on) values.put(o.name, TRUE);
    else values.remove(o.name);
  }

  /**
   * Sets the value of an option.
   *
   * @throws BadOptionException if name is not a declared option
   */
  public void setOption(String name, String value) throws BadOptionException {
    Option o = find(name);
    if (o == null) throw new BadOptionException("Unknown option: " + name);
    values.put(o.name, value);
  }

  /**
   * Prints the usage to System.err.
   */
  public void usageError(String toolName) {
    usage(toolName, System.err);
  }

  /**
   * Prints the usage to System.err and exits the VM with status 1.
   */
  public void usageAndExit(String toolName) {
    usage(toolName, System.err);
    System.exit(1);
  }

  private void usage(String toolName, PrintStream out) {
    if (usageHeader != null) {
      out.println(usageHeader);
      out.println();
    }
    out.println("Usage: java " + toolName + " [options]" +
                (usageArgs == null ? "" : " " + usageArgs));
    out.println();
    out.println("where options include:");
    for (Iterator it = order.iterator(); it.hasNext();) {
      Option o = (Option)options.get(it.next());
      if (o.hidden) continue;
      StringBuffer line = new StringBuffer("    -").append(o.name);
      if (o.argName != null) line.append(" <").append(o.argName).append('>');
      for (Iterator a = aliases.entrySet().iterator(); a.hasNext();) {
        Map.Entry e = (Map.Entry)a.next();
        if (o.name.equals(e.getValue())) line.append(" (or -").append(e.getKey()).append(')');
      }
      out.println(line);
      if (o.description != null) out.println("        " + o.description);
    }
  }

  private void add(String name, String argName, String description) {
    if (!options.containsKey(name)) order.add(name);
    options.put(name, new Option(name, argName, description));
  }

  private String resolve(String name) {
    String real = (String)aliases.get(name);
    return real == null ? name : real;
  }

  private Option find(String name) {
    return (Option)options.get(resolve(name));
  }

  private static class Option {
    final String name;
    final String argName; // null for a flag
    final String description;
    boolean hidden;

    Option(String name, String argName, String description) {
      this.name = name;
      this.argName = argName;
      this.description = description;
    }
  }
}
