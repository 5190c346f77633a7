/*
 * Maps a stateless-ejb element to a component name plus an optional EJBLinkMBean and an optional
 * JNDINameMBean, each wrapping the path attribute of its child element, and writes the same shape
 * back.
 */
package weblogic.management.descriptors.webservice;

import weblogic.xml.stream.XMLOutputStream;
import weblogic.xml.stream.XMLStreamException;
import weblogic.xml.xmlnode.XMLNode;

/**
 * A component that is a stateless session EJB, named by an ejb-link
 * ("jar#ejb-name") or by its JNDI name.
 */
public class StatelessEJBMBean {

    private String componentName;
    private EJBLinkMBean ejbLink;
    private JNDINameMBean jndiName;

    public StatelessEJBMBean() {
    }

    /**
     * Only the first ejb-link child and the first jndi-name child are read. A missing child leaves
     * its field null, and both are kept when both are present.
     */
    StatelessEJBMBean(XMLNode node) {
        componentName = node.getAttribute("name", null);
        XMLNode link = WebServicesMBean.child(node, "ejb-link");
        if (link != null) {
            ejbLink = new EJBLinkMBean(link.getAttribute("path", null));
        }
        XMLNode jndi = WebServicesMBean.child(node, "jndi-name");
        if (jndi != null) {
            jndiName = new JNDINameMBean(jndi.getAttribute("path", null));
        }
    }

    public String getComponentName() {
        return componentName;
    }

    public void setComponentName(String componentName) {
        this.componentName = componentName;
    }

    /**
     * @return the ejb-link, or null
     */
    public EJBLinkMBean getEJBLink() {
        return ejbLink;
    }

    public void setEJBLink(EJBLinkMBean ejbLink) {
        this.ejbLink = ejbLink;
    }

    /**
     * @return the JNDI name, or null
     */
    public JNDINameMBean getJNDIName() {
        return jndiName;
    }

    public void setJNDIName(JNDINameMBean jndiName) {
        this.jndiName = jndiName;
    }

    /**
     * An ejb-link is written before a jndi-name whatever the input order, each as an empty
     * element. A null field writes nothing, and a null path writes the element without its path
     * attribute.
     */
    void write(XMLOutputStream out) throws XMLStreamException {
        WebServicesMBean.start(out, "stateless-ejb", new String[] { "name", componentName });
        if (ejbLink != null) {
            WebServicesMBean.start(out, "ejb-link", new String[] { "path", ejbLink.getPath() });
            WebServicesMBean.end(out, "ejb-link");
        }
        if (jndiName != null) {
            WebServicesMBean.start(out, "jndi-name", new String[] { "path", jndiName.getPath() });
            WebServicesMBean.end(out, "jndi-name");
        }
        WebServicesMBean.end(out, "stateless-ejb");
    }
}
