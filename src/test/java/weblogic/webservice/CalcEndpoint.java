/*
 * A small SOAP server for tests, built on the JDK's HttpServer. It picks the operation from the
 * end of the SOAPAction header and pulls values out of the request with a regular expression
 * instead of an XML parser. It then wraps the answer or fault in a SOAP 1.1 envelope. Faults go
 * out with status 500 and other answers with 200. An exception while handling is printed and the
 * exchange closed.
 */
package weblogic.webservice;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

/**
 * CalcService: answers add (rpc/encoded), price (document/literal) and
 * reserve (rpc/literal, with the fault OutOfStock) from the values in
 * the request; a negative number to add is a fault of no declared kind.
 */
public class CalcEndpoint implements HttpHandler {

  /**
   * Serves CalcService at /calc on the port of 127.0.0.1 (0: a free one).
   */
  public static HttpServer start(int port) throws IOException {
    HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
    server.createContext("/calc", new CalcEndpoint());
    server.start();
    return server;
  }

  public static void main(String[] args) throws IOException {
    // The port comes from the first argument, and 0 asks for a free one.
    start(Integer.parseInt(args[0]));
  }

  public void handle(HttpExchange exchange) {
    try {
      String request = new String(exchange.getRequestBody().readAllBytes(), "UTF-8");
      String action = exchange.getRequestHeaders().getFirst("SOAPAction");
      String body;
      // The header value is quoted, so the match includes the closing quote; an action that is
      // neither add nor price is handled as reserve.
      if (action.endsWith("#add\"")) {
        int a = Integer.parseInt(value(request, "a"));
        body = a < 0 ? fault("negative", "")
          : "<m:addResponse xmlns:m='urn:calc'><result xsi:type='xsd:int'>"
          + (a + Integer.parseInt(value(request, "b"))) + "</result></m:addResponse>";
      } else if (action.endsWith("#price\"")) {
        // Quantity times 2.5 is a double, so a quantity of 4 yields the text 10.0.
        body = "<total xmlns='urn:calc'>"
          + Integer.parseInt(value(request, "quantity")) * 2.5 + "</total>";
      } else {
        String item = value(request, "item");
        // A quantity above 10 is a fault whose detail names the item, for example 99 widgets; a
        // quantity of 2 returns the ticket widget-2.
        body = Integer.parseInt(value(request, "quantity")) > 10
          ? fault("out of stock", "<c:outOfStock xmlns:c='urn:calc'>" + item + "</c:outOfStock>")
          : "<m:reserveResponse xmlns:m='urn:calc'><ticket>" + item + "-"
          + value(request, "quantity") + "</ticket></m:reserveResponse>";
      }
      byte[] response = ("<env:Envelope xmlns:env='http://schemas.xmlsoap.org/soap/envelope/'"
        + " xmlns:xsi='http://www.w3.org/2001/XMLSchema-instance'"
        + " xmlns:xsd='http://www.w3.org/2001/XMLSchema'><env:Body>" + body
        + "</env:Body></env:Envelope>").getBytes("UTF-8");
      exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
      // Every body from fault() contains the closing tag Fault>, so checking for it picks the
      // status without tracking which branch ran.
      exchange.sendResponseHeaders(body.contains("Fault>") ? 500 : 200, response.length);
      OutputStream out = exchange.getResponseBody();
      out.write(response);
      out.close();
    } catch (Exception e) {
      e.printStackTrace();
      exchange.close();
    }
  }

  /** the text of the first element of that local name */
  private static String value(String xml, String name) {
    // An optional prefix lets m:name and name both match, and the optional attribute part lets a
    // tag such as <b xsi:type='xsd:int'>3</b> through; group 3 is then 3.
    Matcher m = Pattern.compile("<(\\w+:)?" + name + "(\\s[^>]*)?>([^<]*)<").matcher(xml);
    if (!m.find()) {
      throw new IllegalArgumentException(name + " in " + xml);
    }
    return m.group(3);
  }

  private static String fault(String string, String detail) {
    // With an empty detail, as for the negative add, the detail element is left out.
    return "<env:Fault><faultcode>env:Server</faultcode><faultstring>" + string
      + "</faultstring>" + (detail.length() == 0 ? "" : "<detail>" + detail + "</detail>")
      + "</env:Fault>";
  }
}
