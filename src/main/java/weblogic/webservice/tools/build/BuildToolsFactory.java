package weblogic.webservice.tools.build;

/**
 * Hands out the web-service build tools.
 */
public abstract class BuildToolsFactory {

  private static final String DEFAULT_FACTORY =
    "weblogic.webservice.tools.build.internal.BuildToolsFactoryImpl";

  /**
   * @return the factory of the default build tools
   */
  public static BuildToolsFactory getInstance() {
    try {
      return (BuildToolsFactory) Class.forName(DEFAULT_FACTORY).newInstance();
    } catch (Exception e) {
      throw new weblogic.utils.AssertionError("cannot create " + DEFAULT_FACTORY, e);
    }
  }

  /**
   * @return the factory of the build tools of the named flavour
   * @throws WSBuildException if there are no tools of that flavour
   */
  public static BuildToolsFactory getInstance(String flavour)
    throws WSBuildException
  {
    if (flavour == null) {
      return getInstance();
    }
    throw new WSBuildException("No build tools for " + flavour);
  }

  public abstract Java2Schema getJava2Schema();

  public abstract Schema2Java getSchema2Java();

  public abstract Component2Schema getComponent2Schema();

  public abstract WSDL2Java getWSDL2Java();

  public abstract ClientGen getClientGen();
}
