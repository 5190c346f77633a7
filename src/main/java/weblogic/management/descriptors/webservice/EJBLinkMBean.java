package weblogic.management.descriptors.webservice;

/**
 * The ejb-link of a stateless EJB component: "jar#ejb-name", the jar's
 * URI in the EAR and the bean's ejb-name in its ejb-jar.xml.
 */
public class EJBLinkMBean {

    private String path;

    public EJBLinkMBean(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
