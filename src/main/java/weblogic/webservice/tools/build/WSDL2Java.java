package weblogic.webservice.tools.build;

import java.io.File;
import java.io.InputStream;

/**
 * Generates the Java classes and codecs for the types that the message
 * parts of a WSDL use, an exception class for each fault message, and
 * writes the type mapping.
 */
public interface WSDL2Java {

  void setWsdlUrl(String wsdlUrl);

  void setDestDir(File destDir);

  void setPackageName(String packageName);

  void setPackageBase(String packageBase);

  void setExceptionPackageName(String exceptionPackageName);

  void setKeepGenerated(boolean keepGenerated);

  void setGeneratePublicFields(boolean generatePublicFields);

  void setInitTypeMapping(InputStream initTypeMapping);

  void setDoCompile(boolean doCompile);

  void setCompiler(String compiler);

  void setCompilerClasspath(String classpath);

  void setLogger(BuildLogger logger);

  void setJaxRPCWrappedArrayStyle(boolean jaxRPCWrappedArrayStyle);

  void setCodecAsFinal(boolean codecAsFinal);

  boolean run() throws WSBuildException;
}
