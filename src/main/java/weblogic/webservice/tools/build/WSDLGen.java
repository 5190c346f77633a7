package weblogic.webservice.tools.build;

import java.io.File;
import java.io.PrintStream;

/**
 * Writes the WSDL of a web service in a web-service EAR.
 */
public interface WSDLGen {

  void setEarFile(File earFile);

  void setWarName(String warName);

  void setServerURL(String serverURL);

  void setServiceName(String serviceName);

  void setWsdlStream(PrintStream wsdlStream);

  void setLogger(BuildLogger logger);

  boolean run() throws WSBuildException;
}
