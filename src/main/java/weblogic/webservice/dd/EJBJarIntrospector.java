package weblogic.webservice.dd;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.zip.ZipEntry;

import weblogic.utils.jars.VirtualJarFile;
import weblogic.xml.stream.XMLInputStreamFactory;
import weblogic.xml.xmlnode.XMLNode;

/**
 * Reads the session beans of an EJB jar from its META-INF/ejb-jar.xml:
 * their ejb-name, mapped-name (the JNDI name) and remote interface.
 */
public class EJBJarIntrospector {

    private static final String EJB_JAR_XML = "META-INF/ejb-jar.xml";

    private Map byEJBName = new HashMap();
    private Map byJNDIName = new HashMap();

    /**
     * @throws EJBProcessingException if the jar has no ejb-jar.xml
     */
    public EJBJarIntrospector(VirtualJarFile jar)
        throws IOException, EJBProcessingException {
        ZipEntry entry = jar.getEntry(EJB_JAR_XML);
        if (entry == null) {
            throw new EJBProcessingException("No " + EJB_JAR_XML + " in the jar");
        }
        XMLNode root = new XMLNode();
        InputStream in = jar.getInputStream(entry);
        try {
            root.read(XMLInputStreamFactory.newInstance().newInputStream(in));
        } finally {
            in.close();
        }

        // the elements of ejb-jar.xml share the namespace of its root
        String ns = root.getName().getNamespaceUri();
        for (Iterator i = root.getChildren("enterprise-beans", ns); i.hasNext();) {
            XMLNode beans = (XMLNode) i.next();
            for (Iterator j = beans.getChildren("session", ns); j.hasNext();) {
                XMLNode session = (XMLNode) j.next();
                String ejbName = text(session, "ejb-name", ns);
                EJBIntrospector ejb = new EJBIntrospector(ejbName, text(session, "remote", ns));
                byEJBName.put(ejbName, ejb);
                String jndiName = text(session, "mapped-name", ns);
                if (jndiName != null) {
                    byJNDIName.put(jndiName, ejb);
                }
            }
        }
    }

    /**
     * @return the session bean of that JNDI name, or null
     */
    public EJBIntrospector getEJBByJNDIName(String jndiName) {
        return (EJBIntrospector) byJNDIName.get(jndiName);
    }

    /**
     * @return the session bean of that ejb-name, or null
     */
    public EJBIntrospector getEJBByEJBName(String ejbName) {
        return (EJBIntrospector) byEJBName.get(ejbName);
    }

    private static String text(XMLNode node, String localName, String ns) {
        Iterator i = node.getChildren(localName, ns);
        if (!i.hasNext()) {
            return null;
        }
        String text = ((XMLNode) i.next()).getText();
        return text == null ? null : text.trim();
    }
}
