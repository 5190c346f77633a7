package weblogic.webservice.tools.build;

import java.io.File;
import java.io.InputStream;

import weblogic.xml.stream.XMLInputStream;

/**
 * Generates the Java value classes and their codecs for the types of
 * an XML Schema, and writes the type mapping.
 */
public interface Schema2Java {

  void setSchemaStream(XMLInputStream xmlInStream);

  void setSchemaStream(InputStream ioInStream);

  void setSchemaURL(String schemaURL);

  void setDestDir(File destDir);

  void setPackageName(String packageName);

  void setPackageBase(String packageBase);

  void setInitTypeMapping(InputStream initTypeMapping);

  void setKeepGenerated(boolean keepGenerated);

  void setGeneratePublicFields(boolean generatePublicFields);

  void setDoCompile(boolean doCompile);

  void setCompiler(String compiler);

  void setCompilerClasspath(String compilerClasspath);

  void setLogger(BuildLogger logger);

  void setJaxRPCWrappedArrayStyle(boolean jaxRPCWrappedArrayStyle);

  void setCodecAsFinal(boolean codecAsFinal);

  boolean run() throws WSBuildException;
}
