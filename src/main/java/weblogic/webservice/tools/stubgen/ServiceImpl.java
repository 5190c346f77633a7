/*
 * Prints the class that implements the service interface: it builds a WebService from a WSDL URL,
 * reading the type mapping types.xml beside the class when present, and answers each port getter
 * with a new stub for that port. The no-argument constructor, printed only when saveWSDL is set,
 * reads the WSDL saved beside the class instead of taking a URL.
 */
package weblogic.webservice.tools.stubgen;

import java.util.Iterator;

import weblogic.webservice.Port;
import weblogic.webservice.util.jspgen.ScriptException;

public class ServiceImpl extends StubGen {

  public void generate()
    throws ScriptException
  {
    // For a service Weather this is Weather_Impl, the same name write() uses for the file.
    final String name = getClassName();
    out.print("package ");
    out.print(packageName);
    out.print(";");
    out.print("\n");
    out.print("\n");
    out.print("/**");
    out.print("\n");
    out.print(" * The web service ");
    out.print(service.getName());
    out.print(", read from its WSDL with the types of the type mapping");
    out.print("\n");
    out.print(" * types.xml beside this class.");
    out.print("\n");
    out.print(" */");
    out.print("\n");
    out.print("public class ");
    out.print(name);
    out.print(" implements ");
    out.print(service.getName());
    out.print(" {");
    out.print("\n");
    out.print("\n");
    out.print("  private weblogic.webservice.WebService service;");
    out.print("\n");
    if (saveWSDL) {
      out.print("\n");
      out.print("  /**");
      out.print("\n");
      out.print("   * Reads the WSDL saved beside this class.");
      out.print("\n");
      out.print("   */");
      out.print("\n");
      out.print("  public ");
      out.print(name);
      out.print("() throws java.io.IOException {");
      out.print("\n");
      out.print("    this(");
      out.print(name);
      // The resource is the service name followed by Service.wsdl, for example WeatherService.wsdl
      // for Weather.
      out.print(".class.getResource(\"");
      out.print(service.getName());
      out.print("Service.wsdl\").toString());");
      out.print("\n");
      out.print("  }");
      out.print("\n");
    }
    out.print("\n");
    out.print("  public ");
    out.print(name);
    out.print("(java.lang.String wsdlUrl) throws java.io.IOException {");
    out.print("\n");
    out.print("    weblogic.webservice.core.encoding.DefaultRegistry registry =");
    out.print("\n");
    out.print("      new weblogic.webservice.core.encoding.DefaultRegistry();");
    out.print("\n");
    out.print("    java.io.InputStream types = ");
    out.print(name);
    out.print(".class.getResourceAsStream(\"types.xml\");");
    out.print("\n");
    // A missing types.xml is not an error: the registry is then used without a mapping registered
    // from it.
    out.print("    if (types != null) {");
    out.print("\n");
    out.print("      try {");
    out.print("\n");
    out.print("        registry.registerDefault((javax.xml.rpc.encoding.TypeMapping)");
    out.print("\n");
    out.print("          weblogic.xml.schema.binding.TypeMappingBuilderFactory.newInstance()");
    out.print("\n");
    out.print("          .createTypeMappingBuilder(weblogic.xml.stream.XMLInputStreamFactory.newInstance()");
    out.print("\n");
    out.print("                                    .newInputStream(types)).getTypeMapping());");
    out.print("\n");
    // A binding failure is wrapped in an IOException so the constructor declares only IOException;
    // the finally block closes the stream whether reading succeeds or fails.
    out.print("      } catch (weblogic.xml.schema.binding.BindingException e) {");
    out.print("\n");
    out.print("        throw new java.io.IOException(\"Failed to read types.xml\", e);");
    out.print("\n");
    out.print("      } finally {");
    out.print("\n");
    out.print("        types.close();");
    out.print("\n");
    out.print("      }");
    out.print("\n");
    out.print("    }");
    out.print("\n");
    // The service is created only after the registry is filled, so the WSDL is read with the
    // mapping from types.xml.
    out.print("    service = weblogic.webservice.WebServiceFactory.newInstance()");
    out.print("\n");
    out.print("      .createFromWSDL(wsdlUrl, \"");
    out.print(service.getName());
    out.print("\", registry);");
    out.print("\n");
    out.print("  }");
    out.print("\n");
    // Uses the same getPorts() and getGetterName() as the Service template, so every method of the
    // interface gets an implementation.
    for (Iterator i = getPorts().iterator(); i.hasNext();) {
      final Port port = (Port) i.next();
      out.print("\n");
      out.print("  public ");
      out.print(port.getTypeName());
      out.print(" ");
      out.print(getGetterName(port));
      out.print("() {");
      out.print("\n");
      out.print("    return new ");
      out.print(port.getTypeName());
      // The stub class is the portType name plus _Stub, as the Stub template names it; the port
      // name lets the stub find its own port in the service.
      out.print("_Stub(service, \"");
      out.print(port.getName());
      out.print("\");");
      out.print("\n");
      out.print("  }");
      out.print("\n");
    }
    out.print("}");
    out.print("\n");
  }

  protected String getClassName() {
    return service.getName() + "_Impl";
  }
}
