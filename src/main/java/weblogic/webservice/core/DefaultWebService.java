/*
 * Holds the model of one web service: its name and target namespace, its schema types node, its
 * ports keyed by name, and deployment settings such as security, handlers, protocol and the type
 * mapping registry. Operations are found by walking the ports in the order they were added, either
 * by operation name or by the element of an incoming SOAP body entry. The service context is
 * created on demand by context(), and only after that can joinContext() return it. destroy() drops
 * the ports and the context but keeps every other setting.
 */
package weblogic.webservice.core;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.xml.rpc.encoding.TypeMappingRegistry;
import javax.xml.rpc.handler.HandlerInfo;
import javax.xml.rpc.handler.HandlerRegistry;
import javax.xml.soap.Name;
import javax.xml.soap.SOAPElement;

import weblogic.webservice.HandlerChain;
import weblogic.webservice.Operation;
import weblogic.webservice.Part;
import weblogic.webservice.Port;
import weblogic.webservice.WebService;
import weblogic.webservice.context.ContextNotFoundException;
import weblogic.webservice.context.WebServiceContext;
import weblogic.webservice.core.encoding.DefaultRegistry;
import weblogic.webservice.monitoring.WebServiceStats;
import weblogic.xml.security.specs.SecurityDD;
import weblogic.xml.stream.XMLName;
import weblogic.xml.xmlnode.XMLNode;

/**
 * The web service model: what a caller or a WSDL parser puts in it.
 * It starts with a registry that maps the built-in types.
 */
public class DefaultWebService implements WebService {

    private String namespace;
    private String name;
    private XMLNode types;
    /**
     * A LinkedHashMap keeps ports in the order they were added, so getPorts() and every finder
     * here see them in that order and the first match wins; re-adding a name replaces the port but
     * keeps its first position.
     */
    private Map ports = new LinkedHashMap();
    private SecurityDD security;
    private HandlerInfo[] handlerInfos;
    private WebServiceContext context;
    private WebServiceStats stats;
    /**
     * Defaults to "http" until setProtocol is called.
     */
    private String protocol = "http";
    /**
     * Each service gets its own registry instance, so mappings registered on one service do not
     * show in another unless a shared registry is set.
     */
    private TypeMappingRegistry registry = new DefaultRegistry();
    private int responseBufferSize;
    /**
     * WSDL and home page exposure both start on; handling all actors starts off and the buffer
     * size starts at 0.
     */
    private boolean exposeWSDL = true;
    private boolean exposeHomePage = true;
    private boolean handleAllActors;

    public DefaultWebService(String namespace, String name) {
        this.namespace = namespace;
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTargetNamespace(String namespace) {
        this.namespace = namespace;
    }

    public String getTargetNamespace() {
        return namespace;
    }

    public XMLNode getTypes() {
        return types;
    }

    public void setTypes(XMLNode types) {
        this.types = types;
    }

    public Port addPort(String name) {
        // The port gets a null handler registry.
        return addPort(name, null);
    }

    public Port addPort(String name, HandlerRegistry registry) {
        // A port with the same name as an existing one replaces it in the map; the earlier Port
        // object is no longer reachable from this service.
        Port port = new Port(name, registry);
        ports.put(name, port);
        return port;
    }

    public Port getPort(String name) {
        // Returns null when no port has that name.
        return (Port) ports.get(name);
    }

    /**
     * Matches on the port's type name rather than its own name and returns the first match in add
     * order, or null; the name must not be null because equals is called on it.
     */
    public Port getPortForType(String name) {
        for (Iterator i = getPorts(); i.hasNext();) {
            Port port = (Port) i.next();
            if (name.equals(port.getTypeName())) {
                return port;
            }
        }
        return null;
    }

    /**
     * The ports share the service's namespace.
     */
    public Port getPort(String namespace, String name) {
        // With service namespace "urn:svc", getPort(null, "P") and getPort("urn:svc", "P") both
        // look up P, while getPort("urn:other", "P") returns null without a lookup; if the service
        // namespace is null, only a null argument matches.
        return (namespace == null || namespace.equals(this.namespace)) ? getPort(name) : null;
    }

    public Iterator getPorts() {
        return ports.values().iterator();
    }

    public SecurityDD getSecurity() {
        return security;
    }

    public void setSecurity(SecurityDD security) {
        this.security = security;
    }

    public HandlerInfo[] getHandlerInfos() {
        return handlerInfos;
    }

    public void setHandlerInfos(HandlerInfo[] info) {
        this.handlerInfos = info;
    }

    /**
     * @return null: this model runs no handlers of its own
     */
    public HandlerChain getServerHandlerChain() {
        return null;
    }

    public void destroy() {
        // After this, getPorts() is empty and joinContext() throws until context() is called
        // again.
        ports.clear();
        context = null;
    }

    /**
     * Returns the operation of that name from the first port, in add order, that has one;
     * same-named operations in later ports are never reached.
     */
    public Operation findOperation(String operationName) {
        for (Iterator i = getPorts(); i.hasNext();) {
            Operation operation = ((Port) i.next()).getOperation(operationName);
            if (operation != null) {
                return operation;
            }
        }
        return null;
    }

    /**
     * An rpc operation is found by the name of its wrapper element, a
     * document one by the element of its first input part.
     */
    public Operation findOperation(SOAPElement sbe) {
        Name name = sbe.getElementName();
        for (Iterator i = getPorts(); i.hasNext();) {
            for (Iterator j = ((Port) i.next()).getOperations(); j.hasNext();) {
                Operation operation = (Operation) j.next();
                // An rpc operation is matched on local name alone, so body element {urn:b}getQuote
                // matches an rpc operation getQuote whatever the namespace; it is never tried
                // against the document rule.
                if (operation.isRpcStyle()) {
                    if (operation.getName().equals(name.getLocalName())) {
                        return operation;
                    }
                    continue;
                }
                // Only the first input part counts; an operation with no input parts, or whose
                // first part has no element, is never matched here.
                Iterator parts = operation.getInput().getParts();
                XMLName element = parts.hasNext() ? ((Part) parts.next()).getElement() : null;
                // String.valueOf turns a null URI into "null", so an element and a body entry that
                // both lack a namespace match, while a null on only one side does not.
                if (element != null && element.getLocalName().equals(name.getLocalName())
                    && String.valueOf(element.getNamespaceUri()).equals(String.valueOf(name.getURI()))) {
                    return operation;
                }
            }
        }
        return null;
    }

    /**
     * Returns the service's context, made on the first call.
     */
    public WebServiceContext context() {
        // Created once and then reused until destroy() clears it.
        if (context == null) {
            context = new WebServiceContext();
        }
        return context;
    }

    public WebServiceContext joinContext() throws ContextNotFoundException {
        // Never creates the context, unlike context(), so callers can tell whether one exists.
        if (context == null) {
            throw new ContextNotFoundException("No context to join for service " + name);
        }
        return context;
    }

    public WebServiceStats getStats() {
        return stats;
    }

    public void setStats(WebServiceStats stats) {
        this.stats = stats;
    }

    public void setProtocol(String protocol) {
        this.protocol = protocol;
    }

    public String getProtocol() {
        return protocol;
    }

    public TypeMappingRegistry getTypeMappingRegistry() {
        return registry;
    }

    /**
     * Replaces the built-in registry entirely; getTypeMappingRegistry returns whatever was set
     * last, null included.
     */
    public void setTypeMappingRegistry(TypeMappingRegistry registry) {
        this.registry = registry;
    }

    public void setResponseBufferSize(int responseBufferSize) {
        this.responseBufferSize = responseBufferSize;
    }

    public int getResponseBufferSize() {
        return responseBufferSize;
    }

    public boolean getExposeWSDL() {
        return exposeWSDL;
    }

    public void setExposeWSDL(boolean exposeWSDL) {
        this.exposeWSDL = exposeWSDL;
    }

    public boolean getExposeHomePage() {
        return exposeHomePage;
    }

    public void setExposeHomePage(boolean exposeHomePage) {
        this.exposeHomePage = exposeHomePage;
    }

    public boolean getHandleAllActors() {
        return handleAllActors;
    }

    public void setHandleAllActors(boolean handleAllActors) {
        this.handleAllActors = handleAllActors;
    }
}
