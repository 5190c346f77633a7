package weblogic.management.descriptors.webservice;

/**
 * The JNDI name of a stateless EJB component; ejb-jar.xml gives it as
 * the mapped-name of the session bean.
 */
public class JNDINameMBean {

    private String path;

    public JNDINameMBean(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
