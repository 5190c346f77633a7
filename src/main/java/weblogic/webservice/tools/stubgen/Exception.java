/*
 * Prints the source of a checked exception for one fault message: a class named after the message
 * that holds the message's part in a private field, with a no-argument constructor, a constructor
 * taking the part, and a getter and setter. ExceptionGen.visit sets messageName, partType and
 * partName and then calls write(), which opens the file and runs generate() on it.
 */
package weblogic.webservice.tools.stubgen;

import weblogic.webservice.util.jspgen.ScriptException;
import weblogic.xml.schema.binding.internal.NameUtil;

public class Exception extends ExceptionGen {

  public void generate()
    throws ScriptException
  {
    // A part without a Java type is declared as java.lang.Object; otherwise its canonical name,
    // such as java.lang.Integer, is used.
    final String type = getTypeName(partType);
    // A part name that is not a Java identifier is turned into one starting with an underscore, so
    // the field, parameters and accessors compile.
    final String field = getJavaName(partName);
    final String property = NameUtil.upcaseFirstLetter(field);
    // With no package set, no package statement is printed; write() then puts the file straight in
    // destDir, so the two agree.
    if (packageName != null && packageName.length() > 0) {
      out.print("package ");
      out.print(packageName);
      out.print(";");
      out.print("\n");
      out.print("\n");
    }
    out.print("/**");
    out.print("\n");
    out.print(" * The fault ");
    out.print(messageName);
    out.print(", carrying its part ");
    out.print(partName);
    out.print(".");
    out.print("\n");
    out.print(" */");
    out.print("\n");
    out.print("public class ");
    out.print(messageName);
    out.print(" extends java.lang.Exception {");
    out.print("\n");
    out.print("\n");
    out.print("  private ");
    out.print(type);
    out.print(" ");
    out.print(field);
    out.print(";");
    out.print("\n");
    out.print("\n");
    out.print("  public ");
    out.print(messageName);
    out.print("() {");
    out.print("\n");
    out.print("  }");
    out.print("\n");
    out.print("\n");
    out.print("  public ");
    out.print(messageName);
    out.print("(");
    out.print(type);
    out.print(" ");
    out.print(field);
    out.print(") {");
    out.print("\n");
    out.print("    this.");
    out.print(field);
    out.print(" = ");
    out.print(field);
    out.print(";");
    out.print("\n");
    out.print("  }");
    out.print("\n");
    out.print("\n");
    out.print("  public ");
    out.print(type);
    out.print(" get");
    out.print(property);
    out.print("() {");
    out.print("\n");
    out.print("    return ");
    out.print(field);
    out.print(";");
    out.print("\n");
    out.print("  }");
    out.print("\n");
    out.print("\n");
    out.print("  public void set");
    out.print(property);
    out.print("(");
    out.print(type);
    out.print(" ");
    out.print(field);
    out.print(") {");
    out.print("\n");
    out.print("    this.");
    out.print(field);
    out.print(" = ");
    out.print(field);
    out.print(";");
    out.print("\n");
    out.print("  }");
    out.print("\n");
    out.print("}");
    out.print("\n");
  }
}
