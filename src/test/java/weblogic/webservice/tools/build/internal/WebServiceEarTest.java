/*
 * Builds one EAR before any test runs: autotype codecs for AddressBook, a web-services.xml whose
 * second operation is served by a stateless EJB, an EJB jar and a plain file. The tests then read
 * this shared EAR: its application.xml and WAR entries, the WSDL that WSDLGenImpl writes from it,
 * the client that clientgen builds from it, and the errors for a missing WAR, descriptor or
 * service. The temporary folder is a class rule, so the EAR and the codecs last until every test
 * has finished.
 */
package weblogic.webservice.tools.build.internal;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.jar.JarInputStream;
import java.util.jar.JarOutputStream;

import javax.xml.rpc.encoding.TypeMapping;

import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import weblogic.management.descriptors.webservice.EJBLinkMBean;
import weblogic.management.descriptors.webservice.StatelessEJBMBean;
import weblogic.management.descriptors.webservice.WebServiceMBean;
import weblogic.management.descriptors.webservice.WebServicesMBean;
import weblogic.webservice.Operation;
import weblogic.webservice.Port;
import weblogic.webservice.WebService;
import weblogic.webservice.WebServiceFactory;
import weblogic.webservice.autotype;
import weblogic.webservice.core.encoding.DefaultRegistry;
import weblogic.webservice.testtypes.Person;
import weblogic.webservice.tools.build.WSBuildException;
import weblogic.xml.schema.binding.TypeMappingBuilderFactory;
import weblogic.xml.stream.XMLInputStreamFactory;

public class WebServiceEarTest {

  @ClassRule
  public static TemporaryFolder tmp = new TemporaryFolder();

  /**
   * Set once by packageTheEar and read by each test, so no test should change these files.
   */
  private static File codecs;
  private static File ear;

  /**
   * Packages web-services.xml, with the addPerson operation moved to a
   * stateless EJB component, the AddressBook class, the codecs that
   * autotype made for it, an EJB jar and a plain file into book.ear.
   */
  @BeforeClass
  public static void packageTheEar() throws Exception {
    codecs = tmp.newFolder("codecs");
    // autotype writes codec classes and types.xml for the types in AddressBook's method signatures
    // into codecs.
    autotype.main(new String[] {
      "-d", codecs.getPath(), "-javaComponents", "weblogic.webservice.testtypes.AddressBook" });

    WebServicesMBean dd = WebServicesMBean.read(
      WebServiceEarTest.class.getResourceAsStream("/weblogic/webservice/web-services.xml"));
    // Only the first service of the descriptor is changed.
    WebServiceMBean service = dd.getWebServices()[0];
    StatelessEJBMBean ejb = new StatelessEJBMBean();
    ejb.setComponentName("bean");
    // The link names the jar file and, after #, the ejb-name that ejb-jar.xml declares below.
    ejb.setEJBLink(new EJBLinkMBean("book-ejb.jar#BookBean"));
    service.getComponents().setStatelessEJBs(new StatelessEJBMBean[] { ejb });
    // Index 1 is the operation that the WSDL test looks up as addPerson; it now names the EJB
    // component declared just above.
    service.getOperations()[1].setComponentName("bean");
    File ddFile = tmp.newFile("web-services.xml");
    OutputStream out = new FileOutputStream(ddFile);
    dd.write(out);
    // The changed descriptor is written to a file because the packager takes a descriptor file.
    out.close();

    // an EJB jar is known by its ejb-jar.xml; the "remote interface" is a class here
    File ejbJar = tmp.newFile("book-ejb.jar");
    // The jar holds only META-INF/ejb-jar.xml, and BookBean there matches the fragment of the EJB
    // link.
    JarOutputStream jar = new JarOutputStream(new FileOutputStream(ejbJar));
    jar.putNextEntry(new JarEntry("META-INF/ejb-jar.xml"));
    jar.write(("<ejb-jar><enterprise-beans><session><ejb-name>BookBean</ejb-name>"
               + "<remote>weblogic.webservice.testtypes.AddressBook</remote>"
               + "<session-type>Stateless</session-type></session></enterprise-beans></ejb-jar>")
              .getBytes("UTF-8"));
    jar.close();

    ear = new File(tmp.getRoot(), "book.ear");
    WSPackagerImpl packager = new WSPackagerImpl();
    packager.setDestDir(ear);
    packager.setDDFile(ddFile);
    packager.setCodecDir(codecs);
    // The listed class goes into the WAR under WEB-INF/classes, as packagerBuildsTheEar checks.
    packager.setWebAppClasses(new String[] { "weblogic.webservice.testtypes.AddressBook" });
    // ddFile is passed again as a plain file: it is expected at the EAR root but not as a module.
    packager.setFilesToEar(new File[] { ejbJar, ddFile });
    assertTrue(packager.run());
  }

  @Test
  public void packagerBuildsTheEar() throws Exception {
    JarFile jar = new JarFile(ear);
    // application.xml lists the web module with its context root, plus the EJB jar as an ejb
    // module.
    String app = new String(jar.getInputStream(jar.getEntry("META-INF/application.xml")).readAllBytes(), "UTF-8");
    assertTrue(app, app.contains("<web-uri>web-services.war</web-uri>"));
    assertTrue(app, app.contains("<context-root>web-services</context-root>"));
    // the EJB jar is a module, the other file is not
    assertTrue(app, app.contains("<ejb>book-ejb.jar</ejb>"));
    assertFalse(app, app.contains("web-services.xml"));
    assertNotNull(jar.getEntry("web-services.xml"));

    // The WAR is nested in the EAR, so its entries are read through a stream on the EAR entry.
    JarInputStream war = new JarInputStream(jar.getInputStream(jar.getEntry("web-services.war")));
    String entries = "";
    for (JarEntry e; (e = war.getNextJarEntry()) != null;) {
      // Each name is followed by a space so that the contains checks below match whole entry
      // names.
      entries += e.getName() + " ";
    }
    // The EAR is closed only after the nested WAR stream has been fully read.
    jar.close();
    assertTrue(entries, entries.contains("WEB-INF/web-services.xml "));
    assertTrue(entries, entries.contains("WEB-INF/classes/weblogic/webservice/testtypes/AddressBook.class "));
    assertTrue(entries, entries.contains("WEB-INF/classes/weblogic/webservice/testtypes/PersonCodec.class "));
  }

  @Test
  public void wsdlFromTheEarReadsBack() throws Exception {
    File wsdl = tmp.newFile("book.wsdl");
    PrintStream out = new PrintStream(new FileOutputStream(wsdl));
    WSDLGenImpl gen = new WSDLGenImpl();
    gen.setEarFile(ear);
    gen.setServerURL("http://localhost:7001");
    gen.setWsdlStream(out);
    assertTrue(gen.run());
    // Closed so that the file is complete before it is parsed.
    out.close();

    // the part types are those of the codecs' mapping
    Thread thread = Thread.currentThread();
    ClassLoader loader = thread.getContextClassLoader();
    // The codec classes named in types.xml are loaded through the context loader, so the codecs
    // folder is added in front of it here.
    thread.setContextClassLoader(new URLClassLoader(new URL[] { codecs.toURI().toURL() }, loader));
    WebService service;
    try {
      DefaultRegistry registry = new DefaultRegistry();
      registry.registerDefault((TypeMapping) TypeMappingBuilderFactory.newInstance()
        .createTypeMappingBuilder(XMLInputStreamFactory.newInstance().newInputStream(
          new FileInputStream(new File(codecs, "types.xml")))).getTypeMapping());
      service = WebServiceFactory.newInstance().createFromWSDL(wsdl.toURI().toString(), registry);
    } finally {
      // The previous loader is restored even if parsing fails, so other tests keep their original
      // class loading.
      thread.setContextClassLoader(loader);
    }

    assertEquals("AddressBookService", service.getName());
    assertEquals("urn:addressbook", service.getTargetNamespace());
    Port port = (Port) service.getPorts().next();
    assertEquals("http://localhost:7001/web-services/AddressBook", port.getAddress());
    Operation find = port.getOperation("find");
    assertTrue(find.isRpcStyle());
    // find uses RPC style with encoded input, which the assertions require of the generated WSDL.
    assertTrue(find.getInput().isEncoded());
    assertEquals(String.class, find.getInput().getPart("name").getJavaType());
    assertEquals(Person.class, find.getOutput().getPart("person").getJavaType());
    // the EJB component's method
    Operation add = port.getOperation("addPerson");
    assertEquals(Person.class, add.getInput().getPart("person").getJavaType());
    assertEquals(int.class, add.getInput().getPart("rank").getJavaType());
    // The operation has no return value, so its output message has no parts.
    assertFalse(add.getOutput().getParts().hasNext());
  }

  @Test
  public void clientgenFromTheEarWithTheServerTypes() throws Exception {
    File client = tmp.newFolder("client");
    weblogic.webservice.clientgen.main(new String[] {
      "-ear", ear.getPath(), "-packageName", "book.client", "-clientJar", client.getPath(),
      "-useServerTypes", "true" });
    // the stubs of the EAR's service, compiled; the EAR's classes copied, not generated
    assertTrue(new File(client, "book/client/AddressBookService_Impl.class").exists());
    assertTrue(new File(client, "book/client/AddressBookServicePort_Stub.class").exists());
    assertTrue(new File(client, "book/client/AddressBookServiceService.wsdl").exists());
    assertTrue(new File(client, "weblogic/webservice/testtypes/PersonCodec.class").exists());
    // The codec exists only as a class copied from the EAR, with no generated source.
    assertFalse(new File(client, "weblogic/webservice/testtypes/PersonCodec.java").exists());
    String types = new String(java.nio.file.Files.readAllBytes(
      new File(client, "book/client/types.xml").toPath()), "UTF-8");
    // The client's type mapping points at the server's Person class.
    assertTrue(types, types.contains("class-name=\"weblogic.webservice.testtypes.Person\""));
  }

  @Test
  public void earWithoutTheWar() throws Exception {
    WSDLGenImpl gen = new WSDLGenImpl();
    gen.setEarFile(ear);
    // No WAR of this name is in the EAR, so run fails with a message that gives the EAR's absolute
    // path.
    gen.setWarName("other.war");
    gen.setWsdlStream(new PrintStream(new ByteArrayOutputStream()));
    try {
      gen.run();
      fail();
    } catch (WSBuildException e) {
      assertEquals("other.war doesn't exist in " + ear.getAbsolutePath() + ".", e.getMessage());
    }

    // nor can the packager update an EAR without its WAR unless given a descriptor
    WSPackagerImpl packager = new WSPackagerImpl();
    // Without a descriptor file, the packager looks for an existing web-services.war in the
    // destination, and the empty folder has none.
    packager.setDestDir(tmp.newFolder("empty"));
    try {
      packager.run();
      fail();
    } catch (WSBuildException e) {
      assertTrue(e.getMessage(), e.getMessage().startsWith("DDFile is not specified. web-services.war doesn't exist"));
    }
  }

  @Test
  public void serviceTheDescriptorLacks() throws Exception {
    WSDLGenImpl gen = new WSDLGenImpl();
    gen.setEarFile(ear);
    // The descriptor has no service of this name, so run throws WSBuildException instead of
    // writing a WSDL.
    gen.setServiceName("NoSuchService");
    gen.setWsdlStream(new PrintStream(new ByteArrayOutputStream()));
    try {
      gen.run();
      fail();
    } catch (WSBuildException e) {
      assertEquals("Can not find service \"NoSuchService\" in the Web Service deployment descriptor.",
                   e.getMessage());
    }
  }
}
