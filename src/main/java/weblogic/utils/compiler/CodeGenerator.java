package weblogic.utils.compiler;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import weblogic.utils.Getopt2;

/**
 * Writes java sources from templates.  A subclass names its outputs
 * (outputs), each with a template, a package and a file name; generate()
 * expands the template of each output and writes the file.
 *
 * A template is a text resource found next to the class of the generator
 * (or of one of its superclasses), read as UTF-8.  Its syntax:
 * <ul>
 * <li><code>${name}</code> is replaced by what the public no-argument
 *     method <code>name()</code> of the generator returns;</li>
 * <li>the lines between a line <code>#rule name</code> and a line
 *     <code>#end</code> are the production rule <code>name</code>: they
 *     are not part of the body, and the generator expands them with
 *     <code>parse(getProductionRule("name"))</code>;</li>
 * <li>a line beginning with <code>##</code> is a comment;</li>
 * <li>all the other lines are the body, which is expanded for each
 *     output.</li>
 * </ul>
 */
public abstract class CodeGenerator {

  private static final String RULE = "#rule ";
  private static final String END = "#end";
  private static final String COMMENT = "##";
  private static final Class[] NO_PARAMS = new Class[0];
  private static final Object[] NO_ARGS = new Object[0];

  /** parsed templates, by resource URL */
  private static final Map templates = new HashMap();

  protected Getopt2 opts;
  private String rootDirectory = ".";
  private Template currentTemplate;

  public CodeGenerator(Getopt2 opts) {
    this.opts = opts;
  }

  /**
   * Sets the directory under which the package directories of the outputs
   * are made.
   */
  public void setRootDirectoryName(String dir) {
    rootDirectory = dir;
  }

  public String getRootDirectoryName() {
    return rootDirectory;
  }

  /**
   * @return the outputs (CodeGenerator.Output) to be generated for the
   * inputs
   */
  public abstract Enumeration outputs(List inputs) throws Exception;

  /**
   * Called before the template of an output is expanded.
   */
  protected void prepare(Output output) {
  }

  /**
   * Writes the file of each output of the inputs.
   *
   * @return the paths of the files written
   */
  public List generate(List inputs) throws Exception {
    List files = new ArrayList();
    for (Enumeration e = outputs(inputs); e.hasMoreElements();) {
      Output output = (Output) e.nextElement();
      currentTemplate = loadTemplate(output.getTemplate());
      prepare(output);
      String text = parse(currentTemplate.body);
      files.add(write(output, text));
    }
    return files;
  }

  /**
   * @return the text of the named rule of the template being expanded
   */
  protected String getProductionRule(String name) throws CodeGenerationException {
    if (currentTemplate == null)
      throw new CodeGenerationException("no template is being expanded");
    String rule = (String) currentTemplate.rules.get(name);
    if (rule == null)
      throw new CodeGenerationException("no rule " + name + " in template " +
                                        currentTemplate.name);
    return rule;
  }

  /**
   * @return the text with each <code>${name}</code> replaced by what the
   * method name() of this generator returns
   */
  protected String parse(String text) throws CodeGenerationException {
    StringBuffer sb = new StringBuffer(text.length() + 256);
    int pos = 0;
    for (int start = text.indexOf("${"); start >= 0; start = text.indexOf("${", pos)) {
      int end = text.indexOf('}', start);
      if (end < 0)
        throw new CodeGenerationException("unterminated ${ in " + text);
      sb.append(text.substring(pos, start));
      String value = invoke(text.substring(start + 2, end).trim());
      if (value != null) sb.append(value);
      pos = end + 1;
    }
    sb.append(text.substring(pos));
    return sb.toString();
  }

  private String invoke(String name) throws CodeGenerationException {
    Method m;
    try {
      m = getClass().getMethod(name, NO_PARAMS);
    } catch (NoSuchMethodException e) {
      throw new CodeGenerationException("no rule method " + name + " in " +
                                        getClass().getName());
    }
    try {
      Object value = m.invoke(this, NO_ARGS);
      return (value == null) ? null : value.toString();
    } catch (InvocationTargetException e) {
      Throwable t = e.getTargetException();
      if (t instanceof CodeGenerationException) throw (CodeGenerationException) t;
      throw new CodeGenerationException("rule method " + name + " failed: " + t, t);
    } catch (IllegalAccessException e) {
      throw new CodeGenerationException("rule method " + name + " not accessible", e);
    }
  }

  private String write(Output output, String text) throws IOException {
    File dir = new File(rootDirectory);
    String pkg = output.getPackage();
    if (pkg != null && pkg.length() > 0)
      dir = new File(dir, pkg.replace('.', File.separatorChar));
    if (!dir.isDirectory() && !dir.mkdirs())
      throw new IOException("cannot create directory " + dir);
    File file = new File(dir, output.getOutputFile());
    Writer w = new OutputStreamWriter(new FileOutputStream(file), "UTF-8");
    try {
      w.write(text);
    } finally {
      w.close();
    }
    return file.getCanonicalPath();
  }

  private Template loadTemplate(String name) throws CodeGenerationException {
    java.net.URL url = null;
    for (Class c = getClass(); url == null && c != null; c = c.getSuperclass())
      url = c.getResource(name);
    if (url == null)
      throw new CodeGenerationException("template " + name + " not found for " +
                                        getClass().getName());
    synchronized (templates) {
      Template t = (Template) templates.get(url.toString());
      if (t == null) {
        t = readTemplate(name, url);
        templates.put(url.toString(), t);
      }
      return t;
    }
  }

  private static Template readTemplate(String name, java.net.URL url)
    throws CodeGenerationException
  {
    Template t = new Template(name);
    StringBuffer body = new StringBuffer();
    StringBuffer rule = null;
    String ruleName = null;
    try {
      InputStream in = url.openStream();
      BufferedReader r = new BufferedReader(new InputStreamReader(in, "UTF-8"));
      try {
        for (String line = r.readLine(); line != null; line = r.readLine()) {
          if (line.startsWith(COMMENT)) continue;
          if (line.startsWith(RULE)) {
            ruleName = line.substring(RULE.length()).trim();
            rule = new StringBuffer();
          } else if (line.trim().equals(END) && rule != null) {
            t.rules.put(ruleName, rule.toString());
            rule = null;
          } else {
            (rule == null ? body : rule).append(line).append('\n');
          }
        }
      } finally {
        r.close();
      }
    } catch (IOException e) {
      throw new CodeGenerationException("cannot read template " + name, e);
    }
    if (rule != null)
      throw new CodeGenerationException("rule " + ruleName + " of template " + name +
                                        " has no #end");
    t.body = body.toString();
    return t;
  }

  /** a template: its body and its rules by name */
  private static final class Template {
    final String name;
    final Map rules = new HashMap();
    String body;

    Template(String name) {
      this.name = name;
    }
  }

  /**
   * One file to be generated: the template to expand, and the package and
   * name of the file.
   */
  public static class Output {
    private String pkg;
    private String outputFile;
    private String template;

    public Output() {
    }

    public void setPackage(String pkg) {
      this.pkg = pkg;
    }

    public String getPackage() {
      return pkg;
    }

    public void setOutputFile(String fileName) {
      outputFile = fileName;
    }

    public String getOutputFile() {
      return outputFile;
    }

    public void setTemplate(String templateName) {
      template = templateName;
    }

    public String getTemplate() {
      return template;
    }
  }
}
