package weblogic.utils.classloaders;

import java.io.File;
import java.io.IOException;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.URLClassLoader;

import weblogic.utils.Classpath;

/**
 * A class loader over a list of jars and directories.
 */
public class GenericClassLoader extends URLClassLoader {

  public GenericClassLoader(URL[] urls, ClassLoader parent) {
    super(urls, parent);
  }

  /**
   * @return the classpath that this loader sees: the parent's (the
   *         system classpath unless the parent is a GenericClassLoader),
   *         then its own jars and directories
   */
  public String getClassPath() {
    StringBuffer cp = new StringBuffer();
    ClassLoader parent = getParent();
    if (parent instanceof GenericClassLoader) {
      cp.append(((GenericClassLoader)parent).getClassPath());
    } else {
      cp.append(Classpath.get());
    }
    URL[] urls = getURLs();
    for (int i = 0; i < urls.length; i++) {
      if (cp.length() > 0) cp.append(File.pathSeparator);
      try {
        cp.append(new File(urls[i].toURI()).getPath());
      } catch (URISyntaxException e) {
        cp.append(urls[i].getPath());
      }
    }
    return cp.toString();
  }

  /**
   * Closes the jars this loader has opened.
   */
  public void close() {
    try {
      super.close();
    } catch (IOException ignore) {
    }
  }
}
