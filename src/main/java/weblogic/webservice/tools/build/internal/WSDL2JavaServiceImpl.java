/*
 * Builds a WebService from a WSDL URL and generates service classes for it with WSDL2Service. run
 * validates the parameters, which defaults the logger and creates destDir when it is missing, and
 * then checks that the WSDL can be read. Next it builds a type mapping registry from the optional
 * initial mapping stream. It creates the WebService with that registry and lets WSDL2Service visit
 * it, writing under destDir in the configured package. The steps in run depend on each other in
 * order: the registry field must be set before runClassgen uses it.
 */
package weblogic.webservice.tools.build.internal;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import javax.xml.rpc.encoding.TypeMapping;
import javax.xml.rpc.encoding.TypeMappingRegistry;

import weblogic.webservice.WebService;
import weblogic.webservice.WebServiceFactory;
import weblogic.webservice.core.encoding.DefaultRegistry;
import weblogic.webservice.tools.build.BuildLogger;
import weblogic.webservice.tools.build.WSBuildException;
import weblogic.webservice.tools.build.WSDL2JavaService;
import weblogic.webservice.tools.wsdl2service.WSDL2Service;
import weblogic.xml.schema.binding.BindingException;
import weblogic.xml.schema.binding.TypeMappingBuilder;
import weblogic.xml.schema.binding.TypeMappingBuilderFactory;
import weblogic.xml.stream.XMLInputStreamFactory;

/**
 * WSDL2JavaService internal implementation.
 */
public class WSDL2JavaServiceImpl implements WSDL2JavaService {
  private String wsdlUrl;
  private InputStream initTypeMapping;

  private File destDir;
  private File ddFile;
  private String packageName;
  private String serviceName;
  private BuildLogger logger;
  private boolean generateInterface;
  private String componentName;
  private boolean keepGenerated;
  private boolean generateImpl;
  
  /**
   * Built by setupTypeMappingRegistry and used by runClassgen to create the WebService.
   */
  private TypeMappingRegistry registry;

  public void setWsdlUrl(String wsdlUrl) {
    this.wsdlUrl = wsdlUrl;
  }
  
  public void setGenerateInterface(boolean generateInterface) {
    this.generateInterface = generateInterface;
  }
  
  public void setDDFile(File ddFile) {
    this.ddFile = ddFile;
  }
  
  public void setServiceName(String serviceName) {
    this.serviceName = serviceName;
  }
  
  public void setDestDir(File destDir) {
    this.destDir = destDir;
  }
  
  public void setPackageName(String packageName) {
    this.packageName = packageName;
  }
  
  public void setInitTypeMapping(InputStream initTypeMapping) {
    this.initTypeMapping = initTypeMapping;
  }

  public void setComponentName(String componentName) {
    this.componentName = componentName;
  }
  
  public void setKeepGenerated(boolean keepGenerated) {
    this.keepGenerated = keepGenerated;
  }
  
  public void setGenerateImpl(boolean generateImpl) {
    this.generateImpl = generateImpl;
  }
  
  public void setLogger(BuildLogger logger) {
    this.logger = logger;
  }
    
  public boolean run() throws WSBuildException {
    validateParameters();
    
    // Get the wsdl
    try {
      // The stream is discarded; the fetch only makes an unreadable WSDL fail early as a
      // WSBuildException, before any registry or file work.
      Utils.getWSDLNode(wsdlUrl).stream();
    } catch (IOException ioe) {
      throw new WSBuildException(ioe);
    }
    
    // Must run before runClassgen, which passes the registry field to createFromWSDL.
    setupTypeMappingRegistry();
    runClassgen();
    
    return true;
  } 
  
  /**
   * Validate parameters
   */
  private void validateParameters() {
    if (logger == null) {
      logger = new DefaultBuildLogger();
    }
    
    if (wsdlUrl == null) {
      throw new weblogic.utils.AssertionError("WsdlUrl can't be null");
    }
        
    // destDir is required: an existing plain file is rejected, and a missing path is created
    // together with its parent directories.
    if (destDir == null) {
      throw new weblogic.utils.AssertionError("destDir can't be null");
    } else {
      if (destDir.exists()) {
        if (destDir.isFile()) {
          throw new weblogic.utils.AssertionError("destDir can't be a file.");
        }
      } else {
        destDir.mkdirs();
      }
    }
    
    logger.logVerbose("Finished WSDL2JavaService parameter validation");
  }
  
  /**
   * Setup type mapping registry with initTypeMapping
   */
  private void setupTypeMappingRegistry() throws WSBuildException {
    TypeMappingBuilderFactory factory = TypeMappingBuilderFactory.newInstance();
    
    TypeMappingBuilder builder = null;
    
    try {
      // Without an initial mapping the factory's no-argument builder is used; otherwise the stream
      // is read as XML to seed the builder.
      if (this.initTypeMapping == null) {        
        builder = factory.createTypeMappingBuilder();
      } else {
        logger.logVerbose("Reading initial type mapping ...");
        builder = factory.createTypeMappingBuilder(
            XMLInputStreamFactory.newInstance().newInputStream(initTypeMapping));
      }
      
      registry = new DefaultRegistry();
      // The builder's mapping becomes the registry's default mapping; IOException and
      // BindingException are both wrapped as WSBuildException.
      registry.registerDefault((TypeMapping) builder.getTypeMapping());
    } catch (IOException ioe) {
      throw new WSBuildException(ioe);
    } catch (BindingException be) {
      throw new WSBuildException(be);
    }    
  }
  
  private void runClassgen() throws WSBuildException {
    try {
      // The WebService is parsed from wsdlUrl again, this time with serviceName and the registry
      // built above.
      WebService service = WebServiceFactory.newInstance().createFromWSDL(wsdlUrl, serviceName, registry);
      
      // Creates the package directory under the canonical destDir before WSDL2Service writes into
      // the same target.
      Utils.createDir(destDir.getCanonicalPath(), packageName);
      
      WSDL2Service wsdl2Service = new WSDL2Service();
      wsdl2Service.setPackage(this.packageName);
      wsdl2Service.setTargetDir(destDir.getCanonicalPath());
      wsdl2Service.setDDFile(this.ddFile);
      wsdl2Service.setKeepGenerated(this.keepGenerated);
      wsdl2Service.setGenerateImpl(this.generateImpl);
      wsdl2Service.visit(service);
    } catch (IOException e) {
      throw new WSBuildException(e);
    }    
  }  
}
