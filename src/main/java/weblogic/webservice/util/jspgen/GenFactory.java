package weblogic.webservice.util.jspgen;

/**
 * Makes generators by class name.
 */
public class GenFactory {

  private GenFactory() {
  }

  /**
   * @return a new instance of the named generator class
   */
  public static Object create(String className) {
    try {
      return Class.forName(className).newInstance();
    } catch (Exception e) {
      throw new weblogic.utils.AssertionError("cannot create generator " + className, e);
    }
  }
}
