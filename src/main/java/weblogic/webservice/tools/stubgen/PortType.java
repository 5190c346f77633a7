/*
 * Prints the interface of a port's portType, named after the portType, with one method per
 * operation; StubGen.visit(Port) sets port before write() runs generate().
 */
package weblogic.webservice.tools.stubgen;

import java.util.Iterator;

import weblogic.webservice.Operation;
import weblogic.webservice.util.jspgen.ScriptException;

public class PortType extends StubGen {

  public void generate()
    throws ScriptException
  {
    out.print("package ");
    out.print(packageName);
    out.print(";");
    out.print("\n");
    out.print("\n");
    out.print("/**");
    out.print("\n");
    out.print(" * The operations of the portType ");
    out.print(port.getTypeName());
    out.print(".");
    out.print("\n");
    out.print(" */");
    out.print("\n");
    out.print("public interface ");
    out.print(port.getTypeName());
    out.print(" extends java.rmi.Remote {");
    out.print("\n");
    // Each signature already ends in a throws clause with java.rmi.RemoteException, which a Remote
    // interface needs, so only the semicolon is added.
    for (Iterator i = port.getOperations(); i.hasNext();) {
      final Operation operation = (Operation) i.next();
      out.print("\n");
      out.print("  ");
      out.print(getSignature(operation));
      out.print(";");
      out.print("\n");
    }
    out.print("}");
    out.print("\n");
  }

  protected String getClassName() {
    return port.getTypeName();
  }
}
