/*
 * Prints the stub class, named after the portType plus _Stub, that implements the port interface:
 * its constructor looks up the named port in a WebService, and each operation's method, declared
 * as PortType declares it, invokes the operation through a ClientDispatcher and turns the result
 * map into the return value.
 */
package weblogic.webservice.tools.stubgen;

import java.util.Iterator;

import weblogic.webservice.Operation;
import weblogic.webservice.Part;
import weblogic.webservice.util.jspgen.ScriptException;

public class Stub extends StubGen {

  public void generate()
    throws ScriptException
  {
    final String name = getClassName();
    out.print("package ");
    out.print(packageName);
    out.print(";");
    out.print("\n");
    out.print("\n");
    out.print("/**");
    out.print("\n");
    out.print(" * Invokes the operations of a port of the portType ");
    out.print(port.getTypeName());
    out.print(" with SOAP over HTTP.");
    out.print("\n");
    out.print(" */");
    out.print("\n");
    out.print("public class ");
    out.print(name);
    out.print(" implements ");
    out.print(port.getTypeName());
    out.print(" {");
    out.print("\n");
    out.print("\n");
    out.print("  private weblogic.webservice.WebService service;");
    out.print("\n");
    out.print("  private weblogic.webservice.Port port;");
    out.print("\n");
    out.print("\n");
    out.print("  public ");
    out.print(name);
    out.print("(weblogic.webservice.WebService service, java.lang.String portName) {");
    out.print("\n");
    out.print("    this.service = service;");
    out.print("\n");
    out.print("    this.port = service.getPort(portName);");
    out.print("\n");
    out.print("  }");
    out.print("\n");
    for (Iterator i = port.getOperations(); i.hasNext();) {
      final Operation operation = (Operation) i.next();
      // Only the first output part is returned; with none the method is void and the result map is
      // not kept.
      final Part result = getReturnPart(operation);
      out.print("\n");
      out.print("  public ");
      out.print(getSignature(operation));
      out.print(" {");
      out.print("\n");
      out.print("    try {");
      out.print("\n");
      out.print("      ");
      if (result != null) {
        out.print("java.util.Map results = ");
      }
      out.print("new weblogic.webservice.core.ClientDispatcher(service,");
      out.print("\n");
      out.print("        port.getOperation(\"");
      out.print(operation.getName());
      out.print("\")).invoke(new java.lang.Object[] {");
      // Arguments follow the input parts in the order getSignature declares the parameters: parts
      // a and b print { a, b }, no parts print {}.
      for (Iterator j = operation.getInput().getParts(); j.hasNext();) {
        out.print(" ");
        out.print(getJavaName(((Part) j.next()).getName()));
        out.print(j.hasNext() ? "," : " ");
      }
      out.print("});");
      out.print("\n");
      if (result != null) {
        out.print("      return (");
        out.print(getTypeName(result.getJavaType()));
        // The returned map is keyed by part name, and the value is cast to the return type of the
        // signature.
        out.print(") results.get(\"");
        out.print(result.getName());
        out.print("\");");
        out.print("\n");
      }
      // Each declared fault type is rethrown unchanged, and these catches come before the general
      // ones so the faults are not wrapped in a RemoteException.
      for (Iterator j = getFaultTypes(operation).iterator(); j.hasNext();) {
        out.print("    } catch (");
        out.print(j.next());
        out.print(" e) {");
        out.print("\n");
        out.print("      throw e;");
        out.print("\n");
      }
      out.print("    } catch (java.rmi.RemoteException e) {");
      out.print("\n");
      out.print("      throw e;");
      out.print("\n");
      // Any other exception becomes a RemoteException keeping the original as its cause, so the
      // method throws only what its signature declares.
      out.print("    } catch (java.lang.Exception e) {");
      out.print("\n");
      out.print("      throw new java.rmi.RemoteException(e.getMessage(), e);");
      out.print("\n");
      out.print("    }");
      out.print("\n");
      out.print("  }");
      out.print("\n");
    }
    out.print("}");
    out.print("\n");
  }

  protected String getClassName() {
    return port.getTypeName() + "_Stub";
  }
}
