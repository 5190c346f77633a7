package weblogic.webservice.tools.build;

import java.io.File;
import java.io.InputStream;

/**
 * Generates the XML Schema and the codecs for the non-built-in types
 * that the public methods of service components take and return, and
 * writes the type mapping.
 */
public interface Component2Schema {

  void setComponents(Class[] components);

  void setDestDir(File destDir);

  void setPackageName(String packageName);

  void setPackageBase(String packageBase);

  /**
   * "soap" or "literal".
   */
  void setEncoding(String encoding);

  void setKeepGenerated(boolean keepGenerated);

  void setCompiler(String compiler);

  void setLogger(BuildLogger logger);

  void setInitTypeMapping(InputStream initTypeMapping);

  boolean run() throws WSBuildException;
}
