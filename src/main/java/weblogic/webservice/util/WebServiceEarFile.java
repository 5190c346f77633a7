package weblogic.webservice.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.jar.JarOutputStream;

import weblogic.utils.jars.VirtualJarFactory;
import weblogic.utils.jars.VirtualJarFile;
import weblogic.webservice.dd.EJBJarIntrospector;
import weblogic.webservice.dd.EJBProcessingException;
import weblogic.xml.stream.ElementFactory;
import weblogic.xml.stream.XMLInputStreamFactory;
import weblogic.xml.stream.XMLOutputStream;
import weblogic.xml.stream.XMLOutputStreamFactory;
import weblogic.xml.stream.events.StartDocumentEvent;
import weblogic.xml.xmlnode.XMLNode;

/**
 * A working copy of a web-service EAR: an exploded directory, used in
 * place, or a .ear archive, exploded into a temporary directory and
 * archived again by save().  It holds META-INF/application.xml, which
 * names the web-service WAR with its context root and the EJB jars, and
 * the WAR itself.
 */
public class WebServiceEarFile {

    private static final String APP_DD = "META-INF/application.xml";
    private static final int BUFFER_SIZE = 8192;

    private File tmpDir;
    private File ear;
    private String warName;
    private File exploded;
    private boolean archived;
    private XMLNode application;
    private String contextURI;
    private WebServiceWarFile war;

    /**
     * @param tmpDir where an archive is exploded
     * @param ear the EAR, a directory or a .ear file, which need not
     * exist yet
     * @param warName the URI of the web-service WAR in the EAR
     * @throws WebServiceJarException if the EAR can't be read
     */
    public WebServiceEarFile(File tmpDir, File ear, String warName)
        throws IOException, WebServiceJarException {
        this.tmpDir = tmpDir;
        this.ear = ear;
        this.warName = warName;
        if (ear.isDirectory()) {
            exploded = ear;
        }
        else {
            archived = true;
            exploded = createTempDir(tmpDir, "ear");
            if (ear.exists()) {
                try {
                    explode(ear, exploded);
                }
                catch (IOException e) {
                    remove();
                    throw new WebServiceJarException("Can not read the ear " + ear.getAbsolutePath(), e);
                }
            }
        }

        File dd = new File(exploded, APP_DD);
        if (dd.exists()) {
            application = new XMLNode();
            InputStream in = new FileInputStream(dd);
            try {
                application.read(XMLInputStreamFactory.newInstance().newInputStream(in));
            }
            finally {
                in.close();
            }
        }
    }

    /**
     * @return the directory that holds the contents of the EAR
     */
    public File getExploded() {
        return exploded;
    }

    /**
     * The jars in the root of the EAR, the EJB jars among them.
     *
     * @return the classpath of the application, each entry followed by the
     * path separator
     */
    public String getApplicationClasspath() throws IOException {
        StringBuffer cp = new StringBuffer();
        File[] files = exploded.listFiles();
        Arrays.sort(files);
        for (int i = 0; i < files.length; i++) {
            if (files[i].getName().endsWith(".jar")) {
                cp.append(files[i].getCanonicalPath()).append(File.pathSeparator);
            }
        }
        return cp.toString();
    }

    /**
     * The web-service WAR of the EAR; a new one if the EAR holds none.
     */
    public WebServiceWarFile getWSWar() throws IOException {
        if (war == null) {
            war = new WebServiceWarFile(tmpDir, new File(exploded, warName));
        }
        return war;
    }

    /**
     * The EJB modules that application.xml names.  A module that is not
     * an EJB jar is left out.
     *
     * @return a map from the URI of each EJB jar to its EJBJarIntrospector
     */
    public Map getEJBJars() {
        Map jars = new HashMap();
        if (application == null) {
            return jars;
        }
        for (Iterator i = getEJBModules().iterator(); i.hasNext();) {
            String uri = (String) i.next();
            VirtualJarFile vjar = null;
            try {
                vjar = VirtualJarFactory.createVirtualJar(new File(exploded, uri));
                jars.put(uri, new EJBJarIntrospector(vjar));
            }
            catch (IOException e) {
            }
            catch (EJBProcessingException e) {
            }
            finally {
                try {
                    if (vjar != null) {
                        vjar.close();
                    }
                }
                catch (IOException e) {
                }
            }
        }
        return jars;
    }

    /**
     * @return the context root of the web-service WAR: the one set, or
     * else the one in application.xml, or else the WAR's name without
     * ".war"
     */
    public String getContextURI() {
        if (contextURI == null) {
            XMLNode web = getWebModule();
            if (web != null) {
                contextURI = text(web, "context-root");
            }
        }
        if (contextURI == null) {
            contextURI = warName.endsWith(".war")
                ? warName.substring(0, warName.length() - 4) : warName;
        }
        return contextURI;
    }

    public void setContextURI(String contextURI) {
        this.contextURI = contextURI;
    }

    /**
     * Writes META-INF/application.xml, creating it or adding to the one
     * there: the web module of the WAR with its context root, and an EJB
     * module for each of the jars, by file name.
     *
     * @param ejbJars the EJB jars (Files) in the root of the EAR
     */
    public void createAppDescriptor(Set ejbJars) throws IOException {
        if (application == null) {
            application = new XMLNode(ElementFactory.createXMLName("application"));
            String name = ear.getName();
            if (name.endsWith(".ear")) {
                name = name.substring(0, name.length() - 4);
            }
            addElement(application, "display-name").addText(name);
        }

        String context = getContextURI();
        XMLNode web = getWebModule();
        if (web == null) {
            web = addElement(addElement(application, "module"), "web");
            addElement(web, "web-uri").addText(warName);
        }
        String ns = application.getName().getNamespaceUri();
        Iterator roots = web.getChildren("context-root", ns);
        XMLNode root = roots.hasNext() ? (XMLNode) roots.next() : addElement(web, "context-root");
        root.removeTextNodes();
        root.addText(context);

        List modules = getEJBModules();
        for (Iterator i = ejbJars.iterator(); i.hasNext();) {
            String uri = ((File) i.next()).getName();
            if (!modules.contains(uri)) {
                addElement(addElement(application, "module"), "ejb").addText(uri);
            }
        }

        // the security roles follow the modules
        for (Iterator i = application.getChildren("security-role", ns); i.hasNext();) {
            XMLNode role = (XMLNode) i.next();
            role.detach();
            application.addChild(role);
        }

        File dd = new File(exploded, APP_DD);
        dd.getParentFile().mkdirs();
        OutputStream stream = new FileOutputStream(dd);
        try {
            Writer writer = new OutputStreamWriter(stream, "UTF-8");
            XMLOutputStream out = XMLOutputStreamFactory.newInstance().newDebugOutputStream(writer);
            out.add(new StartDocumentEvent());
            out.add(application.stream());
            out.flush();
            writer.write("\n");
            writer.flush();
        }
        finally {
            stream.close();
        }
    }

    /**
     * Archives the working copy into the .ear file, if the EAR is one.
     */
    public void save() throws IOException {
        if (archived) {
            archive(exploded, ear);
        }
    }

    /**
     * Deletes the temporary files of the EAR and of its WAR.
     */
    public void remove() throws IOException {
        if (war != null) {
            war.remove();
        }
        if (archived) {
            delete(exploded);
        }
    }

    /**
     * The URIs of the EJB modules of application.xml.
     */
    private List getEJBModules() {
        List uris = new ArrayList();
        String ns = application.getName().getNamespaceUri();
        for (Iterator i = application.getChildren("module", ns); i.hasNext();) {
            String uri = text((XMLNode) i.next(), "ejb");
            if (uri != null) {
                uris.add(uri);
            }
        }
        return uris;
    }

    /**
     * The web element of the module whose web-uri is the WAR's name, or
     * null.
     */
    private XMLNode getWebModule() {
        if (application == null) {
            return null;
        }
        String ns = application.getName().getNamespaceUri();
        for (Iterator i = application.getChildren("module", ns); i.hasNext();) {
            Iterator webs = ((XMLNode) i.next()).getChildren("web", ns);
            if (webs.hasNext()) {
                XMLNode web = (XMLNode) webs.next();
                if (warName.equals(text(web, "web-uri"))) {
                    return web;
                }
            }
        }
        return null;
    }

    /**
     * Adds an element in the namespace of application.xml.
     */
    private XMLNode addElement(XMLNode parent, String localName) {
        String ns = application.getName().getNamespaceUri();
        return parent.addChild(new XMLNode(ElementFactory.createXMLName(ns, localName)));
    }

    /**
     * The trimmed text of the node's first child of the local name in
     * the namespace of application.xml, or null.
     */
    private String text(XMLNode node, String localName) {
        Iterator i = node.getChildren(localName, application.getName().getNamespaceUri());
        if (!i.hasNext()) {
            return null;
        }
        String text = ((XMLNode) i.next()).getText();
        return text == null ? null : text.trim();
    }

    public static File createTempDir(File tmpDir, String prefix) throws IOException {
        File dir = File.createTempFile(prefix, "", tmpDir);
        dir.delete();
        if (!dir.mkdirs()) {
            throw new IOException("Can not create the directory " + dir);
        }
        return dir;
    }

    /**
     * Extracts the entries of the archive into the directory.
     */
    static void explode(File archive, File dir) throws IOException {
        JarFile jar = new JarFile(archive);
        try {
            for (Enumeration e = jar.entries(); e.hasMoreElements();) {
                JarEntry entry = (JarEntry) e.nextElement();
                File f = new File(dir, entry.getName());
                if (entry.isDirectory()) {
                    f.mkdirs();
                    continue;
                }
                f.getParentFile().mkdirs();
                OutputStream out = new FileOutputStream(f);
                try {
                    copy(jar.getInputStream(entry), out);
                }
                finally {
                    out.close();
                }
            }
        }
        finally {
            jar.close();
        }
    }

    /**
     * Writes the contents of the directory to the archive.
     */
    public static void archive(File dir, File archive) throws IOException {
        JarOutputStream out = new JarOutputStream(new FileOutputStream(archive));
        try {
            addEntries(out, dir, "");
        }
        finally {
            out.close();
        }
    }

    private static void addEntries(JarOutputStream out, File dir, String prefix)
        throws IOException {
        File[] files = dir.listFiles();
        Arrays.sort(files);
        for (int i = 0; i < files.length; i++) {
            String name = prefix + files[i].getName();
            if (files[i].isDirectory()) {
                out.putNextEntry(new JarEntry(name + "/"));
                out.closeEntry();
                addEntries(out, files[i], name + "/");
            }
            else {
                out.putNextEntry(new JarEntry(name));
                copy(new FileInputStream(files[i]), out);
                out.closeEntry();
            }
        }
    }

    /**
     * Copies the input, which it closes, to the output.
     */
    private static void copy(InputStream in, OutputStream out) throws IOException {
        try {
            byte[] buf = new byte[BUFFER_SIZE];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
        }
        finally {
            in.close();
        }
    }

    /**
     * Deletes the file, or the directory with all it holds.
     */
    public static void delete(File f) {
        File[] files = f.listFiles();
        for (int i = 0; files != null && i < files.length; i++) {
            delete(files[i]);
        }
        f.delete();
    }
}
