package weblogic.ant.taskdefs.webservices;

import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * Helpers shared by the web-service build tasks.
 */
public class TaskUtils {

  private TaskUtils() {
  }

  /**
   * Turns a resource location into a URL: a URL is kept as it is, a file
   * path becomes a file: URL, and anything else is looked up on the class
   * path.
   */
  public static String getResourceURL(String location) throws IOException {
    try {
      return new URL(location).toString();
    } catch (MalformedURLException e) {
      // not a URL
    }
    File file = new File(location);
    if (file.exists()) {
      return file.toURI().toURL().toString();
    }
    URL url = TaskUtils.class.getClassLoader().getResource(location);
    if (url == null) {
      throw new IOException("Could not find " + location);
    }
    return url.toString();
  }

  /**
   * The Java compiler program that the tasks run: the build.compiler
   * property, or null, for the compiler in this VM, if it is not set.
   */
  public static String getCompiler() {
    return System.getProperty("build.compiler");
  }
}
