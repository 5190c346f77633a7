/*
 * Builds a GenericClassLoader from a classpath string whose entries are separated by
 * File.pathSeparator. The parent is the system class loader unless another is given.
 */
package weblogic.utils.classloaders;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.util.StringTokenizer;

/**
 * A class loader over a classpath string: jars and directories
 * separated by File.pathSeparator.
 */
public class ClasspathClassLoader extends GenericClassLoader {

  public ClasspathClassLoader(String classpath) throws IOException {
    this(classpath, ClassLoader.getSystemClassLoader());
  }

  public ClasspathClassLoader(String classpath, ClassLoader parent)
    throws IOException
  {
    super(toURLs(classpath), parent);
  }

  /**
   * StringTokenizer drops empty entries, so with ':' as separator "a::b" gives two URLs. Each
   * entry is made canonical against the working directory, which can throw IOException, before it
   * becomes a file: URL.
   */
  private static URL[] toURLs(String classpath) throws IOException {
    StringTokenizer st = new StringTokenizer(classpath, File.pathSeparator);
    URL[] urls = new URL[st.countTokens()];
    for (int i = 0; i < urls.length; i++) {
      urls[i] = new File(st.nextToken()).getCanonicalFile().toURI().toURL();
    }
    return urls;
  }
}
