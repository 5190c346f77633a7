package weblogic.webservice.dd;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * Describes a session bean of an ejb-jar.xml: the methods of its remote
 * interface are the ones that operations may call.
 */
public class EJBIntrospector {

    private String ejbName;
    private String remote;

    EJBIntrospector(String ejbName, String remote) {
        this.ejbName = ejbName;
        this.remote = remote;
    }

    /**
     * Loads the remote interface through the context class loader.
     *
     * @return the methods of the remote interface, but those that
     * javax.ejb declares
     */
    public Method[] getMethods() throws ClassNotFoundException {
        if (remote == null) {
            throw new ClassNotFoundException("EJB " + ejbName + " has no remote interface");
        }
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        if (loader == null) {
            loader = EJBIntrospector.class.getClassLoader();
        }
        Method[] all = Class.forName(remote, false, loader).getMethods();
        List methods = new ArrayList();
        for (int i = 0; i < all.length; i++) {
            if (!all[i].getDeclaringClass().getName().startsWith("javax.ejb.")) {
                methods.add(all[i]);
            }
        }
        return (Method[]) methods.toArray(new Method[methods.size()]);
    }
}
