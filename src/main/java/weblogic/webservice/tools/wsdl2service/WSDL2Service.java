package weblogic.webservice.tools.wsdl2service;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import weblogic.management.descriptors.webservice.ComponentsMBean;
import weblogic.management.descriptors.webservice.JavaClassMBean;
import weblogic.management.descriptors.webservice.OperationMBean;
import weblogic.management.descriptors.webservice.WebServiceMBean;
import weblogic.management.descriptors.webservice.WebServicesMBean;
import weblogic.webservice.Operation;
import weblogic.webservice.Part;
import weblogic.webservice.Port;
import weblogic.webservice.WebService;
import weblogic.webservice.tools.build.WSBuildException;
import weblogic.webservice.tools.build.internal.WSDL2ServiceHelper;
import weblogic.webservice.tools.stubgen.StubGen;
import weblogic.webservice.util.jspgen.GenFactory;
import weblogic.xml.schema.binding.TypeMapping;
import weblogic.xml.xmlnode.XMLNode;
import weblogic.xml.xmlnode.XMLNodeOutputStream;

/**
 * Writes the server side of a web service read from a WSDL into the
 * package under the target directory: the Java interface of each
 * portType and, if asked, its implementation, whose methods are there to
 * be filled in; the exceptions of the faults, compiled; and, to the DD
 * file, a web-services.xml whose components are the implementations and
 * whose operations call their methods.
 */
public class WSDL2Service {

  private String packageName;
  private String targetDir;
  private File ddFile;
  private boolean keepGenerated;
  private boolean generateImpl;

  public void setPackage(String packageName) {
    this.packageName = packageName;
  }

  public void setTargetDir(String targetDir) {
    this.targetDir = targetDir;
  }

  /**
   * @param ddFile where web-services.xml is written; none is written if
   * it is null
   */
  public void setDDFile(File ddFile) {
    this.ddFile = ddFile;
  }

  /**
   * Whether the sources of the exceptions are kept once compiled.
   */
  public void setKeepGenerated(boolean keepGenerated) {
    this.keepGenerated = keepGenerated;
  }

  public void setGenerateImpl(boolean generateImpl) {
    this.generateImpl = generateImpl;
  }

  public void visit(WebService service) throws IOException, WSBuildException {
    new WSDL2ServiceHelper(targetDir, packageName, keepGenerated).generateException(service);

    StubGen portType = createGen("weblogic.webservice.tools.stubgen.PortType");
    StubGen impl = createGen("weblogic.webservice.tools.wsdl2service.PortTypeImpl");
    List components = new ArrayList();
    List operations = new ArrayList();
    Set portTypes = new HashSet();
    for (Iterator i = service.getPorts(); i.hasNext();) {
      Port port = (Port) i.next();
      if (!portTypes.add(port.getTypeName())) {
        continue;
      }
      portType.visit(port);
      if (generateImpl) {
        impl.visit(port);
      }
      JavaClassMBean component = new JavaClassMBean();
      component.setComponentName(port.getTypeName());
      component.setClassName(packageName + "." + port.getTypeName() + "Impl");
      components.add(component);
      for (Iterator j = port.getOperations(); j.hasNext();) {
        operations.add(createOperation((Operation) j.next(), port.getTypeName()));
      }
    }

    if (ddFile != null) {
      writeDD(service, components, operations);
    }
  }

  private StubGen createGen(String template) {
    StubGen gen = (StubGen) GenFactory.create(template);
    gen.setPackage(packageName);
    gen.setDestDir(targetDir);
    gen.setUseMessageExceptions(true);
    return gen;
  }

  /**
   * The operation calls the component's method of its name; the params
   * are named after the parts.
   */
  private static OperationMBean createOperation(Operation operation, String component) {
    OperationMBean mbean = new OperationMBean();
    mbean.setOperationName(operation.getName());
    mbean.setComponentName(component);
    List names = new ArrayList();
    for (Iterator i = operation.getInput().getParts(); i.hasNext();) {
      names.add(((Part) i.next()).getName());
    }
    mbean.setParamNames((String[]) names.toArray(new String[names.size()]));
    Part result = StubGen.getReturnPart(operation);
    if (result != null) {
      mbean.setReturnParamName(result.getName());
    }
    return mbean;
  }

  private void writeDD(WebService service, List components, List operations)
    throws IOException
  {
    WebServiceMBean mbean = new WebServiceMBean();
    mbean.setWebServiceName(service.getName());
    mbean.setURI("/" + service.getName());
    mbean.setTargetNamespace(service.getTargetNamespace());
    XMLNode types = service.getTypes();
    if (types != null) {
      // the schemas keep the namespaces that the WSDL declares around them
      for (Iterator i = types.getChildren(); i.hasNext();) {
        XMLNode schema = (XMLNode) i.next();
        if (!schema.isTextNode()) {
          schema.inheritNamespace();
        }
      }
    }
    mbean.setTypes(types);
    mbean.setTypeMapping(getTypeMapping(service));
    ComponentsMBean comps = new ComponentsMBean();
    comps.setJavaClassComponents(
      (JavaClassMBean[]) components.toArray(new JavaClassMBean[components.size()]));
    mbean.setComponents(comps);
    mbean.setOperations(
      (OperationMBean[]) operations.toArray(new OperationMBean[operations.size()]));

    WebServicesMBean dd = new WebServicesMBean();
    dd.setWebServices(new WebServiceMBean[] { mbean });
    OutputStream out = new FileOutputStream(ddFile);
    try {
      dd.write(out);
    } finally {
      out.close();
    }
  }

  /**
   * @return the type-mapping element of the entries of the service's
   * default mapping (those of the initial types.xml), or null if it has
   * none
   */
  private static XMLNode getTypeMapping(WebService service) throws IOException {
    Object tm = service.getTypeMappingRegistry().getDefaultTypeMapping();
    if (!(tm instanceof TypeMapping) || ((TypeMapping) tm).getEntries().length == 0) {
      return null;
    }
    XMLNode node = new XMLNode();
    ((TypeMapping) tm).writeXML(new XMLNodeOutputStream(node));
    return (XMLNode) node.getChildren().next();
  }
}
