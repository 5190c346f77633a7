/*
 * Starts a local Calc endpoint and a Jetty server for the web service test pages, both on ports
 * chosen by the system. The endpoint's real port is written into a copy of calc.wsdl that the
 * pages use. The tests request the home page, the operation forms and invocations through the page
 * URL, in English and Japanese, and check the rendered HTML, including escaped SOAP envelopes and
 * faults. Both servers are shared by every test and stopped once at the end.
 */
package weblogic.webservice.tools.pagegen;

import static org.junit.Assert.*;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.sun.net.httpserver.HttpServer;

import weblogic.webservice.CalcEndpoint;

public class PageServletTest {

  @ClassRule
  public static TemporaryFolder tmp = new TemporaryFolder();

  private static HttpServer endpoint;
  private static Server pages;
  private static String service;

  @BeforeClass
  public static void start() throws Exception {
    // Port 0 lets the system choose a free port, and the WSDL below is rewritten to use the chosen
    // one.
    endpoint = CalcEndpoint.start(0);

    String wsdl = new String(PageServletTest.class.getResourceAsStream(
      "/weblogic/webservice/calc.wsdl").readAllBytes(), "UTF-8");
    File wsdlFile = tmp.newFile("calc.wsdl");
    // The WSDL's fixed endpoint address is replaced so that invocations from the pages reach this
    // endpoint.
    Files.write(wsdlFile.toPath(), wsdl.replace("127.0.0.1:8099",
      "127.0.0.1:" + endpoint.getAddress().getPort()).getBytes("UTF-8"));
    File documents = tmp.newFolder();
    // The file name matches the link that the home page is expected to show for the client jar.
    Files.write(new File(documents, "CalcService_client.jar").toPath(), new byte[] { 'P', 'K' });

    pages = PageServlet.start(0, documents.getPath(), wsdlFile.toURI().toString(), null);
    // The page URL uses the port Jetty actually bound, read from its first connector.
    service = "http://127.0.0.1:" + ((ServerConnector) pages.getConnectors()[0]).getLocalPort()
      + "/CalcService";
  }

  @AfterClass
  public static void stop() throws Exception {
    pages.stop();
    // HttpServer.stop(0) closes the endpoint without waiting for open exchanges.
    endpoint.stop(0);
  }

  /**
   * The Accept-Language header chooses the page language, and every response must be 200; pages
   * other than the WSDL must also be UTF-8 HTML.
   */
  private static String get(String query, String language) throws Exception {
    HttpURLConnection connection = (HttpURLConnection) new URL(service + query).openConnection();
    connection.setRequestProperty("Accept-Language", language);
    assertEquals(200, connection.getResponseCode());
    if (!query.equals("?WSDL")) {
      assertEquals("text/html;charset=utf-8", connection.getContentType());
    }
    // try-with-resources closes the response stream, even if reading fails.
    try (InputStream in = connection.getInputStream()) {
      return new String(in.readAllBytes(), "UTF-8");
    }
  }

  @Test
  public void homePageListsTheOperationsAndTheClientJar() throws Exception {
    String page = get("", "en");
    assertTrue(page.contains("<title>CalcService Web Service</title>"));
    assertTrue(page.contains("<a href=\"" + service + "?operation.view=add\">add</a>"));
    assertTrue(page.contains("<a href=\"" + service + "?operation.view=price\">price</a>"));
    assertTrue(page.contains("<a href=\"/CalcService_client.jar\">Click here</a>"));
    assertTrue(page.contains("CalcPort port = service.getCalcPort();"));
    assertTrue(get("?WSDL", "en").contains("<service name=\"CalcService\">"));
  }

  @Test
  public void operationFormHasASampleOfEachInputPart() throws Exception {
    String add = get("?operation.view=add", "en");
    // Each int part gets the sample value 0 in its text field.
    assertTrue(add.contains("<input class=\"pre\" type=\"text\" size=\"70\" name=\"a\" value=\"0\" >"));
    assertTrue(add.contains("name=\"b\" value=\"0\""));
    // The hidden operation.invoke field names the operation that submitting the form runs.
    assertTrue(add.contains("<input type=\"hidden\" name=\"operation.invoke\" value=\"add\">"));
    // a part of a schema type gets an instance of its element
    assertTrue(get("?operation.view=price", "en").contains("name=\"order\" rows=\"10\" >"
      + "<order xmlns=\"urn:calc\">\n  <item>sample</item>\n  <quantity>0</quantity>\n</order>\n"
      + "</textarea>"));
  }

  @Test
  public void invocationShowsTheOutputAndBothEnvelopes() throws Exception {
    // With a=3 and b=4, the endpoint returns 7 in the result row, and the request and response
    // envelopes are shown as escaped text.
    String page = get("?a=3&b=4&operation.invoke=add", "en");
    assertTrue(page.contains("Output values from the server"));
    assertTrue(page.matches("(?s).*<tr><td>result</td><td>\\s*7\\s*</td></tr>.*"));
    assertTrue(page.contains("&lt;m:add xmlns:m=&quot;urn:calc&quot;&gt;"));
    assertTrue(page.contains("&gt;3&lt;/a&gt;"));
    assertTrue(page.contains("&gt;7&lt;/result&gt;"));
  }

  @Test
  public void japaneseRequestGetsTheJapanesePages() throws Exception {
    // ja is preferred over en, which has q=0.5, so the Japanese home page is served.
    assertTrue(get("", "ja,en;q=0.5").contains("WebLogic Web サービス標準のテスティング ページへようこそ"));
    // 1 + 2 gives 3 in the response envelope, on the Japanese result page.
    String page = get("?a=1&b=2&operation.invoke=add", "ja");
    assertTrue(page.contains("サーバからの出力値"));
    // the envelopes are shown, not taken for markup
    assertTrue(page.contains("&gt;3&lt;/result&gt;"));
  }

  @Test
  public void faultOfTheEndpointFailsTheInvocation() throws Exception {
    // A negative a makes the endpoint fault with the string "negative"; the page shows it as a
    // faultstring row and inside the escaped response envelope.
    String page = get("?a=-1&b=2&operation.invoke=add", "en");
    assertTrue(page.contains("Invocation failed!"));
    assertTrue(page.matches("(?s).*<tr><td>faultstring</td><td>\\s*negative\\s*</td></tr>.*"));
    assertTrue(page.contains("&lt;faultstring&gt;negative&lt;/faultstring&gt;"));
  }
}
