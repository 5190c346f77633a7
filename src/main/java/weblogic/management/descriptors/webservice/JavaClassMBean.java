/*
 * Carries a component's name and class name between the name and class-name attributes of an XML
 * element and this bean's getters and setters; the stateful subclass reuses all of it.
 */
package weblogic.management.descriptors.webservice;

import weblogic.xml.stream.XMLOutputStream;
import weblogic.xml.stream.XMLStreamException;
import weblogic.xml.xmlnode.XMLNode;

/**
 * A component that is a Java class: a new instance serves each call.
 */
public class JavaClassMBean {

    private String componentName;
    private String className;

    public JavaClassMBean() {
    }

    JavaClassMBean(XMLNode node) {
        componentName = node.getAttribute("name", null);
        className = node.getAttribute("class-name", null);
    }

    public String getComponentName() {
        return componentName;
    }

    public void setComponentName(String componentName) {
        this.componentName = componentName;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    /**
     * The tag is a parameter so StatefulJavaClassMBean can reuse this method. Because start drops
     * null attributes, an unset class name writes no class-name attribute.
     */
    void write(XMLOutputStream out, String element) throws XMLStreamException {
        WebServicesMBean.start(out, element, new String[] {
            "name", componentName, "class-name", className });
        WebServicesMBean.end(out, element);
    }
}
