/*
 * Generates a web-service client and writes it either as a jar or into a directory. run checks the
 * settings and gets a WSDL URL: either the one it was given, or one from a temporary file that
 * WSDLGenImpl writes for a service of the EAR. It then calls generate, which builds the type
 * mapping, the service model, the service and port sources, and compiles them. getWsdlUrlFromEar
 * also fills serviceName and serverService, which generate reads later, so the EAR path must run
 * before generate. All temporary files and directories are removed in finally blocks.
 */
package weblogic.webservice.tools.build.internal;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import weblogic.utils.FileUtils;
import weblogic.webservice.Port;
import weblogic.webservice.WebService;
import weblogic.webservice.WebServiceFactory;
import weblogic.webservice.core.encoding.DefaultRegistry;
import weblogic.webservice.tools.build.BuildLogger;
import weblogic.webservice.tools.build.ClientGen;
import weblogic.webservice.tools.build.WSBuildException;
import weblogic.webservice.tools.stubgen.StubGen;
import weblogic.webservice.util.WebServiceEarFile;
import weblogic.webservice.util.WebServiceJarException;
import weblogic.webservice.util.jspgen.GenFactory;
import weblogic.xml.schema.binding.BindingException;
import weblogic.xml.schema.binding.TypeMapping;
import weblogic.xml.schema.binding.TypeMappingBuilderFactory;
import weblogic.xml.stream.XMLInputStreamFactory;
import weblogic.xml.stream.XMLOutputStream;
import weblogic.xml.stream.XMLOutputStreamFactory;
import weblogic.xml.xmlnode.XMLNode;

/**
 * Generates the client of a web service from its WSDL, or from the WSDL
 * that WSDLGenImpl writes for a service of a web-service EAR: the types
 * of its messages with their codecs and types.xml (autotype, or with
 * useServerTypes the EAR's own), the service
 * interface and its implementation, the port interfaces and their stubs,
 * compiled, and the WSDL; into a jar file, or into a directory when the
 * client jar is one or its name does not end in .jar.
 */
public class ClientGenImpl implements ClientGen {
  private static final String TEMPLATES = "weblogic.webservice.tools.stubgen.";
  private static final String TYPES_FILE = "types.xml";

  private String wsdlUrl;
  private File earFile;
  private String warName;
  private String serviceName;
  private File clientJar;
  private String clientPackageName;
  private String typePackageName;
  private String typePackageBase;
  private File typeMappingFile;
  /**
   * True by default, so autotype wins over a given typeMappingFile unless it is switched off; that
   * file then only seeds autotype's initial mapping.
   */
  private boolean autotype = true;
  /**
   * Only takes effect when the WSDL came from the EAR, since serverService is set only on that
   * path.
   */
  private boolean useServerTypes;
  private boolean saveWSDL = true;
  private boolean useLowerCaseMethodNames;
  private boolean usePortNameAsMethodName;
  private boolean generatePublicFields;
  private boolean keepGenerated = true;
  private boolean dotNetStyleWSDL;
  private boolean jaxRPCWrappedArrayStyle;
  private boolean codecAsFinal = true;
  private BuildLogger logger;
  /**
   * The runtime service that WSDLGenImpl built from the EAR; it stays null when wsdlUrl was given.
   */
  private WebService serverService;

  public void setWsdlUrl(String wsdlUrl) {
    this.wsdlUrl = wsdlUrl;
  }

  public void setEarFile(File earFile) {
    this.earFile = earFile;
  }

  public void setWarName(String warName) {
    this.warName = warName;
  }

  public void setServiceName(String serviceName) {
    this.serviceName = serviceName;
  }

  public void setClientJar(File clientJar) {
    this.clientJar = clientJar;
  }

  public void setClientPackageName(String clientPackageName) {
    this.clientPackageName = clientPackageName;
  }

  public void setTypePackageName(String typePackageName) {
    this.typePackageName = typePackageName;
  }

  public void setTypePackageBase(String typePackageBase) {
    this.typePackageBase = typePackageBase;
  }

  public void setTypeMappingFile(File typeMappingFile) {
    this.typeMappingFile = typeMappingFile;
  }

  public void setAutotype(boolean autotype) {
    this.autotype = autotype;
  }

  public void setUseServerTypes(boolean useServerTypes) {
    this.useServerTypes = useServerTypes;
  }

  public void setSaveWSDL(boolean saveWSDL) {
    this.saveWSDL = saveWSDL;
  }

  public void setUseLowerCaseMethodNames(boolean useLowerCaseMethodNames) {
    this.useLowerCaseMethodNames = useLowerCaseMethodNames;
  }

  public void setUsePortNameAsMethodName(boolean usePortNameAsMethodName) {
    this.usePortNameAsMethodName = usePortNameAsMethodName;
  }

  public void setGenerateAsyncMethods(boolean generateAsyncMethods) {
    // do nothing: the stubs have no async methods
  }

  public void setGeneratePublicFields(boolean generatePublicFields) {
    this.generatePublicFields = generatePublicFields;
  }

  public void setOnlyConvenienceMethod(boolean onlyConvenienceMethod) {
    // do nothing: the stubs have convenience methods only
  }

  public void setKeepGenerated(boolean keepGenerated) {
    this.keepGenerated = keepGenerated;
  }

  public void setDotNetStyleWSDL(boolean dotNetStyleWSDL) {
    this.dotNetStyleWSDL = dotNetStyleWSDL;
  }

  public void setJaxRPCWrappedArrayStyle(boolean jaxRPCWrappedArrayStyle) {
    this.jaxRPCWrappedArrayStyle = jaxRPCWrappedArrayStyle;
  }

  public void setCodecAsFinal(boolean codecAsFinal) {
    this.codecAsFinal = codecAsFinal;
  }

  public void setLogger(BuildLogger logger) {
    this.logger = logger;
  }

  //----- The real work

  public boolean run() throws WSBuildException {
    validateParameters();

    // Archive mode needs both conditions. For example, a missing client.jar is archived, while a
    // directory named out, or an existing directory named x.jar, is written into directly.
    boolean archive = !clientJar.isDirectory() &&
      Utils.getSuffix(clientJar.getName()).equals(".jar");
    // destDir starts as the caller's own target; the finally block compares by identity, so it
    // deletes only the temporary directory made for archive mode.
    File destDir = clientJar;
    File earWsdl = null;
    try {
      String url = wsdlUrl;
      if (url == null) {
        // The WSDL goes to a temporary file so that the same URL-based generation path serves both
        // inputs; the file is deleted in finally.
        earWsdl = File.createTempFile("clientgen", ".wsdl", Utils.getTempDir());
        // Besides the URL, this sets serviceName and serverService, which generate relies on.
        url = getWsdlUrlFromEar(earWsdl);
      }
      if (archive) {
        destDir = WebServiceEarFile.createTempDir(Utils.getTempDir(), "clientgen");
      }
      generate(url, destDir);
      if (archive) {
        logger.logVerbose("Writing " + clientJar);
        // The jar's parent directory may not exist yet, so it is created before archiving.
        clientJar.getAbsoluteFile().getParentFile().mkdirs();
        WebServiceEarFile.archive(destDir, clientJar);
      }
    } catch (IOException ioe) {
      throw new WSBuildException(ioe);
    } finally {
      if (destDir != clientJar) {
        WebServiceEarFile.delete(destDir);
      }
      if (earWsdl != null) {
        earWsdl.delete();
      }
    }
    return true;
  }

  /**
   * Fills in a default logger, then throws an unchecked AssertionError if a required setting is
   * missing. When both wsdlUrl and earFile are set, run uses wsdlUrl and ignores the EAR.
   */
  private void validateParameters() {
    if (logger == null) {
      logger = new DefaultBuildLogger();
    }
    if (wsdlUrl == null && earFile == null) {
      throw new weblogic.utils.AssertionError("WsdlUrl or earFile must be set");
    }
    if (clientJar == null) {
      throw new weblogic.utils.AssertionError("clientJar can't be null");
    }
    if (clientPackageName == null) {
      throw new weblogic.utils.AssertionError("clientPackageName can't be null");
    }
  }

  /**
   * Writes the WSDL of the service in the EAR to the file.
   *
   * @return the URL of the file
   */
  private String getWsdlUrlFromEar(File wsdl) throws IOException, WSBuildException {
    WSDLGenImpl wsdlGen = new WSDLGenImpl();
    wsdlGen.setEarFile(earFile);
    wsdlGen.setWarName(warName);
    wsdlGen.setServiceName(serviceName);
    wsdlGen.setLogger(logger);
    // UTF-8 without autoflush; the stream is closed in finally so the file is complete before its
    // URL is read.
    PrintStream out = new PrintStream(new FileOutputStream(wsdl), false, "UTF-8");
    try {
      wsdlGen.setWsdlStream(out);
      wsdlGen.run();
    } finally {
      out.close();
    }
    // Takes the service name that WSDLGenImpl reports, so createFromWSDL later selects the same
    // service that was written.
    serviceName = wsdlGen.getServiceName();
    // Kept so copyServerTypes can reuse the server's own type mapping.
    serverService = wsdlGen.getWebServiceRunTime();
    return wsdl.toURI().toString();
  }

  /**
   * Copies the classes of the server's type mapping out of the EAR into
   * destDir, and writes the mapping to the types file.
   */
  private TypeMapping copyServerTypes(File destDir, File typesFile)
    throws IOException, WSBuildException
  {
    // The server registry's default mapping, cast to the binding TypeMapping so it can list its
    // classes and write itself as XML.
    TypeMapping mapping = (TypeMapping)
      serverService.getTypeMappingRegistry().getDefaultTypeMapping();
    WebServiceEarFile ear;
    try {
      // Expands the EAR under the temporary directory; the failure is rethrown as the build
      // exception type.
      ear = new WebServiceEarFile(Utils.getTempDir(), earFile, warName);
    } catch (WebServiceJarException e) {
      throw new WSBuildException(e.getMessage(), e);
    }
    try {
      // The EAR's classes must be loadable while the mapped classes are written out. The loader is
      // popped before the expanded EAR is removed, and both happen in finally blocks, so they run
      // even on failure.
      Utils.addEarToClasspath(ear);
      try {
        Utils.writeClassesInTypeMapping(mapping, destDir);
      } finally {
        Utils.popClassLoader();
      }
    } finally {
      ear.remove();
    }
    // Written after the classes are copied, so types.xml appears only when the copy succeeded.
    PrintStream out = new PrintStream(new FileOutputStream(typesFile), false, "UTF-8");
    try {
      mapping.writeXML(out);
    } finally {
      out.close();
    }
    return mapping;
  }

  /**
   * Writes the client into destDir.
   */
  private void generate(String url, File destDir) throws IOException, WSBuildException {
    // The WSDL is parsed once and reused for autotype and for the saved copy.
    XMLNode wsdlNode = Utils.getWSDLNode(url);
    // The client package's directory under destDir, created here, receives types.xml and the saved
    // WSDL.
    File packageDir = new File(Utils.createDir(destDir.getPath(), clientPackageName));

    TypeMapping typeMapping = null;
    // Types are chosen in priority order: the server's types (EAR path only), then autotype, then
    // a given mapping file. If none applies, the registry keeps only its defaults.
    if (useServerTypes && serverService != null) {
      typeMapping = copyServerTypes(destDir, new File(packageDir, TYPES_FILE));
    } else if (autotype) {
      typeMapping = runAutotype(url, wsdlNode, destDir);
      // Autotype leaves types.xml at the root of destDir; it is moved beside the client classes.
      new File(destDir, TYPES_FILE).renameTo(new File(packageDir, TYPES_FILE));
    } else if (typeMappingFile != null) {
      typeMapping = readTypeMapping();
      FileUtils.copy(typeMappingFile, new File(packageDir, TYPES_FILE));
    }
    // The chosen mapping becomes the registry's default so that createFromWSDL binds message parts
    // to these Java types.
    DefaultRegistry registry = new DefaultRegistry();
    if (typeMapping != null) {
      registry.registerDefault((javax.xml.rpc.encoding.TypeMapping) typeMapping);
    }

    WebServiceFactory factory = WebServiceFactory.newInstance();
    factory.setDotNetStyleWSDL(dotNetStyleWSDL);
    WebService service = factory.createFromWSDL(url, serviceName, registry);

    if (saveWSDL) {
      // The file is named after the service, so a service named Weather is saved as
      // WeatherService.wsdl.
      writeWSDL(wsdlNode, new File(packageDir, service.getName() + "Service.wsdl"));
    }

    // Collects the paths of every generated source so that one compiler run builds them all.
    List generated = new ArrayList();
    StubGen iface = createGen("Service", destDir);
    iface.visit(service);
    generated.addAll(iface.getGenerated());
    StubGen impl = createGen("ServiceImpl", destDir);
    impl.visit(service);
    generated.addAll(impl.getGenerated());

    StubGen portType = createGen("PortType", destDir);
    StubGen stub = createGen("Stub", destDir);
    // Several ports can share a port type. Only the first port of each type name generates the
    // interface and the stub, so, for example, two ports of type WeatherPort yield one interface
    // and one stub rather than duplicate classes.
    Set portTypes = new HashSet();
    for (Iterator i = service.getPorts(); i.hasNext();) {
      Port port = (Port) i.next();
      if (portTypes.add(port.getTypeName())) {
        portType.visit(port);
        stub.visit(port);
      }
    }
    generated.addAll(portType.getGenerated());
    generated.addAll(stub.getGenerated());

    logger.logVerbose("Compiling " + generated);
    // keepGenerated decides whether the sources are deleted after a successful compile.
    CompilerHelper helper = new CompilerHelper();
    helper.setCompilerClasspath(Utils.getCompilerClasspath());
    helper.setKeepGenerated(keepGenerated);
    helper.compileFiles((String[]) generated.toArray(new String[0]), destDir);
  }

  /**
   * Generates the types of the WSDL's messages, their codecs and
   * types.xml into destDir; the exceptions of the faults go into the
   * client package.
   */
  private TypeMapping runAutotype(String url, XMLNode wsdlNode, File destDir)
    throws IOException, WSBuildException
  {
    WSDL2JavaImpl wsdl2java = new WSDL2JavaImpl();
    wsdl2java.setWsdlUrl(url);
    wsdl2java.setWsdlNode(wsdlNode);
    wsdl2java.setDestDir(destDir);
    wsdl2java.setPackageName(typePackageName);
    wsdl2java.setPackageBase(typePackageBase);
    wsdl2java.setExceptionPackageName(clientPackageName);
    wsdl2java.setKeepGenerated(keepGenerated);
    wsdl2java.setGeneratePublicFields(generatePublicFields);
    wsdl2java.setJaxRPCWrappedArrayStyle(jaxRPCWrappedArrayStyle);
    wsdl2java.setCodecAsFinal(codecAsFinal);
    wsdl2java.setLogger(logger);
    // A given mapping file seeds autotype's initial mapping; the stream is closed once run returns
    // or fails.
    InputStream init = typeMappingFile == null ? null : new FileInputStream(typeMappingFile);
    try {
      wsdl2java.setInitTypeMapping(init);
      wsdl2java.run();
    } finally {
      if (init != null) init.close();
    }
    return wsdl2java.getTypeMapping();
  }

  /**
   * Builds a type mapping from typeMappingFile; a parse failure is reported with the file's name.
   */
  private TypeMapping readTypeMapping() throws IOException, WSBuildException {
    InputStream in = new FileInputStream(typeMappingFile);
    try {
      return TypeMappingBuilderFactory.newInstance().createTypeMappingBuilder(
        XMLInputStreamFactory.newInstance().newInputStream(in)).getTypeMapping();
    } catch (BindingException be) {
      throw new WSBuildException("Failed to read " + typeMappingFile, be);
    } finally {
      in.close();
    }
  }

  private StubGen createGen(String template, File destDir) {
    // Template classes are named by suffix, so "Stub" loads
    // weblogic.webservice.tools.stubgen.Stub.
    StubGen gen = (StubGen) GenFactory.create(TEMPLATES + template);
    gen.setPackage(clientPackageName);
    gen.setDestDir(destDir.getPath());
    gen.setUseLowerCaseMethodNames(useLowerCaseMethodNames);
    gen.setUsePortNameAsMethodName(usePortNameAsMethodName);
    gen.setSaveWSDL(saveWSDL);
    return gen;
  }

  /**
   * Writes the WSDL, its imports in place.
   */
  private static void writeWSDL(XMLNode wsdlNode, File file) throws IOException {
    // Streams the parsed WSDL node to the file, closing the file even when writing fails.
    OutputStream out = new FileOutputStream(file);
    try {
      XMLOutputStream xout = XMLOutputStreamFactory.newInstance().newOutputStream(out);
      xout.add(wsdlNode.stream());
      xout.flush();
    } finally {
      out.close();
    }
  }
}
