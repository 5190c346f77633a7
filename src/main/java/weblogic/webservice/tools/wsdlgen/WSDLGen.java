/*
 * Builds the WSDL in two passes over the ports: the first fills prefixes with every part's
 * namespace, and the second streams the document through out. The second pass writes types,
 * messages, portTypes, bindings and then service. All elements are written through start and end,
 * which add events to the shared out, and qname turns a part's name into prefix:local from the
 * same prefixes map. Messages, portTypes and bindings are each written once per name, found with a
 * set of names already written, while every port is written. setDefaultEndpoint only takes effect
 * if called before visit.
 */
package weblogic.webservice.tools.wsdlgen;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintStream;
import java.io.Writer;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import weblogic.webservice.Message;
import weblogic.webservice.Operation;
import weblogic.webservice.Part;
import weblogic.webservice.Port;
import weblogic.webservice.WebService;
import weblogic.xml.stream.ElementFactory;
import weblogic.xml.stream.XMLName;
import weblogic.xml.stream.XMLOutputStream;
import weblogic.xml.stream.XMLOutputStreamFactory;
import weblogic.xml.stream.XMLStreamException;
import weblogic.xml.stream.events.StartDocumentEvent;
import weblogic.xml.xmlnode.XMLNode;

/**
 * Writes the WSDL 1.1 definitions of a web service: its types, the
 * messages of its operations, and for each port a portType, a SOAP
 * binding and, in the service, the port with its endpoint address.
 */
public class WSDLGen {

    private static final String WSDL_NS = "http://schemas.xmlsoap.org/wsdl/";
    private static final String SOAP_NS = "http://schemas.xmlsoap.org/wsdl/soap/";
    private static final String XSD_NS = "http://www.w3.org/2001/XMLSchema";
    private static final String SOAPENC_NS = "http://schemas.xmlsoap.org/soap/encoding/";
    private static final String HTTP_TRANSPORT = "http://schemas.xmlsoap.org/soap/http";

    private PrintStream stream;
    private String defaultEndpoint;
    /**
     * Created anew by visit; start, end and every write method add their events to it, so they can
     * only run inside visit.
     */
    private XMLOutputStream out;

    /**
     * The prefixes declared on the definitions, by namespace.
     */
    private Map prefixes = new LinkedHashMap();

    /**
     * @param stream where the WSDL is written, in UTF-8
     */
    public WSDLGen(PrintStream stream) {
        this.stream = stream;
    }

    /**
     * @param endpoint the address of the ports that have none
     */
    public void setDefaultEndpoint(String endpoint) {
        // Used for each port whose getAddress is null; if this is null too, start leaves the
        // location attribute off.
        this.defaultEndpoint = endpoint;
    }

    public void visit(WebService service) throws IOException {
        // These three go in first, so addPrefixes never gives them a numbered prefix, and the
        // LinkedHashMap keeps this order when the prefixes are declared.
        prefixes.put(service.getTargetNamespace(), "tns");
        prefixes.put(XSD_NS, "xsd");
        prefixes.put(SOAPENC_NS, "soapenc");
        // qname only reads prefixes, so every namespace is collected here first and declared on
        // the definitions start tag before any child element is written.
        for (Iterator i = service.getPorts(); i.hasNext();) {
            for (Iterator j = ((Port) i.next()).getOperations(); j.hasNext();) {
                Operation operation = (Operation) j.next();
                addPrefixes(operation.getInput());
                addPrefixes(operation.getOutput());
            }
        }

        // The writer is flushed but never closed, so the caller's stream stays open.
        Writer writer = new OutputStreamWriter(stream, "UTF-8");
        out = XMLOutputStreamFactory.newInstance().newDebugOutputStream(writer);
        out.add(new StartDocumentEvent());
        start(WSDL_NS, "definitions", new String[] {
            "name", service.getName(), "targetNamespace", service.getTargetNamespace() });
        // WSDL becomes the default namespace, which is why start writes WSDL elements with no
        // prefix.
        out.add(ElementFactory.createNamespaceAttribute(null, WSDL_NS));
        out.add(ElementFactory.createNamespaceAttribute("soap", SOAP_NS));
        for (Iterator i = prefixes.entrySet().iterator(); i.hasNext();) {
            Map.Entry e = (Map.Entry) i.next();
            out.add(ElementFactory.createNamespaceAttribute((String) e.getValue(), (String) e.getKey()));
        }

        // Each non-text child of types is copied as is as a schema; text nodes, such as whitespace
        // between schemas, are skipped.
        if (service.getTypes() != null) {
            start(WSDL_NS, "types", new String[0]);
            for (Iterator i = service.getTypes().getChildren(); i.hasNext();) {
                XMLNode schema = (XMLNode) i.next();
                if (!schema.isTextNode()) {
                    out.add(schema.stream());
                }
            }
            end(WSDL_NS, "types");
        }

        // One set is reused per section, so a message shared by several operations or ports is
        // written once by name; clearing it before portTypes and bindings keeps names from one
        // section from hiding another.
        Set written = new HashSet();
        for (Iterator i = service.getPorts(); i.hasNext();) {
            for (Iterator j = ((Port) i.next()).getOperations(); j.hasNext();) {
                Operation operation = (Operation) j.next();
                writeMessage(operation.getInput(), written);
                writeMessage(operation.getOutput(), written);
            }
        }

        written.clear();
        for (Iterator i = service.getPorts(); i.hasNext();) {
            writePortType((Port) i.next(), written);
        }
        written.clear();
        for (Iterator i = service.getPorts(); i.hasNext();) {
            Port port = (Port) i.next();
            // Ports sharing a binding name get a single binding, built from the operations of the
            // first such port.
            if (written.add(port.getBindingName())) {
                writeBinding(port);
            }
        }

        start(WSDL_NS, "service", new String[] { "name", service.getName() });
        for (Iterator i = service.getPorts(); i.hasNext();) {
            Port port = (Port) i.next();
            start(WSDL_NS, "port", new String[] {
                "name", port.getName(), "binding", "tns:" + port.getBindingName() });
            String address = port.getAddress() == null ? defaultEndpoint : port.getAddress();
            start(SOAP_NS, "address", new String[] { "location", address });
            end(SOAP_NS, "address");
            end(WSDL_NS, "port");
        }
        end(WSDL_NS, "service");

        end(WSDL_NS, "definitions");
        // Flushes the events into the writer before the trailing newline, then flushes the writer
        // into the stream.
        out.flush();
        writer.write("\n");
        writer.flush();
    }

    private void addPrefixes(Message message) {
        if (message == null) {
            return;
        }
        for (Iterator i = message.getParts(); i.hasNext();) {
            Part part = (Part) i.next();
            // An element part is named by its element and any other by its schema type, the same
            // choice writeMessage makes.
            XMLName name = part.isElement() ? part.getElement() : part.getXMLType();
            if (!prefixes.containsKey(name.getNamespaceUri())) {
                // Example: after visit's three fixed entries the size is 3, so the first new
                // namespace gets ns3 and the next ns4; a namespace already present keeps its
                // prefix.
                prefixes.put(name.getNamespaceUri(), "ns" + prefixes.size());
            }
        }
    }

    private void writeMessage(Message message, Set written) throws XMLStreamException {
        // add returns false for a name already written, so a message used by several operations
        // appears once.
        if (message == null || !written.add(message.getName())) {
            return;
        }
        start(WSDL_NS, "message", new String[] { "name", message.getName() });
        for (Iterator i = message.getParts(); i.hasNext();) {
            Part part = (Part) i.next();
            if (part.isElement()) {
                start(WSDL_NS, "part", new String[] {
                    "name", part.getName(), "element", qname(part.getElement()) });
            }
            else {
                start(WSDL_NS, "part", new String[] {
                    "name", part.getName(), "type", qname(part.getXMLType()) });
            }
            end(WSDL_NS, "part");
        }
        end(WSDL_NS, "message");
    }

    private void writePortType(Port port, Set written) throws XMLStreamException {
        if (!written.add(port.getTypeName())) {
            return;
        }
        start(WSDL_NS, "portType", new String[] { "name", port.getTypeName() });
        for (Iterator i = port.getOperations(); i.hasNext();) {
            Operation operation = (Operation) i.next();
            start(WSDL_NS, "operation", new String[] { "name", operation.getName() });
            writeMessageRef("input", operation.getInput());
            writeMessageRef("output", operation.getOutput());
            end(WSDL_NS, "operation");
        }
        end(WSDL_NS, "portType");
    }

    private void writeMessageRef(String element, Message message) throws XMLStreamException {
        if (message != null) {
            // Messages are always referred to in the target namespace, since writeMessage writes
            // them all as children of definitions.
            start(WSDL_NS, element, new String[] { "message", "tns:" + message.getName() });
            end(WSDL_NS, element);
        }
    }

    private void writeBinding(Port port) throws XMLStreamException {
        start(WSDL_NS, "binding", new String[] {
            "name", port.getBindingName(), "type", "tns:" + port.getTypeName() });
        // The port's style goes on soap:binding and each operation's own style on soap:operation;
        // start drops either attribute if it is null.
        start(SOAP_NS, "binding", new String[] {
            "style", port.getStyle(), "transport", HTTP_TRANSPORT });
        end(SOAP_NS, "binding");
        for (Iterator i = port.getOperations(); i.hasNext();) {
            Operation operation = (Operation) i.next();
            start(WSDL_NS, "operation", new String[] { "name", operation.getName() });
            start(SOAP_NS, "operation", new String[] {
                "soapAction", operation.getSoapAction(), "style", operation.getStyle() });
            end(SOAP_NS, "operation");
            writeBody("input", operation, operation.getInput());
            writeBody("output", operation, operation.getOutput());
            end(WSDL_NS, "operation");
        }
        end(WSDL_NS, "binding");
    }

    /**
     * The binding's input or output: the use of the message and, for an
     * rpc operation, the namespace of its wrapper.
     */
    private void writeBody(String element, Operation operation, Message message)
        throws XMLStreamException {
        if (message == null) {
            return;
        }
        // Only rpc operations carry a namespace; for any other style it stays null and start
        // leaves the attribute out.
        String namespace = operation.isRpcStyle() ? operation.getNamespace() : null;
        start(WSDL_NS, element, new String[0]);
        if (message.isEncoded()) {
            start(SOAP_NS, "body", new String[] {
                "use", "encoded", "namespace", namespace, "encodingStyle", SOAPENC_NS });
        }
        else {
            start(SOAP_NS, "body", new String[] { "use", "literal", "namespace", namespace });
        }
        end(SOAP_NS, "body");
        end(WSDL_NS, element);
    }

    private String qname(XMLName name) {
        // Depends on addPrefixes having seen this namespace during visit; example: local name
        // string in XSD_NS gives xsd:string.
        return prefixes.get(name.getNamespaceUri()) + ":" + name.getLocalName();
    }

    /**
     * Writes a start tag with the attributes (name, value, ...) that have
     * a value.
     */
    private void start(String namespace, String localName, String[] attributes)
        throws XMLStreamException {
        // Only SOAP elements get a prefix; everything else falls under the default WSDL namespace
        // declared on definitions.
        String prefix = SOAP_NS.equals(namespace) ? "soap" : null;
        out.add(ElementFactory.createStartElement(
            ElementFactory.createXMLName(namespace, localName, prefix)));
        // Attributes come as flat name, value pairs, so the array must have even length. A pair
        // whose value is null is skipped, which lets callers pass optional attributes without
        // checking them first.
        for (int i = 0; i < attributes.length; i += 2) {
            if (attributes[i + 1] != null) {
                out.add(ElementFactory.createAttribute(attributes[i], attributes[i + 1]));
            }
        }
    }

    /**
     * Must mirror start's namespace and prefix choice, so the end tag matches the start tag it
     * closes.
     */
    private void end(String namespace, String localName) throws XMLStreamException {
        String prefix = SOAP_NS.equals(namespace) ? "soap" : null;
        out.add(ElementFactory.createEndElement(
            ElementFactory.createXMLName(namespace, localName, prefix)));
    }
}
