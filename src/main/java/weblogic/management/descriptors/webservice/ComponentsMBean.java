/*
 * Holds the three kinds of component of one web service as arrays. The arrays are filled either by
 * the setters or by the package-private constructor from a parsed components element, and write
 * turns them back into XML. Reading and writing go through the static helpers of WebServicesMBean,
 * and each element kind is handed to its own MBean class.
 */
package weblogic.management.descriptors.webservice;

import weblogic.xml.stream.XMLOutputStream;
import weblogic.xml.stream.XMLStreamException;
import weblogic.xml.xmlnode.XMLNode;

/**
 * The components of a web service: the Java classes and stateless
 * session EJBs whose methods its operations call.
 */
public class ComponentsMBean {

    /**
     * Each array starts empty rather than null because write loops over all three, so a
     * default-constructed object still writes an empty components element.
     */
    private StatelessEJBMBean[] statelessEJBs = new StatelessEJBMBean[0];
    private JavaClassMBean[] javaClassComponents = new JavaClassMBean[0];
    private StatefulJavaClassMBean[] statefulJavaClassComponents =
        new StatefulJavaClassMBean[0];

    public ComponentsMBean() {
    }

    /**
     * Children are matched by local name only, so namespaced elements count too. Each kind is
     * collected separately, so input that mixes java-class and stateless-ejb elements comes back
     * grouped by kind.
     */
    ComponentsMBean(XMLNode node) {
        XMLNode[] nodes = WebServicesMBean.children(node, "stateless-ejb");
        statelessEJBs = new StatelessEJBMBean[nodes.length];
        for (int i = 0; i < nodes.length; i++) {
            statelessEJBs[i] = new StatelessEJBMBean(nodes[i]);
        }
        nodes = WebServicesMBean.children(node, "java-class");
        javaClassComponents = new JavaClassMBean[nodes.length];
        for (int i = 0; i < nodes.length; i++) {
            javaClassComponents[i] = new JavaClassMBean(nodes[i]);
        }
        nodes = WebServicesMBean.children(node, "stateful-java-class");
        statefulJavaClassComponents = new StatefulJavaClassMBean[nodes.length];
        for (int i = 0; i < nodes.length; i++) {
            statefulJavaClassComponents[i] = new StatefulJavaClassMBean(nodes[i]);
        }
    }

    public StatelessEJBMBean[] getStatelessEJBs() {
        return statelessEJBs;
    }

    public void setStatelessEJBs(StatelessEJBMBean[] statelessEJBs) {
        this.statelessEJBs = statelessEJBs;
    }

    public JavaClassMBean[] getJavaClassComponents() {
        return javaClassComponents;
    }

    public void setJavaClassComponents(JavaClassMBean[] javaClassComponents) {
        this.javaClassComponents = javaClassComponents;
    }

    public StatefulJavaClassMBean[] getStatefulJavaClassComponents() {
        return statefulJavaClassComponents;
    }

    public void setStatefulJavaClassComponents(StatefulJavaClassMBean[] components) {
        this.statefulJavaClassComponents = components;
    }

    /**
     * Writes stateless EJBs first, then Java classes, then stateful classes. The last two share
     * JavaClassMBean.write and differ only in the tag passed.
     */
    void write(XMLOutputStream out) throws XMLStreamException {
        WebServicesMBean.start(out, "components", new String[0]);
        for (int i = 0; i < statelessEJBs.length; i++) {
            statelessEJBs[i].write(out);
        }
        for (int i = 0; i < javaClassComponents.length; i++) {
            javaClassComponents[i].write(out, "java-class");
        }
        for (int i = 0; i < statefulJavaClassComponents.length; i++) {
            statefulJavaClassComponents[i].write(out, "stateful-java-class");
        }
        WebServicesMBean.end(out, "components");
    }
}
