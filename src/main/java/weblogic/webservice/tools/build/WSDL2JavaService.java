package weblogic.webservice.tools.build;

import java.io.File;
import java.io.InputStream;

/**
 * Generates the service interface, an implementation skeleton and the
 * deployment descriptor of a web service from its WSDL.
 */
public interface WSDL2JavaService {

  void setWsdlUrl(String wsdlUrl);

  void setGenerateInterface(boolean generateInterface);

  void setDDFile(File ddFile);

  void setServiceName(String serviceName);

  void setDestDir(File destDir);

  void setPackageName(String packageName);

  void setInitTypeMapping(InputStream initTypeMapping);

  void setComponentName(String componentName);

  void setKeepGenerated(boolean keepGenerated);

  void setGenerateImpl(boolean generateImpl);

  void setLogger(BuildLogger logger);

  boolean run() throws WSBuildException;
}
