/*
 * Declares the settings of a tool that packages a web service into an EAR: a caller sets the
 * destination, archive contents, descriptor, WSDL and logger, then calls run.
 */
package weblogic.webservice.tools.build;

import java.io.File;

/**
 * Packages a web service into a web-service EAR.
 */
public interface WSPackager {

  void setDestDir(File destDir);

  void setWarName(String warName);

  void setContextURI(String contextURI);

  void setFilesToEar(File[] filesToEar);

  void setFilesToWar(File[] filesToWar);

  void setUtilJars(File[] utilJars);

  void setDDFile(File ddFile);

  void setWsdlFile(File wsdlFile);

  void setCodecDir(File codecDir);

  void setWebAppClasses(String[] webAppClasses);

  void setLogger(BuildLogger logger);

  boolean run() throws WSBuildException;
}
