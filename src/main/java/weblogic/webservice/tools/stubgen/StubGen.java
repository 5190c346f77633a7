package weblogic.webservice.tools.stubgen;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import weblogic.webservice.Message;
import weblogic.webservice.Operation;
import weblogic.webservice.Part;
import weblogic.webservice.Port;
import weblogic.webservice.WebService;
import weblogic.webservice.tools.build.WSBuildException;
import weblogic.webservice.util.jspgen.JspGenBase;
import weblogic.webservice.util.jspgen.ScriptException;
import weblogic.xml.schema.binding.internal.NameUtil;

/**
 * The base of the stub generators.  A template class, made by
 * GenFactory.create(name), names the class it writes and prints its
 * source; visit(...) writes it as &lt;destDir&gt;/&lt;package&gt;/&lt;class&gt;.java.
 * The client templates write the service interface and its
 * implementation for a service, the port interface and its stub for a
 * port; the names of their methods follow the options.
 */
public abstract class StubGen extends JspGenBase {

  protected String packageName;
  private String destDir;
  private Collection generated = new ArrayList();

  protected WebService service;
  protected Port port;
  protected boolean useLowerCaseMethodNames;
  protected boolean usePortNameAsMethodName;
  protected boolean saveWSDL;
  protected boolean useMessageExceptions;

  public void setPackage(String packageName) {
    this.packageName = packageName;
  }

  public void setDestDir(String destDir) {
    this.destDir = destDir;
  }

  /**
   * Whether the methods of a port have the operation names with a lower
   * case first letter.
   */
  public void setUseLowerCaseMethodNames(boolean useLowerCaseMethodNames) {
    this.useLowerCaseMethodNames = useLowerCaseMethodNames;
  }

  /**
   * Whether the service has a getter for each port, named after the port,
   * rather than one for each portType, named after the portType.
   */
  public void setUsePortNameAsMethodName(boolean usePortNameAsMethodName) {
    this.usePortNameAsMethodName = usePortNameAsMethodName;
  }

  /**
   * Whether the WSDL is saved beside the service, so that its
   * implementation can be made without a WSDL URL.
   */
  public void setSaveWSDL(boolean saveWSDL) {
    this.saveWSDL = saveWSDL;
  }

  /**
   * Whether the exception of a fault is the class named after its
   * message in the package, as ExceptionGen writes it, rather than the
   * Java type of its part.
   */
  public void setUseMessageExceptions(boolean useMessageExceptions) {
    this.useMessageExceptions = useMessageExceptions;
  }

  /**
   * Writes the class of the template for the service.
   */
  public void visit(WebService service) throws IOException, WSBuildException {
    this.service = service;
    write();
  }

  /**
   * Writes the class of the template for the port.
   */
  public void visit(Port port) throws IOException, WSBuildException {
    this.port = port;
    write();
  }

  /**
   * @return the paths of the source files written
   */
  public Collection getGenerated() {
    return generated;
  }

  /**
   * @return the name, without the package, of the class that the
   * template writes
   */
  protected abstract String getClassName();

  protected void write() throws IOException, WSBuildException {
    File dir = new File(destDir);
    if (packageName != null && packageName.length() > 0) {
      dir = new File(dir, packageName.replace('.', File.separatorChar));
    }
    dir.mkdirs();
    File file = new File(dir, getClassName() + ".java");
    PrintWriter writer = new PrintWriter(new FileWriter(file));
    try {
      setOutput(writer);
      generate();
    } catch (ScriptException se) {
      throw new WSBuildException("Failed to generate " + file, se);
    } finally {
      writer.close();
    }
    generated.add(file.getPath());
  }

  //----- helpers of the templates

  /**
   * @return the ports that the service has getters for
   */
  protected List getPorts() {
    List ports = new ArrayList();
    Set types = new HashSet();
    for (Iterator i = service.getPorts(); i.hasNext();) {
      Port p = (Port) i.next();
      if (types.add(p.getTypeName()) || usePortNameAsMethodName) {
        ports.add(p);
      }
    }
    return ports;
  }

  protected String getGetterName(Port port) {
    return "get" + (usePortNameAsMethodName ? port.getName() : port.getTypeName());
  }

  /**
   * @return the source name of the type; java.lang.Object if there is
   * no type
   */
  protected static String getTypeName(Class type) {
    return type == null ? "java.lang.Object" : type.getCanonicalName();
  }

  /**
   * @return the name if it is a Java identifier, else one made of it
   */
  protected static String getJavaName(String name) {
    return NameUtil.isValidJavaIdentifer(name) ? name : "_" + NameUtil.getClassName(name);
  }

  /**
   * @return the output part returned by the method of the operation, or
   * null if it returns nothing
   */
  public static Part getReturnPart(Operation operation) {
    Message output = operation.getOutput();
    Iterator parts = output == null ? null : output.getParts();
    return parts != null && parts.hasNext() ? (Part) parts.next() : null;
  }

  /**
   * @return the exception classes of the faults of the operation: those
   * named after their messages, or else those whose part maps to an
   * exception
   */
  protected List getFaultTypes(Operation operation) {
    List types = new ArrayList();
    for (Iterator i = operation.getFaults(); i.hasNext();) {
      Message fault = (Message) i.next();
      if (useMessageExceptions) {
        types.add(fault.getName());
        continue;
      }
      Iterator parts = fault.getParts();
      Class type = parts.hasNext() ? ((Part) parts.next()).getJavaType() : null;
      if (type != null && Throwable.class.isAssignableFrom(type) && !types.contains(getTypeName(type))) {
        types.add(getTypeName(type));
      }
    }
    return types;
  }

  /**
   * @return the declaration of the method of the operation:
   * return type, name, parameters and exceptions
   */
  protected String getSignature(Operation operation) {
    Part result = getReturnPart(operation);
    StringBuffer sb = new StringBuffer();
    sb.append(result == null ? "void" : getTypeName(result.getJavaType()));
    sb.append(' ').append(getMethodName(operation)).append('(');
    Iterator parts = operation.getInput().getParts();
    while (parts.hasNext()) {
      Part part = (Part) parts.next();
      sb.append(getTypeName(part.getJavaType())).append(' ').append(getJavaName(part.getName()));
      if (parts.hasNext()) {
        sb.append(", ");
      }
    }
    sb.append(") throws java.rmi.RemoteException");
    for (Iterator i = getFaultTypes(operation).iterator(); i.hasNext();) {
      sb.append(", ").append(i.next());
    }
    return sb.toString();
  }

  private String getMethodName(Operation operation) {
    String name = operation.getName();
    if (useLowerCaseMethodNames) {
      name = Character.toLowerCase(name.charAt(0)) + name.substring(1);
    }
    return name;
  }
}
