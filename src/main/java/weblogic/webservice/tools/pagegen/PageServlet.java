/*
 * A test-page servlet for a web service. init reads the WSDL, optionally registers a types.xml
 * mapping, and records the service, its ports and its operations once; every page shares these.
 * doGet serves the raw WSDL, an operation's form, the result of invoking an operation, or the home
 * page. Each page is generated from a template class chosen by the request's language. start
 * embeds the servlet in a Jetty server that also serves jar files.
 */
package weblogic.webservice.tools.pagegen;

import java.io.ByteArrayInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.xml.rpc.soap.SOAPFaultException;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.servlet.DefaultServlet;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.eclipse.jetty.servlet.ServletHolder;

import weblogic.webservice.Message;
import weblogic.webservice.Operation;
import weblogic.webservice.Part;
import weblogic.webservice.Port;
import weblogic.webservice.WebService;
import weblogic.webservice.WebServiceFactory;
import weblogic.webservice.core.ClientDispatcher;
import weblogic.webservice.core.encoding.DefaultRegistry;
import weblogic.webservice.util.jspgen.GenFactory;
import weblogic.webservice.util.jspgen.ScriptException;
import weblogic.xml.schema.binding.RuntimeUtils;
import weblogic.xml.schema.binding.TypeMappingBuilderFactory;
import weblogic.xml.stream.XMLInputStreamFactory;
import weblogic.xml.stream.XMLName;

/**
 * Serves the test pages of the web service that the WSDL named by the
 * init parameter "wsdl" describes: the home page, the WSDL (?WSDL), the
 * form of an operation (?operation.view=op) and the result of invoking it
 * with the form's values (?operation.invoke=op&part=value...), in
 * Japanese for a request that prefers it.  The init parameter
 * "typeMapping" may name a types.xml that autotype wrote for the WSDL,
 * whose classes are on the class path.
 */
public class PageServlet extends HttpServlet {

  private static final String PAGES = "weblogic.webservice.tools.pagegen.";

  private WebService service;
  private Port[] ports;
  private Operation[] operations;
  private PageUtil util = new PageUtil();
  /**
   * Sample input values of the service, handed to each form and used to tell built-in parts apart.
   */
  private Sample sample;

  public void init() throws ServletException {
    String wsdl = getInitParameter("wsdl");
    String typeMapping = getInitParameter("typeMapping");
    List portList = new ArrayList();
    List operationList = new ArrayList();
    try {
      DefaultRegistry registry = new DefaultRegistry();
      if (typeMapping != null) {
        // The mapping is registered before the WSDL is read, so the parts bind to the autotype
        // classes; the file is closed by try-with-resources.
        try (FileInputStream types = new FileInputStream(typeMapping)) {
          registry.registerDefault((javax.xml.rpc.encoding.TypeMapping)
            TypeMappingBuilderFactory.newInstance().createTypeMappingBuilder(
              XMLInputStreamFactory.newInstance().newInputStream(types))
            .getTypeMapping());
        }
      }
      service = WebServiceFactory.newInstance().createFromWSDL(wsdl, registry);
      sample = new Sample(service);
    } catch (Exception e) {
      throw new ServletException("Failed to read the web service of " + wsdl, e);
    }
    // Ports and operations are flattened in iteration order. An operation name shared by two ports
    // appears twice.
    for (Iterator i = service.getPorts(); i.hasNext();) {
      Port port = (Port) i.next();
      portList.add(port);
      for (Iterator j = port.getOperations(); j.hasNext();) {
        operationList.add(j.next());
      }
    }
    ports = (Port[]) portList.toArray(new Port[portList.size()]);
    operations = (Operation[]) operationList.toArray(new Operation[operationList.size()]);
  }

  protected void doGet(HttpServletRequest request, HttpServletResponse response)
    throws ServletException, IOException
  {
    // Matches only the query WSDL in any case, such as ?wsdl. The WSDL is re-read from its URL on
    // each request rather than rebuilt from the parsed service.
    if ("WSDL".equalsIgnoreCase(request.getQueryString())) {
      response.setContentType("text/xml");
      InputStream in = new URL(getInitParameter("wsdl")).openStream();
      try {
        in.transferTo(response.getOutputStream());
      } finally {
        in.close();
      }
      return;
    }
    String view = request.getParameter("operation.view");
    String invoke = request.getParameter("operation.invoke");
    // When both parameters are present, invoke wins over view.
    String name = invoke != null ? invoke : view;
    Operation operation = name == null ? null : service.findOperation(name);
    // An unknown operation name gets a 404 instead of falling through to the home page.
    if (name != null && operation == null) {
      response.sendError(HttpServletResponse.SC_NOT_FOUND, "No operation " + name);
      return;
    }

    PageGen page;
    if (invoke != null) {
      page = invoke(request, operation);
    } else if (view != null) {
      // The operation template must extend OperationGen, because the cast fails otherwise.
      OperationGen form = (OperationGen) createPage(request, "operation");
      form.operation = operation;
      form.sample = sample;
      page = form;
    } else {
      page = createPage(request, "index");
    }
    response.setContentType("text/html; charset=UTF-8");
    page.setOutput(response.getWriter());
    try {
      page.generate();
    } catch (ScriptException e) {
      throw new ServletException(e);
    }
  }

  /**
   * The page of the language that the request prefers.
   */
  private PageGen createPage(HttpServletRequest request, String name) {
    // Only a preferred language of ja selects the jp templates; for example, the home page then
    // loads weblogic.webservice.tools.pagegen.jp.index.
    boolean japanese = Locale.JAPANESE.getLanguage().equals(request.getLocale().getLanguage());
    PageGen page = (PageGen) GenFactory.create(PAGES + (japanese ? "jp." : "") + name);
    page.service = service;
    page.request = request;
    page.operations = operations;
    page.ports = ports;
    page.util = util;
    return page;
  }

  /**
   * Invokes the operation with the request's values of the input parts.
   */
  private PageGen invoke(HttpServletRequest request, Operation operation) {
    ResultGen page = (ResultGen) createPage(request, "result");
    ClientDispatcher dispatcher = new ClientDispatcher(service, operation);
    // A map exists before the call so the fault branches can add to it; a successful call replaces
    // it.
    page.results = new LinkedHashMap();
    try {
      List args = new ArrayList();
      for (Iterator i = operation.getInput().getParts(); i.hasNext();) {
        Part part = (Part) i.next();
        // A part missing from the request is passed as null.
        args.add(getValue(dispatcher, operation.getInput(), part,
                          request.getParameter(part.getName())));
      }
      page.results = dispatcher.invoke(args.toArray());
    } catch (SOAPFaultException e) {
      page.isFault = true;
      // A SOAP fault shows its code and string.
      page.results.put("faultcode", e.getFaultCode());
      page.results.put("faultstring", e.getFaultString());
    } catch (Exception e) {
      page.isFault = true;
      // Any other failure, including a bad form value, is listed under its class name.
      page.results.put(e.getClass().getName(), e);
    }
    // The envelopes are read on every path, so the page shows them for faults too.
    page.requestEnvelope = dispatcher.getRequestEnvelope();
    page.responseEnvelope = dispatcher.getResponseEnvelope();
    return page;
  }

  /**
   * The Java value of a form's text: the value of a built-in part, the
   * XML of any other.
   */
  private Object getValue(ClientDispatcher dispatcher, Message message, Part part, String text)
    throws Exception
  {
    if (text == null) {
      return null;
    }
    // A part without a Java type cannot be deserialized, so the failure is reported as a fault on
    // the result page.
    if (part.getJavaType() == null) {
      throw new ServletException("Part " + part.getName() + " has no Java type");
    }
    XMLName name = ClientDispatcher.getElementName(part);
    // Built-in part text is escaped and wrapped in the part's element. For example, Rome for a
    // part named city in urn:x becomes <city xmlns="urn:x">Rome</city>, and a missing namespace
    // gives xmlns="". For any other part, the text must already be the part's XML.
    if (sample.isBuildIn(part)) {
      String namespace = name.getNamespaceUri() == null ? "" : name.getNamespaceUri();
      text = "<" + name.getLocalName() + " xmlns=\"" + namespace + "\">"
        + PageUtil.escape(text) + "</" + name.getLocalName() + ">";
    }
    // The text is parsed as UTF-8 XML and deserialized with the part's mapping key and the
    // message's context.
    return RuntimeUtils.invoke_deserializer(
      name, dispatcher.getMappingKey(part), part.getJavaType(),
      XMLInputStreamFactory.newInstance().newInputStream(
        new ByteArrayInputStream(text.getBytes("UTF-8"))),
      dispatcher.createContext(message));
  }

  /**
   * Serves the test pages on the port, and the jars of the current
   * directory beside them:
   * PageServlet port wsdl-url [types.xml]
   */
  public static void main(String[] args) throws Exception {
    // The arguments are port, WSDL URL and an optional types.xml; join blocks until the server
    // stops.
    start(Integer.parseInt(args[0]), ".", args[1], args.length > 2 ? args[2] : null).join();
  }

  static Server start(int port, String documents, String wsdl, String typeMapping)
    throws Exception
  {
    ServletContextHandler context = new ServletContextHandler();
    context.setResourceBase(documents);
    // The jars in the documents directory are served as static files beside the pages.
    context.addServlet(DefaultServlet.class, "*.jar");
    // The root mapping catches every request that is not for a jar.
    ServletHolder holder = context.addServlet(PageServlet.class, "/");
    holder.setInitParameter("wsdl", wsdl);
    if (typeMapping != null) {
      holder.setInitParameter("typeMapping", typeMapping);
    }
    // Init order 0 makes init run at startup, so a bad WSDL fails server.start instead of the
    // first request.
    holder.setInitOrder(0);
    Server server = new Server(port);
    server.setHandler(context);
    server.start();
    return server;
  }
}
