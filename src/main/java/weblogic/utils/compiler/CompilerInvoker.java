package weblogic.utils.compiler;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.tools.JavaCompiler;
import javax.tools.ToolProvider;

import weblogic.utils.Getopt2;

/**
 * Compiles generated java sources.  The options are read from the
 * Getopt2 the invoker was made with, on which the constructor declares
 * them:
 * <ul>
 * <li>-d: the directory of the class files (without it each class file is
 *     written next to its source);</li>
 * <li>-classpath: the class path of the compilation (default: the class
 *     path of this VM);</li>
 * <li>-compiler: a compiler program to run instead of the JDK's compiler;</li>
 * <li>-compilerclass: a compiler class with a static
 *     <code>compile(String[], PrintWriter)</code> method, e.g.
 *     <code>com.sun.tools.javac.Main</code>;</li>
 * <li>-nowarn, -keepgenerated: no warnings; keep the sources (else they
 *     are deleted once compiled).</li>
 * </ul>
 */
public class CompilerInvoker {

  private final Getopt2 opts;
  private boolean noExit = false;
  private String targetDirectory;

  /**
   * Declares the compiler options on opts (declaring them again does no
   * harm).
   */
  public CompilerInvoker(Getopt2 opts) {
    this.opts = opts;
    opts.addOption("d", "directory", "directory of the generated files");
    opts.addOption("classpath", "path", "classpath to compile the generated classes with");
    opts.addOption("compiler", "program", "java compiler program to use");
    opts.addOption("compilerclass", "class", "java compiler class to use");
    opts.addFlag("nowarn", "compile without warnings");
    opts.addFlag("keepgenerated", "keep the generated sources");
  }

  /**
   * If true, a failed compilation throws an exception; if false (the
   * default) it exits the VM.
   */
  public void setNoExit(boolean noExit) {
    this.noExit = noExit;
  }

  /** Sets the directory of the class files, in place of the -d option. */
  public void overrideTargetDirectory(String dir) {
    targetDirectory = dir;
  }

  /**
   * Compiles the source files (paths, as Strings).
   *
   * @throws ToolFailureException with the compiler's messages, if the
   * compilation fails and noExit is set
   */
  public void compile(List sourceFiles) throws Exception {
    List args = new ArrayList();
    args.add("-classpath");
    args.add(opts.getOption("classpath", System.getProperty("java.class.path")));
    String dir = (targetDirectory != null) ? targetDirectory : opts.getOption("d");
    if (dir != null) {
      args.add("-d");
      args.add(dir);
    }
    if (opts.getBooleanOption("nowarn")) args.add("-nowarn");
    args.add("-encoding");
    args.add("UTF-8");
    args.addAll(sourceFiles);
    String[] argv = (String[]) args.toArray(new String[args.size()]);

    StringWriter messages = new StringWriter();
    int rc;
    String compiler = opts.getOption("compiler");
    String compilerClass = opts.getOption("compilerclass");
    if (compiler != null && !compiler.equals("javac")) {
      rc = runProgram(compiler, argv, messages);
    } else if (compilerClass != null) {
      Method m = Class.forName(compilerClass).getMethod("compile",
        new Class[] { String[].class, PrintWriter.class });
      PrintWriter pw = new PrintWriter(messages);
      rc = ((Integer) m.invoke(null, new Object[] { argv, pw })).intValue();
      pw.flush();
    } else {
      JavaCompiler javac = ToolProvider.getSystemJavaCompiler();
      if (javac == null)
        throw new ToolFailureException("no java compiler in this VM: run it on a JDK");
      ByteArrayOutputStream out = new ByteArrayOutputStream();
      rc = javac.run(null, out, out, argv);
      messages.write(out.toString());
    }

    if (rc != 0) {
      String msg = "compilation of " + sourceFiles.size() + " files failed:\n" + messages;
      if (!noExit) {
        System.err.println(msg);
        System.exit(1);
      }
      throw new ToolFailureException(msg);
    }

    if (!opts.getBooleanOption("keepgenerated")) {
      for (Iterator i = sourceFiles.iterator(); i.hasNext();)
        new File((String) i.next()).delete();
    }
  }

  private static int runProgram(String program, String[] argv, StringWriter messages)
    throws Exception
  {
    List cmd = new ArrayList();
    cmd.add(program);
    for (int i = 0; i < argv.length; i++) cmd.add(argv[i]);
    ProcessBuilder pb = new ProcessBuilder(cmd);
    pb.redirectErrorStream(true);
    Process p = pb.start();
    InputStream in = p.getInputStream();
    byte[] buf = new byte[4096];
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    for (int n = in.read(buf); n >= 0; n = in.read(buf)) out.write(buf, 0, n);
    messages.write(out.toString());
    return p.waitFor();
  }
}
