package weblogic.management.descriptors.webservice;

import weblogic.xml.xmlnode.XMLNode;

/**
 * A component that is a Java class whose instance keeps its state
 * between the calls of a client.
 */
public class StatefulJavaClassMBean extends JavaClassMBean {

    public StatefulJavaClassMBean() {
    }

    StatefulJavaClassMBean(XMLNode node) {
        super(node);
    }
}
