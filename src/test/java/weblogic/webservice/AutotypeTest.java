/*
 * Runs the autotype tool on Java classes, a schema, a WSDL and a component class, each into a new
 * temporary directory, and checks the class files and the types.xml mapping it writes. The
 * autotype helper adds the -d option and can put an earlier run's output on the context class
 * loader, so a second run can build on a first. Option errors appear on standard error, where
 * errors() captures them. A failure during generation surfaces as ToolFailureException.
 */
package weblogic.webservice;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import weblogic.utils.compiler.ToolFailureException;

public class AutotypeTest {

  @Rule
  public TemporaryFolder tmp = new TemporaryFolder();

  @Test
  public void javaTypesThenReadBack() throws Exception {
    File out = autotype(null, new String[] {
      "-javaTypes", "weblogic.webservice.testtypes.Person", "-encoding", "literal" });
    assertClasses(out, new String[] {
      "weblogic/webservice/testtypes/PersonCodec", "weblogic/webservice/testtypes/AddressCodec" });
    String types = types(out);
    assertTrue(types, types.contains("<xsd:complexType name=\"Person\">"));
    assertTrue(types, types.contains("class-name=\"weblogic.webservice.testtypes.Person\""));

    // a second run starts from the first one's mapping, whose codecs it loads
    File again = autotype(out, new String[] {
      "-javaTypes", "weblogic.webservice.testtypes.Person,weblogic.webservice.testtypes.AddressBook",
      "-typeMappingFile", new File(out, "types.xml").getPath(), "-packageName", "book" });
    // Only the new type's codec is written, under the -packageName package, and PersonCodec is
    // absent from the new directory, yet Person still appears in the new types.xml.
    assertClasses(again, new String[] { "book/AddressBookCodec" });
    assertFalse(new File(again, "weblogic/webservice/testtypes/PersonCodec.class").exists());
    types = types(again);
    assertTrue(types, types.contains("<xsd:complexType name=\"Person\">"));
    assertTrue(types, types.contains("class-name=\"weblogic.webservice.testtypes.Person\""));
    assertTrue(types, types.contains("class-name=\"weblogic.webservice.testtypes.AddressBook\""));
  }

  @Test
  public void schemaFile() throws Exception {
    File out = autotype(null, new String[] {
      "-schemaFile", resource("person.xsd"), "-packageName", "people",
      "-generatePublicFields", "true" });
    assertClasses(out, new String[] { "people/Person", "people/Address" });
    // getField finds only public fields, so this shows that -generatePublicFields true made
    // address public.
    assertNotNull(classes(out).loadClass("people.Person").getField("address"));
    String types = types(out);
    assertTrue(types, types.contains("targetNamespace=\"urn:people\""));
    assertTrue(types, types.contains("class-name=\"people.Person\""));
  }

  @Test
  public void javaComponents() throws Exception {
    File out = autotype(null, new String[] {
      "-javaComponents", "weblogic.webservice.testtypes.AddressBook" });
    String types = types(out);
    // Person (with Address) and Address[]; String and int are built in
    assertTrue(types, types.contains("class-name=\"weblogic.webservice.testtypes.Person\""));
    assertTrue(types, types.contains("class-name=\"weblogic.webservice.testtypes.Address[]\""));
    // The component class itself gets no mapping; only the types it uses are mapped.
    assertFalse(types, types.contains("AddressBook"));
    assertClasses(out, new String[] { "weblogic/webservice/testtypes/PersonCodec" });
  }

  @Test
  public void wsdlWithFault() throws Exception {
    // book.wsdl imports its types from bookTypes.wsdl
    File out = autotype(null, new String[] {
      "-wsdl", resource("book.wsdl"), "-packageName", "book" });
    assertClasses(out, new String[] { "book/Person", "book/Address" });
    String types = types(out);
    assertTrue(types, types.contains("class-name=\"book.Person\""));
    // the fault message NotFound becomes an exception, its part a property
    Class fault = classes(out).loadClass("NotFound");
    assertTrue(Exception.class.isAssignableFrom(fault));
    assertNotNull(fault.getMethod("getMissing", new Class[0]));
  }

  @Test
  public void optionErrorsAreReportedAndNothingIsGenerated() throws Exception {
    String d = tmp.getRoot().getPath();
    // errors() does not add -d, so this first call has no destination; each later call misuses one
    // option.
    assertEquals("The destDir attribute must be set",
                 errors(new String[] { "-javaTypes", "java.lang.String" }));
    assertEquals("Can't specify both packageName and packageBase.",
                 errors(new String[] { "-d", d, "-javaTypes", "java.lang.String",
                                       "-packageName", "a", "-packageBase", "b" }));
    assertEquals("Encoding can only be \"soap\" or \"literal\".",
                 errors(new String[] { "-d", d, "-javaTypes", "java.lang.String",
                                       "-encoding", "xml" }));
    // None of the failing runs wrote a mapping into d.
    assertFalse(new File(d, "types.xml").exists());
  }

  @Test
  public void aGenerationErrorFailsTheRun() throws Exception {
    try {
      // The WSDL file does not exist, and the failure message is expected to begin with the class
      // name of the cause.
      autotype(null, new String[] { "-wsdl", new File(tmp.getRoot(), "none.wsdl").toURI().toString(),
                                    "-packageName", "p" });
      fail("autotype returned");
    } catch (ToolFailureException e) {
      assertTrue(e.getMessage(), e.getMessage().startsWith("autotype failed: java.io.FileNotFoundException"));
    }
  }

  /**
   * Runs autotype into a new directory, with the classes of classDir (if
   * any) on the class path, as "java -cp ...:classDir" would.
   */
  private File autotype(File classDir, String[] args) throws Exception {
    File out = tmp.newFolder();
    String[] all = new String[args.length + 2];
    all[0] = "-d";
    all[1] = out.getPath();
    System.arraycopy(args, 0, all, 2, args.length);

    // The context loader is swapped so the tool can load classes from classDir, and restored in
    // finally so that later tests get the original even if the run throws.
    Thread thread = Thread.currentThread();
    ClassLoader loader = thread.getContextClassLoader();
    if (classDir != null) {
      thread.setContextClassLoader(
        new URLClassLoader(new URL[] { classDir.toURI().toURL() }, loader));
    }
    try {
      autotype.main(all);
    } finally {
      thread.setContextClassLoader(loader);
    }
    return out;
  }

  private String resource(String name) {
    return getClass().getResource(name).toString();
  }

  private ClassLoader classes(File dir) throws Exception {
    // The test's own loader is the parent, so generated classes can resolve the types that loader
    // already holds.
    return new URLClassLoader(new URL[] { dir.toURI().toURL() }, getClass().getClassLoader());
  }

  private static void assertClasses(File dir, String[] names) {
    for (int i = 0; i < names.length; i++) {
      assertTrue(names[i], new File(dir, names[i] + ".class").exists());
    }
  }

  private static String types(File dir) throws Exception {
    return new String(Files.readAllBytes(new File(dir, "types.xml").toPath()), "UTF-8");
  }

  private static String errors(String[] args) throws Exception {
    PrintStream err = System.err;
    ByteArrayOutputStream buf = new ByteArrayOutputStream();
    System.setErr(new PrintStream(buf, true));
    try {
      autotype.main(args);
    } finally {
      System.setErr(err);
    }
    // Trimming lets the message be compared without its trailing line end.
    return buf.toString().trim();
  }
}
