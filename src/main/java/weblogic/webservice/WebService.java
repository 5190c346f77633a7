/*
 * Defines the model of one web service, as filled in by a WSDL parser or by a caller. It holds the
 * name, the target namespace, the XML types node, named ports or bindings, security and handler
 * settings, the type mapping registry, statistics, and flags that control what is exposed.
 * WebServiceFactory returns implementations of it, either empty or populated by a parser visiting
 * the new instance. Operations can be looked up by name or from an incoming SOAP body element, and
 * context() and joinContext() give per-call context. destroy ends the service's use.
 */
package weblogic.webservice;

import java.util.Iterator;

import javax.xml.rpc.encoding.TypeMappingRegistry;
import javax.xml.rpc.handler.HandlerInfo;
import javax.xml.rpc.handler.HandlerRegistry;
import javax.xml.soap.SOAPElement;

import weblogic.webservice.context.ContextNotFoundException;
import weblogic.webservice.context.WebServiceContext;
import weblogic.webservice.monitoring.WebServiceStats;
import weblogic.xml.security.specs.SecurityDD;
import weblogic.xml.xmlnode.XMLNode;

/**
 * Represents a WebService.
 */
public interface WebService {

    /**
     * Returns the name.
     * @return the name
     */
    public String getName();

    /**
     * Sets the name.
     * @param name the name
     */
    public void setName(String name);

    /**
     * Sets the target namespace.
     * @param namespace the namespace
     */
    public void setTargetNamespace(String namespace);

    /**
     * Returns the target namespace.
     * @return the namespace
     */
    public String getTargetNamespace();

    /**
     * Returns the types node.
     * @return the types node
     */
    public XMLNode getTypes();

    /**
     * Sets the types node.
     * @param types the types node
     */
    public void setTypes(XMLNode types);

    /**
     * Adds a port or binding.
     * @param name the name
     * @return the port or binding
     */
    public Port addPort(String name);

    /**
     * Adds a port or binding with the specified handler registry.
     * @param name the name
     * @param registry the handler registry
     * @return the port or binding
     */
    public Port addPort(String name, HandlerRegistry registry);

    /**
     * Returns the named port or binding.
     * @param name the name
     * @return the port or binding
     */
    public Port getPort(String name);

    /**
     * Returns the first port of the specified portType.
     * @param name the wsdl portType
     * @return the port or binding
     */
    public Port getPortForType(String name);

    /**
     * Returns the named port or binding.
     * @param namespace the namespace
     * @param name the name
     * @return the port or binding
     */
    public Port getPort(String namespace, String name);

    /**
     * Returns all ports and bindings.
     * @return the ports and bindings
     */
    public Iterator getPorts();

    /**
     * Gets the security descriptor.
     * @return the security descriptor
     */
    public SecurityDD getSecurity();

    /**
     * Sets the security descriptor.
     * @param security the security descriptor.
     */
    public void setSecurity(SecurityDD security);

    /**
     * Returns an array of HandlerInfo objects
     * @return the array of HandlerInfo objects
     */
    public HandlerInfo[] getHandlerInfos();

    /**
     * Sets the HandlerInfo objects as an array.
     * @param info The array of handler information objects.
     */
    public void setHandlerInfos(HandlerInfo[] info);

    /**
     * Gets the server handler chain.
     * @return the handler chain
     */
    public HandlerChain getServerHandlerChain();

    /**
     * Destroys this webservice.
     */
    public void destroy();

    /**
     * Finds the named operation
     * @param operationName the operation name
     * @return The named operation or null if not found.
     */
    public Operation findOperation(String operationName);

    /**
     * Finds the operation for the specified SOAP body
     * @param sbe the SOAP body element
     * @return The operation for the specified SOAP body
     */
    public Operation findOperation(SOAPElement sbe);

    /**
     * Returns the WebServiceContext
     *
     * @return the WebServiceContext
     */
    public WebServiceContext context();

    /**
     * Joins an existing WebServiceContext
     *
     * @return the WebServiceContext
     */
    public WebServiceContext joinContext() throws ContextNotFoundException;

    /**
     * Returns the current statistics for this webservice.
     * @return the webservice statistics
     */
    public WebServiceStats getStats();

    /**
     * Replaces the object that getStats returns. Only the implementation decides whether
     * statistics are collected.
     */
    public void setStats(WebServiceStats stats);

    /**
     * Stored and read back through getProtocol. The interface puts no limit on the accepted
     * strings.
     */
    public void setProtocol(String protocol);

    public String getProtocol();

    /**
     * WebServiceFactory.createFromWSDL calls the setter only when it is given a non-null registry.
     * A service parsed without one keeps the registry its implementation starts with.
     */
    public TypeMappingRegistry getTypeMappingRegistry();

    public void setTypeMappingRegistry(TypeMappingRegistry registry);

    /**
     * The interface states no unit or range. The value is read back through getResponseBufferSize.
     */
    public void setResponseBufferSize(int responseBufferSize);

    public int getResponseBufferSize();

    /**
     * Paired flag read back by setExposeWSDL's getter. The same holds for the home-page and
     * all-actors flags below.
     */
    public boolean getExposeWSDL();

    public void setExposeWSDL(boolean exposeWSDL);

    public boolean getExposeHomePage();

    public void setExposeHomePage(boolean exposeHomePage);

    /**
     * Stored per service. Its effect on header processing lies in the implementation, not in this
     * interface.
     */
    public boolean getHandleAllActors();

    public void setHandleAllActors(boolean handleAllActors);

}
