/*
 * invoke runs three steps in order: writeRequest serializes the arguments into a SOAP envelope,
 * post sends it over HTTP, and readResponse turns the reply into part values or throws the fault's
 * exception. The text of both envelopes of the last call is kept in fields. createContext,
 * getElementName and getMappingKey are shared by the writing and reading paths, so a part is named
 * and typed the same way in both directions.
 */
package weblogic.webservice.core;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.rmi.RemoteException;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.xml.namespace.QName;
import javax.xml.rpc.soap.SOAPFaultException;
import javax.xml.soap.Detail;

import weblogic.webservice.Message;
import weblogic.webservice.Operation;
import weblogic.webservice.Part;
import weblogic.webservice.WebService;
import weblogic.webservice.core.soap.SOAPFaultImpl;
import weblogic.xml.schema.binding.DeserializationContext;
import weblogic.xml.schema.binding.EncodingStyle;
import weblogic.xml.schema.binding.RuntimeUtils;
import weblogic.xml.schema.binding.SerializationContext;
import weblogic.xml.schema.binding.SerializationContextFactory;
import weblogic.xml.schema.binding.TypeMapping;
import weblogic.xml.schema.binding.internal.DeserializationContextImpl;
import weblogic.xml.schema.binding.util.NamespacePrefixMap;
import weblogic.xml.stream.ElementFactory;
import weblogic.xml.stream.XMLEvent;
import weblogic.xml.stream.XMLInputStream;
import weblogic.xml.stream.XMLInputStreamFactory;
import weblogic.xml.stream.XMLName;
import weblogic.xml.stream.XMLOutputStream;
import weblogic.xml.stream.XMLOutputStreamFactory;
import weblogic.xml.xmlnode.XMLNode;

/**
 * Invokes an operation of a web service with SOAP 1.1 over HTTP: writes
 * the arguments into the request envelope through the service's type
 * mapping, posts it to the port's endpoint and reads the output parts
 * or the fault from the response.  Both envelopes are kept as text.
 */
public class ClientDispatcher {

    /**
     * The SOAP 1.1 envelope namespace, and the SOAP encoding namespace that is written as
     * env:encodingStyle on encoded requests.
     */
    private static final String ENV_NS = "http://schemas.xmlsoap.org/soap/envelope/";
    private static final String ENC_NS = "http://schemas.xmlsoap.org/soap/encoding/";

    private Operation operation;
    private TypeMapping mapping;
    private String requestEnvelope;
    private String responseEnvelope;

    public ClientDispatcher(WebService service, Operation operation) {
        this.operation = operation;
        // A single mapping from the service's default type mapping serves both the serializer and
        // every deserialization context.
        this.mapping = (TypeMapping) service.getTypeMappingRegistry().getDefaultTypeMapping();
    }

    /**
     * Sends the arguments, one a part of the input message, and returns
     * the values of the output parts by part name.
     *
     * @throws RemoteException when the endpoint can't be reached or
     * answers with no envelope
     * @throws Exception the exception that the detail of a declared fault
     * holds
     * @throws SOAPFaultException for any other fault
     */
    public Map invoke(Object[] args) throws Exception {
        // Cleared first so that a failure leaves null instead of the previous call's text; for
        // example, if post throws, requestEnvelope is set and responseEnvelope stays null.
        requestEnvelope = null;
        responseEnvelope = null;
        byte[] request = writeRequest(args);
        // Kept before posting so that the request text can be read even if the endpoint is
        // unreachable.
        requestEnvelope = new String(request, "UTF-8");
        byte[] response = post(request);
        responseEnvelope = new String(response, "UTF-8");
        return readResponse(response);
    }

    public String getRequestEnvelope() {
        return requestEnvelope;
    }

    public String getResponseEnvelope() {
        return responseEnvelope;
    }

    private byte[] writeRequest(Object[] args) throws Exception {
        Message input = operation.getInput();
        SerializationContext context =
            SerializationContextFactory.newInstance().createSerializationContext();
        context.setMapping(mapping);
        // An encoded input uses SOAP encoding with xsi:type attributes; a literal input uses
        // neither.
        context.setEncodingStyle(input.isEncoded() ? EncodingStyle.SOAP : EncodingStyle.LITERAL);
        context.setIncludeXsiType(input.isEncoded());
        // The map's keys are namespaces and its values are prefixes, as the loop below passes the
        // value as the prefix, the same order as the wrapper's "m" declaration.
        Map prefixes = NamespacePrefixMap.createDefaultMap();
        context.setNamespacePrefixMap(prefixes);

        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        XMLOutputStream out = XMLOutputStreamFactory.newInstance().newOutputStream(bytes);
        XMLName envelope = ElementFactory.createXMLName(ENV_NS, "Envelope", "env");
        XMLName body = ElementFactory.createXMLName(ENV_NS, "Body", "env");
        // The namespace attributes added right after this start element land on Envelope, so every
        // prefix in the map is declared for the whole message.
        out.add(ElementFactory.createStartElement(envelope));
        for (Iterator i = prefixes.entrySet().iterator(); i.hasNext();) {
            Map.Entry e = (Map.Entry) i.next();
            out.add(ElementFactory.createNamespaceAttribute((String) e.getValue(),
                                                            (String) e.getKey()));
        }
        if (input.isEncoded()) {
            out.add(ElementFactory.createAttribute(
                ElementFactory.createXMLName(ENV_NS, "encodingStyle", "env"), ENC_NS));
        }
        out.add(ElementFactory.createStartElement(body));

        XMLName wrapper = null;
        // In rpc style the parts sit inside an element named after the operation, in its
        // namespace, with the prefix m declared on the wrapper itself; in document style they go
        // straight into Body.
        if (operation.isRpcStyle()) {
            wrapper = ElementFactory.createXMLName(operation.getNamespace(), operation.getName(), "m");
            out.add(ElementFactory.createStartElement(wrapper));
            out.add(ElementFactory.createNamespaceAttribute("m", operation.getNamespace()));
        }
        // Arguments pair with parts by position. A missing argument, from null args or a short
        // array, becomes a null element; for example, three parts with two args give a null third
        // part. Arguments beyond the last part are ignored.
        int n = 0;
        for (Iterator i = input.getParts(); i.hasNext(); n++) {
            Part part = (Part) i.next();
            Object value = (args != null && n < args.length) ? args[n] : null;
            if (value == null) {
                RuntimeUtils.serializeNullElement(getElementName(part), out, context);
            } else {
                RuntimeUtils.invoke_serializer(value, part.getJavaType(), getMappingKey(part),
                                               getElementName(part), out, context);
            }
        }
        if (wrapper != null) {
            out.add(ElementFactory.createEndElement(wrapper));
        }
        // Only encoded input has trailing blocks; they are written after the wrapper closes, so
        // they are siblings inside Body.
        if (input.isEncoded()) {
            RuntimeUtils.writeTrailingBlocks(out, context);
        }
        out.add(ElementFactory.createEndElement(body));
        out.add(ElementFactory.createEndElement(envelope));
        // Flushed before the bytes are taken, so that no buffered events are left out of the
        // request.
        out.flush();
        return bytes.toByteArray();
    }

    private byte[] post(byte[] request) throws RemoteException {
        String address = operation.getPort().getAddress();
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(address).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "text/xml; charset=utf-8");
            // The action is always quoted, so the default empty action is sent as "".
            connection.setRequestProperty("SOAPAction", "\"" + operation.getSoapAction() + "\"");
            OutputStream out = connection.getOutputStream();
            try {
                out.write(request);
            } finally {
                out.close();
            }

            // HttpURLConnection throws on getInputStream for error codes, and SOAP 1.1 sends
            // faults with status 500, so the error stream is read instead in order to reach the
            // fault envelope.
            InputStream in = connection.getResponseCode() < 400
                ? connection.getInputStream() : connection.getErrorStream();
            // getErrorStream returns null when the error response has no body.
            if (in == null) {
                throw new RemoteException(address + " answered "
                                          + connection.getResponseCode() + " with no envelope");
            }
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            try {
                for (int len; (len = in.read(buf)) != -1;) {
                    bytes.write(buf, 0, len);
                }
            } finally {
                in.close();
            }
            return bytes.toByteArray();
        } catch (IOException e) {
            throw new RemoteException("Failed to invoke " + operation.getName() + " at " + address, e);
        }
    }

    private Map readResponse(byte[] response) throws Exception {
        XMLNode envelope = new XMLNode();
        try {
            // The whole response is parsed into a tree first, so the fault check below can look at
            // Body before any part is deserialized.
            envelope.read(XMLInputStreamFactory.newInstance().newInputStream(
                new ByteArrayInputStream(response)));
        } catch (IOException e) {
            throw new RemoteException("The response of " + operation.getName()
                                      + " is not XML", e);
        }
        Iterator bodies = envelope.getChildren("Body", ENV_NS);
        if (!bodies.hasNext()) {
            throw new RemoteException("The response of " + operation.getName()
                                      + " has no SOAP body");
        }
        XMLNode body = (XMLNode) bodies.next();
        // A fault takes precedence over any output and is thrown even for a one-way operation.
        Iterator faults = body.getChildren("Fault", ENV_NS);
        if (faults.hasNext()) {
            throw readFault((XMLNode) faults.next());
        }

        Map results = new LinkedHashMap();
        Message output = operation.getOutput();
        // A one-way operation returns an empty map, but only after the fault check above.
        if (output == null) {
            return results;
        }
        DeserializationContext context = createContext(output);
        // Body is streamed again: skip and next consume the Body start tag and, in rpc style, the
        // wrapper. After that, each deserializer consumes one part element, so the parts are read
        // in the order of the output message and are not matched by name.
        XMLInputStream in =
            XMLInputStreamFactory.newInstance().newBufferedInputStream(body.stream());
        in.skip(XMLEvent.START_ELEMENT);
        in.next(); // <env:Body>
        if (operation.isRpcStyle()) {
            in.skip(XMLEvent.START_ELEMENT);
            in.next(); // the response wrapper
        }
        for (Iterator i = output.getParts(); i.hasNext();) {
            Part part = (Part) i.next();
            results.put(part.getName(), RuntimeUtils.invoke_deserializer(
                getElementName(part), getMappingKey(part), part.getJavaType(), in, context));
        }
        return results;
    }

    /**
     * The exception of the declared fault whose part the detail holds, or
     * a SOAPFaultException.
     */
    private Exception readFault(XMLNode node) throws Exception {
        SOAPFaultImpl fault = new SOAPFaultImpl();
        // Only the first detail entry is considered, against the first part of each declared fault
        // message.
        fault.read(node.stream());
        Detail detail = fault.getDetail();
        Iterator entries = detail == null ? null : detail.getDetailEntries();
        if (entries != null && entries.hasNext()) {
            XMLNode entry = (XMLNode) entries.next();
            for (Iterator i = operation.getFaults(); i.hasNext();) {
                Message message = (Message) i.next();
                Iterator parts = message.getParts();
                Part part = parts.hasNext() ? (Part) parts.next() : null;
                // A fault part matches when it has a Java type and its element name equals the
                // entry's; a matching value that is not an Exception lets the search go on.
                if (part != null && part.getJavaType() != null
                    && sameName(getElementName(part), entry.getName())) {
                    Object value = RuntimeUtils.invoke_deserializer(
                        entry.getName(), getMappingKey(part), part.getJavaType(),
                        entry.stream(), createContext(message));
                    if (value instanceof Exception) {
                        return (Exception) value;
                    }
                }
            }
        }
        // The prefix of the fault code is resolved against the fault node's declarations; for
        // example "env:Server" gives ENV_NS and "Server". With no colon, colon is -1, the default
        // namespace is looked up and substring(0) keeps the whole code.
        String code = fault.getFaultCode() == null ? "" : fault.getFaultCode().trim();
        int colon = code.indexOf(':');
        String namespace = node.getNamespaceURI(colon < 0 ? "" : code.substring(0, colon));
        return new SOAPFaultException(new QName(namespace == null ? "" : namespace,
                                                code.substring(colon + 1)),
                                      fault.getFaultString(), fault.getFaultActor(), detail);
    }

    private static boolean sameName(XMLName a, XMLName b) {
        // String.valueOf makes two null namespaces compare equal, while null and "" stay
        // different.
        return a.getLocalName().equals(b.getLocalName())
            && String.valueOf(a.getNamespaceUri()).equals(String.valueOf(b.getNamespaceUri()));
    }

    /**
     * A context that reads the parts of the message through the service's
     * type mapping.
     */
    public DeserializationContext createContext(Message message) {
        DeserializationContext context = new DeserializationContextImpl();
        context.setMapping(mapping);
        context.setEncodingStyle(message.isEncoded() ? EncodingStyle.SOAP : EncodingStyle.LITERAL);
        return context;
    }

    /**
     * The element of an element part, else an element in no namespace
     * named after the part.
     */
    public static XMLName getElementName(Part part) {
        // For a non-element part named "x", this gives an unqualified <x> element.
        return part.isElement() ? part.getElement()
            : ElementFactory.createXMLName(part.getName());
    }

    /**
     * The element of an element part if the mapping knows it, else the
     * part's XML type.
     */
    public XMLName getMappingKey(Part part) {
        // The element is the key when the part's type is unknown or the mapping has a class for
        // the element; otherwise the XML type is the key, even for an element part.
        if (part.isElement() && (part.getXMLType() == null
                                 || mapping.getClassFromXMLName(part.getElement()) != null)) {
            return part.getElement();
        }
        return part.getXMLType();
    }
}
