package weblogic.management.descriptors.webservice;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import weblogic.xml.stream.ElementFactory;
import weblogic.xml.stream.XMLInputStreamFactory;
import weblogic.xml.stream.XMLName;
import weblogic.xml.stream.XMLOutputStream;
import weblogic.xml.stream.XMLOutputStreamFactory;
import weblogic.xml.stream.XMLStreamException;
import weblogic.xml.stream.events.StartDocumentEvent;
import weblogic.xml.xmlnode.XMLNode;

/**
 * The deployment descriptor of a web-service WAR, WEB-INF/web-services.xml:
 * the web services it holds.  It is read from and written to this form
 * (elements in no namespace; a type-mapping as autotype writes it may keep
 * its namespace):
 *
 * <pre>
 * &lt;web-services&gt;
 *   &lt;web-service name="..." uri="/..." targetNamespace="..."&gt;
 *     &lt;types&gt; the XML Schemas of the types &lt;/types&gt;
 *     &lt;type-mapping&gt; type-mapping-entry elements &lt;/type-mapping&gt;
 *     &lt;components&gt;
 *       &lt;java-class name="..." class-name="..."/&gt;
 *       &lt;stateful-java-class name="..." class-name="..."/&gt;
 *       &lt;stateless-ejb name="..."&gt;
 *         &lt;ejb-link path="jar#ejb-name"/&gt; or &lt;jndi-name path="..."/&gt;
 *       &lt;/stateless-ejb&gt;
 *     &lt;/components&gt;
 *     &lt;operations&gt;
 *       &lt;operation name="..." component="..." method="..."&gt;
 *         &lt;params&gt;
 *           &lt;param name="..."/&gt; ... &lt;return-param name="..."/&gt;
 *         &lt;/params&gt;
 *       &lt;/operation&gt;
 *     &lt;/operations&gt;
 *   &lt;/web-service&gt;
 * &lt;/web-services&gt;
 * </pre>
 */
public class WebServicesMBean {

    private WebServiceMBean[] webServices = new WebServiceMBean[0];

    public WebServicesMBean() {
    }

    WebServicesMBean(XMLNode node) {
        XMLNode[] nodes = children(node, "web-service");
        webServices = new WebServiceMBean[nodes.length];
        for (int i = 0; i < nodes.length; i++) {
            webServices[i] = new WebServiceMBean(nodes[i]);
        }
    }

    public WebServiceMBean[] getWebServices() {
        return webServices;
    }

    public void setWebServices(WebServiceMBean[] webServices) {
        this.webServices = webServices;
    }

    /**
     * Reads a web-services.xml document.
     */
    public static WebServicesMBean read(InputStream in) throws IOException {
        XMLNode node = new XMLNode();
        node.read(XMLInputStreamFactory.newInstance().newInputStream(in));
        return new WebServicesMBean(node);
    }

    /**
     * Writes this descriptor as a web-services.xml document, in UTF-8.
     */
    public void write(OutputStream stream) throws IOException {
        Writer writer = new OutputStreamWriter(stream, "UTF-8");
        XMLOutputStream out =
            XMLOutputStreamFactory.newInstance().newDebugOutputStream(writer);
        out.add(new StartDocumentEvent());
        start(out, "web-services", new String[0]);
        for (int i = 0; i < webServices.length; i++) {
            webServices[i].write(out);
        }
        end(out, "web-services");
        out.flush();
        writer.write("\n");
        writer.flush();
    }

    /**
     * The child elements of the local name, in any namespace.
     */
    static XMLNode[] children(XMLNode node, String localName) {
        List list = new ArrayList();
        if (node != null) {
            for (Iterator i = node.getChildren(); i.hasNext();) {
                XMLNode child = (XMLNode) i.next();
                XMLName name = child.getName();
                if (name != null && localName.equals(name.getLocalName())) {
                    list.add(child);
                }
            }
        }
        return (XMLNode[]) list.toArray(new XMLNode[list.size()]);
    }

    /**
     * The first child element of the local name, or null.
     */
    static XMLNode child(XMLNode node, String localName) {
        XMLNode[] nodes = children(node, localName);
        return nodes.length == 0 ? null : nodes[0];
    }

    /**
     * Writes a start tag with the attributes (name, value, ...) that have
     * a value.
     */
    static void start(XMLOutputStream out, String name, String[] attributes)
        throws XMLStreamException {
        out.add(ElementFactory.createStartElement(ElementFactory.createXMLName(name)));
        for (int i = 0; i < attributes.length; i += 2) {
            if (attributes[i + 1] != null) {
                out.add(ElementFactory.createAttribute(attributes[i], attributes[i + 1]));
            }
        }
    }

    static void end(XMLOutputStream out, String name) throws XMLStreamException {
        out.add(ElementFactory.createEndElement(ElementFactory.createXMLName(name)));
    }
}
