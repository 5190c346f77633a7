/*
 * Maps one web-service element to its three attributes, two raw subtrees, a ComponentsMBean and an
 * array of OperationMBean, and writes them back in a fixed order. The types and type-mapping
 * elements are held as XMLNode trees and replayed as event streams. Schemas and namespaced
 * type-mapping content therefore pass through without being parsed here.
 */
package weblogic.management.descriptors.webservice;

import weblogic.xml.stream.XMLOutputStream;
import weblogic.xml.stream.XMLStreamException;
import weblogic.xml.xmlnode.XMLNode;

/**
 * A web service of web-services.xml: its name, URI and target namespace,
 * the schemas and type mapping of its types, its components and the
 * operations that call their methods.
 */
public class WebServiceMBean {

    private String webServiceName;
    private String uri;
    private String targetNamespace;
    /**
     * Raw subtrees kept as read, or null when the element is absent.
     */
    private XMLNode types;
    private XMLNode typeMapping;
    private ComponentsMBean components;
    /**
     * Empty rather than null by default, since write reads its length.
     */
    private OperationMBean[] operations = new OperationMBean[0];

    public WebServiceMBean() {
    }

    WebServiceMBean(XMLNode node) {
        webServiceName = node.getAttribute("name", null);
        uri = node.getAttribute("uri", null);
        targetNamespace = node.getAttribute("targetNamespace", null);
        types = WebServicesMBean.child(node, "types");
        typeMapping = WebServicesMBean.child(node, "type-mapping");
        // Stays null when there is no components element, and write then emits no components
        // element.
        XMLNode comps = WebServicesMBean.child(node, "components");
        if (comps != null) {
            components = new ComponentsMBean(comps);
        }
        // When there is no operations element, child returns null, and children treats a null
        // parent as having no children. Operations then becomes an empty array, not null.
        XMLNode[] ops = WebServicesMBean.children(
            WebServicesMBean.child(node, "operations"), "operation");
        operations = new OperationMBean[ops.length];
        for (int i = 0; i < ops.length; i++) {
            operations[i] = new OperationMBean(ops[i]);
        }
    }

    public String getWebServiceName() {
        return webServiceName;
    }

    public void setWebServiceName(String webServiceName) {
        this.webServiceName = webServiceName;
    }

    /**
     * @return the URI of the service within its web application
     */
    public String getURI() {
        return uri;
    }

    public void setURI(String uri) {
        this.uri = uri;
    }

    public String getTargetNamespace() {
        return targetNamespace;
    }

    public void setTargetNamespace(String targetNamespace) {
        this.targetNamespace = targetNamespace;
    }

    /**
     * @return the types element, holding the schemas, or null
     */
    public XMLNode getTypes() {
        return types;
    }

    public void setTypes(XMLNode types) {
        this.types = types;
    }

    /**
     * @return the type-mapping element, as TypeMapping.writeXML writes
     * it, or null
     */
    public XMLNode getTypeMapping() {
        return typeMapping;
    }

    public void setTypeMapping(XMLNode typeMapping) {
        this.typeMapping = typeMapping;
    }

    /**
     * @return the components, or null
     */
    public ComponentsMBean getComponents() {
        return components;
    }

    public void setComponents(ComponentsMBean components) {
        this.components = components;
    }

    public OperationMBean[] getOperations() {
        return operations;
    }

    public void setOperations(OperationMBean[] operations) {
        this.operations = operations;
    }

    /**
     * Output order is types, type-mapping, components, operations, whatever the input order. Null
     * attributes are left off the start tag.
     */
    void write(XMLOutputStream out) throws XMLStreamException {
        WebServicesMBean.start(out, "web-service", new String[] {
            "name", webServiceName, "uri", uri, "targetNamespace", targetNamespace });
        if (types != null) {
            out.add(types.stream());
        }
        if (typeMapping != null) {
            out.add(typeMapping.stream());
        }
        if (components != null) {
            components.write(out);
        }
        // The operations wrapper is written only when there is at least one operation, so an empty
        // operations element that was read in is not written back.
        if (operations.length > 0) {
            WebServicesMBean.start(out, "operations", new String[0]);
            for (int i = 0; i < operations.length; i++) {
                operations[i].write(out);
            }
            WebServicesMBean.end(out, "operations");
        }
        WebServicesMBean.end(out, "web-service");
    }
}
