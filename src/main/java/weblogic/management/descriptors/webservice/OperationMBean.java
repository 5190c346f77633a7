package weblogic.management.descriptors.webservice;

import weblogic.xml.stream.XMLOutputStream;
import weblogic.xml.stream.XMLStreamException;
import weblogic.xml.xmlnode.XMLNode;

/**
 * An operation of a web service: the method of a component that it
 * calls, and the names of the parameters and of the return value.
 */
public class OperationMBean {

    private String operationName;
    private String componentName;
    private String method;
    private String[] paramNames;
    private String returnParamName;

    public OperationMBean() {
    }

    OperationMBean(XMLNode node) {
        operationName = node.getAttribute("name", null);
        componentName = node.getAttribute("component", null);
        method = node.getAttribute("method", null);
        XMLNode params = WebServicesMBean.child(node, "params");
        if (params != null) {
            XMLNode[] nodes = WebServicesMBean.children(params, "param");
            paramNames = new String[nodes.length];
            for (int i = 0; i < nodes.length; i++) {
                paramNames[i] = nodes[i].getAttribute("name", null);
            }
            XMLNode ret = WebServicesMBean.child(params, "return-param");
            if (ret != null) {
                returnParamName = ret.getAttribute("name", null);
            }
        }
    }

    public String getOperationName() {
        return operationName;
    }

    public void setOperationName(String operationName) {
        this.operationName = operationName;
    }

    public String getComponentName() {
        return componentName;
    }

    public void setComponentName(String componentName) {
        this.componentName = componentName;
    }

    /**
     * @return the name of the component's method, or null if it is the
     * operation's name
     */
    public String getMethod() {
        return method;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    /**
     * @return the names of the method's parameters, or null if the
     * descriptor names none
     */
    public String[] getParamNames() {
        return paramNames;
    }

    public void setParamNames(String[] paramNames) {
        this.paramNames = paramNames;
    }

    /**
     * @return the name of the return value, or null
     */
    public String getReturnParamName() {
        return returnParamName;
    }

    public void setReturnParamName(String returnParamName) {
        this.returnParamName = returnParamName;
    }

    void write(XMLOutputStream out) throws XMLStreamException {
        WebServicesMBean.start(out, "operation", new String[] {
            "name", operationName, "component", componentName, "method", method });
        if (paramNames != null || returnParamName != null) {
            WebServicesMBean.start(out, "params", new String[0]);
            for (int i = 0; paramNames != null && i < paramNames.length; i++) {
                WebServicesMBean.start(out, "param", new String[] { "name", paramNames[i] });
                WebServicesMBean.end(out, "param");
            }
            if (returnParamName != null) {
                WebServicesMBean.start(out, "return-param", new String[] { "name", returnParamName });
                WebServicesMBean.end(out, "return-param");
            }
            WebServicesMBean.end(out, "params");
        }
        WebServicesMBean.end(out, "operation");
    }
}
