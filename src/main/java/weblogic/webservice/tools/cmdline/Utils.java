package weblogic.webservice.tools.cmdline;

import java.io.IOException;

import weblogic.ant.taskdefs.webservices.TaskUtils;

/**
 * Helpers of the command-line tools.
 */
public class Utils {

  private Utils() {
  }

  /**
   * Turns a URL, a file path or a resource name into a URL.
   */
  public static String getResourceURL(String location) throws IOException {
    return TaskUtils.getResourceURL(location);
  }

  /**
   * Loads a class using the context Classloader, or the
   * Classloader of this class if there is none.
   */
  public static Class loadClass(String cls)
  throws ClassNotFoundException
  {
    ClassLoader renaissance = Thread.currentThread().getContextClassLoader();
    if (renaissance == null)
    {
      renaissance = Utils.class.getClassLoader();
    }
    return renaissance.loadClass(cls);
  }
}
