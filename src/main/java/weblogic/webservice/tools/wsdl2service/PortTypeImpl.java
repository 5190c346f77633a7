/*
 * Prints, through the inherited out, the Java source of a class that implements the interface of
 * port's type. It writes one public method per operation, with the signature from getSignature and
 * a body that only returns a default value.
 */
package weblogic.webservice.tools.wsdl2service;

import java.util.Iterator;

import weblogic.webservice.Operation;
import weblogic.webservice.Part;
import weblogic.webservice.tools.stubgen.StubGen;
import weblogic.webservice.util.jspgen.ScriptException;

public class PortTypeImpl extends StubGen {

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
    out.print(" * The implementation of the portType ");
    out.print(port.getTypeName());
    out.print(": its methods are there to be filled in.");
    out.print("\n");
    out.print(" */");
    out.print("\n");
    out.print("public class ");
    out.print(getClassName());
    out.print(" implements ");
    out.print(port.getTypeName());
    out.print(" {");
    out.print("\n");
    for (Iterator i = port.getOperations(); i.hasNext();) {
      final Operation operation = (Operation) i.next();
      final Part result = getReturnPart(operation);
      out.print("\n");
      out.print("  public ");
      out.print(getSignature(operation));
      out.print(" {");
      out.print("\n");
      if (result != null) {
        final Class type = result.getJavaType();
        out.print("    return ");
        // An operation with no return part gets an empty body. A null or object type returns null,
        // boolean returns false and any other primitive returns 0, which is legal for byte, char,
        // short, long, float and double as well as int.
        out.print(type == null || !type.isPrimitive() ? "null" : type == boolean.class ? "false" : "0");
        out.print(";");
        out.print("\n");
      }
      out.print("  }");
      out.print("\n");
    }
    out.print("}");
    out.print("\n");
  }

  /**
   * Type name plus Impl matches the class name that WSDL2Service puts into web-services.xml for
   * each component.
   */
  protected String getClassName() {
    return port.getTypeName() + "Impl";
  }
}
