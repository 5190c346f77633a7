package weblogic.webservice.tools.build.internal;

import static org.junit.Assert.*;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.Iterator;

import javax.tools.ToolProvider;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import weblogic.management.descriptors.webservice.WebServicesMBean;
import weblogic.webservice.Message;
import weblogic.webservice.Operation;
import weblogic.webservice.Part;
import weblogic.webservice.Port;
import weblogic.webservice.WebService;
import weblogic.webservice.WebServiceFactory;
import weblogic.webservice.tools.build.WSBuildException;
import weblogic.xml.xmlnode.XMLNode;

/**
 * Runs WSDL2JavaServiceImpl on stock.wsdl to generate a service interface and its implementation,
 * then compiles them with the system Java compiler. It packages the resulting web-services.xml
 * into an EAR and regenerates a WSDL from that EAR. The regenerated WSDL must describe the same
 * operations as the source, and the describe helpers reduce each service to one comparable string.
 * A second test checks the error that an unknown service name produces.
 */
public class WSDL2JavaServiceImplTest {

  @Rule
  public TemporaryFolder tmp = new TemporaryFolder();

  private static final String XSD = "http://www.w3.org/2001/XMLSchema";

  /**
   * The resource URL string is used both as the tool input and inside the expected error message.
   */
  private final String wsdl = getClass().getResource("/weblogic/webservice/stock.wsdl").toString();

  /**
   * The interface and implementation compile; their web-services.xml
   * packs into an EAR whose WSDL has the operations of the first.
   */
  @Test
  public void serviceFromTheWsdlTurnsIntoAnEarWithItsOperations() throws Exception {
    File gen = tmp.newFolder("gen");
    File dd = new File(tmp.getRoot(), "web-services.xml");
    WSDL2JavaServiceImpl tool = new WSDL2JavaServiceImpl();
    tool.setWsdlUrl(wsdl);
    tool.setDestDir(gen);
    tool.setPackageName("stock.service");
    tool.setDDFile(dd);
    tool.setGenerateImpl(true);
    // With setGenerateImpl(true), StockImpl.java is written next to the interface, and both are
    // compiled below.
    assertTrue(tool.run());

    File pkg = new File(gen, "stock/service");
    // The fault class OutOfStock is left only as a compiled class, not as source.
    assertTrue(new File(pkg, "OutOfStock.class").exists());
    assertFalse(new File(pkg, "OutOfStock.java").exists());
    String source = new String(Files.readAllBytes(new File(pkg, "Stock.java").toPath()), "UTF-8");
    // The interface method carries the WSDL fault as a checked exception next to RemoteException.
    assertTrue(source, source.contains(
      "java.lang.String reserve(java.lang.String item, int quantity) throws java.rmi.RemoteException, OutOfStock;"));
    // gen is on the classpath so that the compiled OutOfStock.class resolves, and javac returns 0
    // when compilation succeeds.
    assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null,
      "-d", gen.getPath(), "-cp", gen.getPath() + File.pathSeparator + System.getProperty("java.class.path"),
      new File(pkg, "Stock.java").getPath(), new File(pkg, "StockImpl.java").getPath()));

    // the WSDL's schemas keep the namespaces declared around them
    XMLNode types = WebServicesMBean.read(new FileInputStream(dd)).getWebServices()[0].getTypes();
    assertEquals("urn:stock", ((XMLNode) types.getChildren("schema", XSD).next()).getNamespaceURI("tns"));

    File ear = new File(tmp.getRoot(), "stock.ear");
    WSPackagerImpl packager = new WSPackagerImpl();
    packager.setDDFile(dd);
    // The codec directory is the generated folder, so the compiled classes go into the EAR.
    packager.setCodecDir(gen);
    packager.setDestDir(ear);
    assertTrue(packager.run());
    File earWsdl = new File(tmp.getRoot(), "stock.wsdl");
    PrintStream out = new PrintStream(new FileOutputStream(earWsdl));
    WSDLGenImpl wsdlGen = new WSDLGenImpl();
    wsdlGen.setEarFile(ear);
    wsdlGen.setWsdlStream(out);
    assertTrue(wsdlGen.run());
    // The stream is closed before the file is read back as a WSDL below.
    out.close();

    WebServiceFactory factory = WebServiceFactory.newInstance();
    // The source and the regenerated WSDL must reduce to identical strings, so the service name,
    // the operation order, the part names and the Java types must all survive the round trip.
    assertEquals(describe(factory.createFromWSDL(wsdl)),
                 describe(factory.createFromWSDL(earWsdl.toURI().toString())));
  }

  /**
   * The service's name and each operation's parts: name and Java type.
   */
  private static String describe(WebService service) {
    // Only the first port is described. A service S with one operation op that takes part a and
    // returns nothing gives "S op ( a:T ) ( )", where T is the string form of a's Java type.
    StringBuffer sb = new StringBuffer(service.getName());
    for (Iterator i = ((Port) service.getPorts().next()).getOperations(); i.hasNext();) {
      Operation op = (Operation) i.next();
      sb.append(' ').append(op.getName()).append(describe(op.getInput())).append(describe(op.getOutput()));
    }
    return sb.toString();
  }

  private static String describe(Message message) {
    StringBuffer sb = new StringBuffer();
    for (Iterator i = message.getParts(); i.hasNext();) {
      Part part = (Part) i.next();
      sb.append(' ').append(part.getName()).append(':').append(part.getJavaType());
    }
    // Parts are joined with leading spaces and wrapped, so no parts yields " ( )".
    return " (" + sb + " )";
  }

  @Test
  public void wsdlWithoutTheService() throws Exception {
    WSDL2JavaServiceImpl tool = new WSDL2JavaServiceImpl();
    tool.setWsdlUrl(wsdl);
    tool.setDestDir(tmp.newFolder("gen"));
    tool.setPackageName("stock.service");
    tool.setServiceName("NoSuchService");
    try {
      tool.run();
      fail();
    } catch (WSBuildException e) {
      // The expected message begins with the IOException class name, so run reports the missing
      // service through that exception wrapped in WSBuildException.
      assertEquals("java.io.IOException: No service named NoSuchService in WSDL " + wsdl, e.getMessage());
    }
  }
}
