/*
 * Declares a client-jar generator that a caller configures through setters and then runs. The
 * setters cover its input (a WSDL URL, or an EAR with a WAR and service name), the output jar, the
 * packages and the generation options. run reports its outcome as a boolean or fails with a
 * WSBuildException.
 */
package weblogic.webservice.tools.build;

import java.io.File;

/**
 * Generates the client jar of a web service, from its WSDL or from
 * its web-service EAR.
 */
public interface ClientGen {

  void setWsdlUrl(String wsdlUrl);

  void setEarFile(File earFile);

  void setWarName(String warName);

  void setServiceName(String serviceName);

  void setClientJar(File clientJar);

  void setClientPackageName(String clientPackageName);

  void setTypePackageName(String typePackageName);

  void setTypePackageBase(String typePackageBase);

  void setTypeMappingFile(File typeMappingFile);

  void setAutotype(boolean autotype);

  void setUseServerTypes(boolean useServerTypes);

  void setSaveWSDL(boolean saveWSDL);

  void setUseLowerCaseMethodNames(boolean useLowerCaseMethodNames);

  void setUsePortNameAsMethodName(boolean usePortNameAsMethodName);

  void setGenerateAsyncMethods(boolean generateAsyncMethods);

  void setGeneratePublicFields(boolean generatePublicFields);

  void setOnlyConvenienceMethod(boolean onlyConvenienceMethod);

  void setKeepGenerated(boolean keepGenerated);

  void setDotNetStyleWSDL(boolean dotNetStyleWSDL);

  void setJaxRPCWrappedArrayStyle(boolean jaxRPCWrappedArrayStyle);

  void setCodecAsFinal(boolean codecAsFinal);

  /**
   * Receives the generator's verbose messages and its warnings, which do not stop the build.
   */
  void setLogger(BuildLogger logger);

  boolean run() throws WSBuildException;
}
