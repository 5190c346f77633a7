package weblogic.webservice;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * An operation of a port: its style, SOAP action and namespace, its
 * input and output messages and the messages of its faults.
 */
public class Operation {

    private String name;
    private Port port;
    private String style;
    private String soapAction = "";
    private String namespace;
    private Message input;
    private Message output;
    private List faults = new ArrayList();

    public Operation(String name, Port port) {
        this.name = name;
        this.port = port;
    }

    public String getName() {
        return name;
    }

    public Port getPort() {
        return port;
    }

    /**
     * @return "rpc" or "document"
     */
    public String getStyle() {
        return style;
    }

    public void setStyle(String style) {
        this.style = style;
    }

    public boolean isRpcStyle() {
        return "rpc".equals(style);
    }

    public String getSoapAction() {
        return soapAction;
    }

    public void setSoapAction(String soapAction) {
        this.soapAction = soapAction;
    }

    /**
     * @return the namespace of the rpc wrapper elements
     */
    public String getNamespace() {
        return namespace;
    }

    public void setNamespace(String namespace) {
        this.namespace = namespace;
    }

    public Message getInput() {
        return input;
    }

    public void setInput(Message input) {
        this.input = input;
    }

    /**
     * @return the output message, or null for a one-way operation
     */
    public Message getOutput() {
        return output;
    }

    public void setOutput(Message output) {
        this.output = output;
    }

    public void addFault(Message fault) {
        faults.add(fault);
    }

    /**
     * @return the messages of the faults
     */
    public Iterator getFaults() {
        return faults.iterator();
    }
}
