/*
 * Compiles generated sources into a directory, either with the in-VM system compiler or with an
 * external compiler command, and can delete the sources afterwards.
 */
package weblogic.webservice.tools.build.internal;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.tools.JavaCompiler;
import javax.tools.ToolProvider;

import weblogic.webservice.tools.build.WSBuildException;

/**
 * Compiles generated Java sources.
 */
public class CompilerHelper {
  private String compiler;
  private String compilerClasspath;
  private boolean keepGenerated = true;

  /**
   * Sets the compiler command; by default the system Java compiler runs
   * in this VM.
   */
  public void setCompiler(String compiler) {
    this.compiler = compiler;
  }

  public void setCompilerClasspath(String compilerClasspath) {
    this.compilerClasspath = compilerClasspath;
  }

  /**
   * Sets whether to keep the sources once they are compiled.
   */
  public void setKeepGenerated(boolean keepGenerated) {
    this.keepGenerated = keepGenerated;
  }

  /**
   * Compiles the source files into destDir, which is also on the
   * classpath.
   */
  public void compileFiles(String[] sourceFiles, File destDir)
    throws IOException, WSBuildException
  {
    // With nothing to compile, no compiler is started.
    if (sourceFiles.length == 0) {
      return;
    }

    List args = new ArrayList();
    args.add("-d");
    args.add(destDir.getPath());
    args.add("-classpath");
    // destDir is always on the classpath so the sources can see classes compiled there earlier;
    // for example, lib.jar and out give lib.jar:out on Unix.
    if (compilerClasspath == null) {
      args.add(destDir.getPath());
    } else {
      args.add(compilerClasspath + File.pathSeparator + destDir.getPath());
    }
    args.addAll(Arrays.asList(sourceFiles));

    int status;
    if (compiler == null) {
      JavaCompiler javac = ToolProvider.getSystemJavaCompiler();
      if (javac == null) {
        throw new WSBuildException("No Java compiler in this VM.");
      }
      status = javac.run(null, null, null,
                         (String[]) args.toArray(new String[args.size()]));
    } else {
      // The command goes first, so the process runs as compiler -d destDir -classpath ... sources.
      args.add(0, compiler);
      Process process = new ProcessBuilder(args).inheritIO().start();
      try {
        status = process.waitFor();
      } catch (InterruptedException ie) {
        throw new WSBuildException(ie);
      }
    }
    // A nonzero exit status from either compiler fails the build.
    if (status != 0) {
      throw new WSBuildException("Failed to compile " +
        Arrays.asList(sourceFiles));
    }

    // Sources are deleted only after a successful compile, so a failure keeps them for inspection.
    if (!keepGenerated) {
      for (int i = 0; i < sourceFiles.length; i++) {
        new File(sourceFiles[i]).delete();
      }
    }
  }
}
