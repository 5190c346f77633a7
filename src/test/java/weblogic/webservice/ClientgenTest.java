/*
 * Runs clientgen against calc.wsdl and drives the generated client against a live CalcEndpoint,
 * which is started on a free port before each test and stopped after it. The first test compiles a
 * separate client program, runs it in a child JVM and compares its output. The second loads an
 * exploded client into this JVM and calls it by reflection to see how faults surface. Option
 * errors are read from standard error, except a missing war in an ear, which is thrown as
 * WSBuildException.
 */
package weblogic.webservice;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.PrintStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.rmi.RemoteException;

import javax.tools.ToolProvider;
import javax.xml.rpc.soap.SOAPFaultException;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.sun.net.httpserver.HttpServer;

import weblogic.webservice.tools.build.WSBuildException;

public class ClientgenTest {

  @Rule
  public TemporaryFolder tmp = new TemporaryFolder();

  private HttpServer server;

  /** calc.wsdl, its endpoint on the test's server */
  private String wsdl;

  @Before
  public void startService() throws Exception {
    server = CalcEndpoint.start(0);
    // The WSDL names a fixed address, so a copy that carries the server's real port is written to
    // the temporary folder for the generated client to use.
    String text = new String(Files.readAllBytes(
      new File(getClass().getResource("calc.wsdl").toURI()).toPath()), "UTF-8");
    File file = tmp.newFile("calc.wsdl");
    Files.write(file.toPath(), text.replace("127.0.0.1:8099",
      "127.0.0.1:" + server.getAddress().getPort()).getBytes("UTF-8"));
    wsdl = file.toURI().toString();
  }

  @After
  public void stopService() {
    server.stop(0);
  }

  @Test
  public void aProgramCallsTheServiceThroughTheClientJar() throws Exception {
    File jar = new File(tmp.getRoot(), "calc.jar");
    clientgen.main(new String[] {
      "-wsdl", wsdl, "-packageName", "calc.client", "-clientJar", jar.getPath() });

    File classes = tmp.newFolder();
    // The client jar comes first, followed by this JVM's class path, so both the compiler and the
    // child JVM find the generated classes and everything the tests use.
    String cp = jar.getPath() + File.pathSeparator + System.getProperty("java.class.path");
    File source = new File(getClass().getResource("CalcClient.java").toURI());
    // The system compiler returns 0 when the client program compiles.
    assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null,
      "-d", classes.getPath(), "-cp", cp, source.getPath()));
    // The child runs on this test's JVM with standard error merged into output, so a stack trace
    // shows up in the assertion message.
    Process process = new ProcessBuilder(
      new File(System.getProperty("java.home"), "bin/java").getPath(),
      "-cp", classes.getPath() + File.pathSeparator + cp, "CalcClient", wsdl)
      .redirectErrorStream(true).start();
    String output = new String(process.getInputStream().readAllBytes(), "UTF-8");
    // Passing the output as the message means a failing exit status prints what the child wrote.
    assertEquals(output, 0, process.waitFor());
    // Follows CalcEndpoint: 2+3 is 5, 4 times 2.5 is 10.0, the ticket is item-quantity, 99 is over
    // the limit of 10, and a negative a is a fault of no declared kind.
    assertEquals("add(2, 3) = 5\n"
                 + "price(4 widgets) = 10.0\n"
                 + "reserve(widget, 2) = widget-2\n"
                 + "reserve(widget, 99) failed: out of stock: widget\n"
                 + "add(-1, 0) failed: javax.xml.rpc.soap.SOAPFaultException: negative\n",
                 output);
  }

  @Test
  public void faultsReachTheCallerAsTheExceptionsItsMethodsDeclare() throws Exception {
    // an exploded client, whose service reads the saved WSDL
    File dir = tmp.newFolder();
    clientgen.main(new String[] {
      "-wsdl", wsdl, "-packageName", "calc.client", "-clientJar", dir.getPath(),
      "-keepGenerated", "false" });
    // With keepGenerated false, the stub source is not left next to the classes.
    assertFalse(new File(dir, "calc/client/CalcPort_Stub.java").exists());

    Thread thread = Thread.currentThread();
    ClassLoader loader = thread.getContextClassLoader();
    // The client classes get their own loader, which is also the context loader during the calls
    // and is restored in finally.
    ClassLoader client = new URLClassLoader(new URL[] { dir.toURI().toURL() }, loader);
    thread.setContextClassLoader(client);
    try {
      Object service = client.loadClass("calc.client.CalcService_Impl").newInstance();
      Object port = service.getClass().getMethod("getCalcPort").invoke(service);
      Class outOfStock = client.loadClass("calc.client.OutOfStock");
      Method reserve = client.loadClass("calc.client.CalcPort")
        .getMethod("reserve", new Class[] { String.class, int.class });
      // The test expects OutOfStock as the second exception declared by reserve.
      assertEquals(outOfStock, reserve.getExceptionTypes()[1]);

      // 99 exceeds the endpoint's limit of 10, so the server sends the OutOfStock fault, and the
      // client should raise it as the declared exception carrying the item.
      Throwable fault = invokeFailing(reserve, port, new Object[] { "widget", 99 });
      assertSame(outOfStock, fault.getClass());
      assertEquals("widget", outOfStock.getMethod("getItem").invoke(fault));

      // A negative a makes the server send a fault that no method declares, which is expected as a
      // plain RemoteException wrapping a SOAPFaultException.
      Method add = port.getClass().getMethod("add", new Class[] { int.class, int.class });
      fault = invokeFailing(add, port, new Object[] { -1, 0 });
      assertSame(RemoteException.class, fault.getClass());
      assertTrue(fault.getCause() instanceof SOAPFaultException);
    } finally {
      thread.setContextClassLoader(loader);
    }
  }

  @Test
  public void optionErrorsAreReportedAndNothingIsGenerated() throws Exception {
    File out = new File(tmp.getRoot(), "out.jar");
    String ear = tmp.newFolder("app.ear").getPath();
    // Each call leaves out one required option or combines options that conflict.
    assertEquals("The clientJar option must be set",
                 errors(new String[] { "-wsdl", wsdl, "-packageName", "p" }));
    assertEquals("The packageName option must be set",
                 errors(new String[] { "-wsdl", wsdl, "-clientJar", out.getPath() }));
    assertEquals("Either the ear or wsdl option must be set",
                 errors(new String[] { "-packageName", "p", "-clientJar", out.getPath() }));
    assertEquals("One and only one of the ear and wsdl options must be set.",
                 errors(new String[] { "-wsdl", wsdl, "-ear", ear, "-packageName", "p",
                                       "-clientJar", out.getPath() }));
    assertEquals("WarName option can only be specified with ear option",
                 errors(new String[] { "-wsdl", wsdl, "-warName", "ws.war", "-packageName", "p",
                                       "-clientJar", out.getPath() }));
    // With -ear and no -warName, the empty ear folder has no web-services.war; this error is
    // thrown rather than printed.
    try {
      errors(new String[] { "-ear", ear, "-packageName", "p", "-clientJar", out.getPath() });
      fail("clientgen returned");
    } catch (WSBuildException e) {
      assertEquals("web-services.war doesn't exist in " + ear + ". Did you forget to specify warName?",
                   e.getMessage());
    }
    // None of the runs created the client jar.
    assertFalse(out.exists());
  }

  /**
   * Returns what the reflected call threw; a normal return fails the test, and the return null
   * after fail is there only for the compiler.
   */
  private static Throwable invokeFailing(Method method, Object target, Object[] args)
    throws Exception
  {
    try {
      method.invoke(target, args);
    } catch (InvocationTargetException e) {
      return e.getCause();
    }
    fail(method.getName() + " returned");
    return null;
  }

  private static String errors(String[] args) throws Exception {
    PrintStream err = System.err;
    ByteArrayOutputStream buf = new ByteArrayOutputStream();
    System.setErr(new PrintStream(buf, true));
    try {
      clientgen.main(args);
    } finally {
      System.setErr(err);
    }
    return buf.toString().trim();
  }
}
