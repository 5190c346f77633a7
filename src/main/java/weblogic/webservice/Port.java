package weblogic.webservice;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.xml.rpc.handler.HandlerRegistry;

/**
 * A port of a web service: a portType bound to SOAP at an endpoint
 * address, with the operations of the binding.
 */
public class Port {

    private String name;
    private String typeName;
    private String bindingName;
    private String style = "document";
    private String address;
    private HandlerRegistry handlerRegistry;
    private Map operations = new LinkedHashMap();

    public Port(String name, HandlerRegistry handlerRegistry) {
        this.name = name;
        this.handlerRegistry = handlerRegistry;
    }

    public String getName() {
        return name;
    }

    /**
     * @return the local name of the WSDL portType
     */
    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    /**
     * @return the local name of the WSDL binding
     */
    public String getBindingName() {
        return bindingName;
    }

    public void setBindingName(String bindingName) {
        this.bindingName = bindingName;
    }

    /**
     * @return the binding's default style of its operations, "rpc" or
     * "document"
     */
    public String getStyle() {
        return style;
    }

    public void setStyle(String style) {
        this.style = style;
    }

    /**
     * @return the endpoint address
     */
    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public HandlerRegistry getHandlerRegistry() {
        return handlerRegistry;
    }

    /**
     * Adds an operation in the port's style.
     */
    public Operation addOperation(String name) {
        Operation operation = new Operation(name, this);
        operation.setStyle(style);
        operations.put(name, operation);
        return operation;
    }

    public Operation getOperation(String name) {
        return (Operation) operations.get(name);
    }

    /**
     * @return the operations, in the order they were added
     */
    public Iterator getOperations() {
        return operations.values().iterator();
    }
}
