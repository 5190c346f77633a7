/*
 * Builds a WebService model from calc.wsdl with WebServiceFactory and checks its services, ports,
 * operations and the Java types of message parts. The first test runs autotype on the WSDL and
 * loads the generated types.xml into a DefaultRegistry while the generated classes are on the
 * context class loader. It then reads styles, encodings, SOAP actions and part types. The second
 * test picks another service by name with no registry, and expects an IOException for a name the
 * WSDL lacks.
 */
package weblogic.webservice;

import static org.junit.Assert.*;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.URL;
import java.net.URLClassLoader;

import javax.xml.rpc.encoding.TypeMapping;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import weblogic.webservice.core.encoding.DefaultRegistry;
import weblogic.xml.schema.binding.TypeMappingBuilderFactory;
import weblogic.xml.stream.XMLInputStreamFactory;

public class WebServiceFactoryTest {

  @Rule
  public TemporaryFolder tmp = new TemporaryFolder();

  /**
   * The WSDL is shared by both tests and read as it is, so ports keep the addresses written in the
   * file.
   */
  private static final String CALC = WebServiceFactoryTest.class.getResource("calc.wsdl").toString();

  @Test
  public void servicePortsOperationsAndPartTypesFromTheRegisteredTypes() throws Exception {
    // the types that autotype -wsdl generates for the WSDL, registered as the default mapping
    File out = tmp.newFolder();
    autotype.main(new String[] { "-d", out.getPath(), "-wsdl", CALC, "-packageName", "calc" });
    Thread thread = Thread.currentThread();
    ClassLoader loader = thread.getContextClassLoader();
    // The generated classes are visible only while the mapping is built and the service created;
    // finally restores the loader.
    thread.setContextClassLoader(new URLClassLoader(new URL[] { out.toURI().toURL() }, loader));
    WebService service;
    try {
      DefaultRegistry registry = new DefaultRegistry();
      // types.xml is read as an XML stream, built into a type mapping and registered as the
      // registry's default.
      registry.registerDefault((TypeMapping) TypeMappingBuilderFactory.newInstance()
        .createTypeMappingBuilder(XMLInputStreamFactory.newInstance().newInputStream(
          new FileInputStream(new File(out, "types.xml")))).getTypeMapping());
      service = WebServiceFactory.newInstance().createFromWSDL(CALC, registry);
    } finally {
      thread.setContextClassLoader(loader);
    }

    assertEquals("CalcService", service.getName());
    assertEquals("urn:calc", service.getTargetNamespace());
    assertNotNull(service.getTypes().getChildren("schema", "http://www.w3.org/2001/XMLSchema").next());
    Port port = service.getPortForType("CalcPort");
    // Looking the port up by port type and by name must give the same object.
    assertSame(port, service.getPort("CalcPort"));
    assertEquals("http://127.0.0.1:8099/calc", port.getAddress());

    Operation add = service.findOperation("add");
    // add is rpc/encoded, the same style that the add branch of CalcEndpoint answers.
    assertTrue(add.isRpcStyle());
    assertTrue(add.getInput().isEncoded());
    assertEquals("urn:calc#add", add.getSoapAction());
    assertEquals(int.class, add.getInput().getPart("b").getJavaType());
    assertEquals(int.class, add.getOutput().getPart("result").getJavaType());

    Operation price = port.getOperation("price");
    // price is document/literal: its input part refers to the element order, which is mapped to
    // the generated calc.Order.
    assertFalse(price.isRpcStyle());
    assertFalse(price.getInput().isEncoded());
    Part order = price.getInput().getPart("order");
    assertEquals("order", order.getElement().getLocalName());
    assertEquals("calc.Order", order.getJavaType().getName());
    // an element that the mapping lacks takes the Java type of its schema type
    assertEquals(double.class, price.getOutput().getPart("total").getJavaType());
  }

  @Test
  public void serviceNamePicksTheService() throws Exception {
    WebService backup = WebServiceFactory.newInstance().createFromWSDL(CALC, "BackupService", null);
    assertEquals("BackupService", backup.getName());
    // BackupService has only BackupPort, so the name CalcPort finds nothing in it.
    assertNull(backup.getPort("CalcPort"));
    assertEquals("http://backup.invalid/calc", backup.getPort("BackupPort").getAddress());
    // without a registry, the built-in types still map
    assertEquals(int.class, backup.findOperation("add").getInput().getPart("a").getJavaType());

    try {
      WebServiceFactory.newInstance().createFromWSDL(CALC, "NoSuchService", null);
      fail();
    } catch (IOException e) {
      // The message names both the missing service and the WSDL location.
      assertEquals("No service named NoSuchService in WSDL " + CALC, e.getMessage());
    }
  }
}
