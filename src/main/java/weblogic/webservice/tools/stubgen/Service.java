/*
 * Prints the service interface, named after the service, with one getter per port returned by
 * getPorts(); StubGen.visit(WebService) sets service before write() runs generate().
 */
package weblogic.webservice.tools.stubgen;

import java.util.Iterator;

import weblogic.webservice.Port;
import weblogic.webservice.util.jspgen.ScriptException;

public class Service extends StubGen {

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
    out.print(" * The web service ");
    out.print(service.getName());
    out.print(": gets the stubs of its ports.");
    out.print("\n");
    out.print(" */");
    out.print("\n");
    out.print("public interface ");
    out.print(service.getName());
    out.print(" {");
    out.print("\n");
    for (Iterator i = getPorts().iterator(); i.hasNext();) {
      final Port port = (Port) i.next();
      out.print("\n");
      out.print("  ");
      out.print(port.getTypeName());
      out.print(" ");
      // For a port FooPort of portType Foo the getter is getFoo, or getFooPort when
      // usePortNameAsMethodName is set; without that option a later port of the same portType gets
      // no getter.
      out.print(getGetterName(port));
      out.print("();");
      out.print("\n");
    }
    out.print("}");
    out.print("\n");
  }

  protected String getClassName() {
    return service.getName();
  }
}
