package weblogic.xml.babel.stream;

import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.xml.stream.XMLOutputFactory;
import javax.xml.stream.XMLStreamWriter;

import weblogic.xml.stream.Attribute;
import weblogic.xml.stream.AttributeIterator;
import weblogic.xml.stream.CharacterData;
import weblogic.xml.stream.Comment;
import weblogic.xml.stream.ProcessingInstruction;
import weblogic.xml.stream.StartDocument;
import weblogic.xml.stream.StartElement;
import weblogic.xml.stream.XMLEvent;
import weblogic.xml.stream.XMLInputStream;
import weblogic.xml.stream.XMLName;
import weblogic.xml.stream.XMLOutputStream;
import weblogic.xml.stream.XMLStreamException;
import weblogic.xml.stream.events.AttributeImpl;

/**
 * An XMLOutputStream on a javax.xml.stream writer.  Names are written with
 * the prefixes they have, and the namespace declarations of the start tags
 * and of the namespace attributes added are written as they are.  A
 * declaration is added only where a name would otherwise be written in a
 * namespace that is not bound to its prefix.
 *
 * A start tag is written when the event after it comes, so attributes
 * can be added to it until then.  Document and prefix mapping events that
 * come after the first event are not written.
 */
public class XMLOutputStreamBase implements XMLOutputStream {

  private static final String XML_URI = "http://www.w3.org/XML/1998/namespace";

  private final XMLStreamWriter out;
  private final XMLWriter writer;   // null when building a DOM

  // per open element: the namespaces it declares, prefix to URI
  private final ArrayList scopes = new ArrayList();

  // the start tag added last, not written yet
  private XMLName pendingName;
  private Map pendingNamespaces = new LinkedHashMap();
  private List pendingAttributes = new ArrayList();

  private boolean written;   // anything written yet
  private boolean lastText;  // the last thing written was text
  private boolean lastEnd;   // the last thing written was not a start tag

  public XMLOutputStreamBase(XMLWriter writer) throws XMLStreamException {
    this(createWriter(writer.getWriter()), writer);
  }

  XMLOutputStreamBase(XMLStreamWriter out, XMLWriter writer) {
    this.out = out;
    this.writer = writer;
  }

  private static XMLStreamWriter createWriter(Writer writer)
    throws XMLStreamException {
    try {
      return XMLOutputFactory.newInstance().createXMLStreamWriter(writer);
    } catch (javax.xml.stream.XMLStreamException e) {
      throw new XMLStreamException(e.getMessage(), e);
    }
  }

  public void add(XMLEvent event) throws XMLStreamException {
    try {
      switch (event.getType()) {
      case XMLEvent.START_ELEMENT:
        closeStart(false);
        pendingName = event.getName();
        AttributeIterator atts =
          ((StartElement) event).getAttributesAndNamespaces();
        while (atts.hasNext()) addAttribute(atts.next());
        break;
      case XMLEvent.END_ELEMENT:
        endElement();
        break;
      case XMLEvent.CHARACTERS:
      case XMLEvent.SPACE:
        characters(((CharacterData) event).getContent(),
                   event.getType() == XMLEvent.SPACE);
        break;
      case XMLEvent.COMMENT:
        closeStart(false);
        indent(scopes.size());
        out.writeComment(((Comment) event).getContent());
        wrote(false);
        break;
      case XMLEvent.PROCESSING_INSTRUCTION:
        closeStart(false);
        indent(scopes.size());
        ProcessingInstruction pi = (ProcessingInstruction) event;
        if (pi.getData() == null) {
          out.writeProcessingInstruction(pi.getTarget());
        } else {
          out.writeProcessingInstruction(pi.getTarget(), pi.getData());
        }
        wrote(false);
        break;
      case XMLEvent.START_DOCUMENT:
        if (!written && writer != null) {
          startDocument((StartDocument) event);
        }
        break;
      default:
        // END_DOCUMENT and prefix mappings: the declarations travel with
        // the start tags
        break;
      }
    } catch (javax.xml.stream.XMLStreamException e) {
      throw new XMLStreamException(e.getMessage(), e);
    }
  }

  public void add(XMLInputStream stream) throws XMLStreamException {
    XMLEvent event;
    while ((event = stream.next()) != null) add(event);
  }

  public void add(Attribute attribute) throws XMLStreamException {
    if (pendingName == null) {
      throw new XMLStreamException("attribute " + attribute
                                   + " does not follow a start element");
    }
    addAttribute(attribute);
  }

  /** writes out the start tag still open; the underlying Writer stays open */
  public void flush() throws XMLStreamException {
    try {
      closeStart(false);
      out.flush();
    } catch (javax.xml.stream.XMLStreamException e) {
      throw new XMLStreamException(e.getMessage(), e);
    }
  }

  public void close() throws XMLStreamException {
    flush();
    try {
      out.close();
    } catch (javax.xml.stream.XMLStreamException e) {
      throw new XMLStreamException(e.getMessage(), e);
    }
  }

  private void addAttribute(Attribute att) {
    String prefix = AttributeImpl.getDeclaredPrefix(att);
    if (prefix == null) {
      pendingAttributes.add(att);
    } else if (!pendingNamespaces.containsKey(prefix)) {
      String uri = att.getValue();
      pendingNamespaces.put(prefix, uri == null ? "" : uri);
    }
  }

  private void startDocument(StartDocument doc)
    throws javax.xml.stream.XMLStreamException {
    String version = doc.getVersion();
    if (version == null) version = "1.0";
    String encoding = doc.getCharacterEncodingScheme();
    if (writer.getWriter() instanceof OutputStreamWriter) {
      // declare what the bytes are really written in
      String name = ((OutputStreamWriter) writer.getWriter()).getEncoding();
      encoding = Charset.forName(name).name();
    }
    if (encoding == null) {
      out.writeStartDocument(version);
    } else {
      out.writeStartDocument(encoding, version);
    }
    wrote(false);
  }

  private void endElement() throws javax.xml.stream.XMLStreamException {
    if (pendingName != null) {
      closeStart(true);
    } else {
      if (scopes.isEmpty()) {
        throw new javax.xml.stream.XMLStreamException(
          "end element without a start element");
      }
      if (lastEnd) indent(scopes.size() - 1);
      out.writeEndElement();
    }
    scopes.remove(scopes.size() - 1);
    wrote(false);
  }

  private void characters(String content, boolean space)
    throws javax.xml.stream.XMLStreamException {
    boolean topLevel = scopes.isEmpty() && pendingName == null;
    if (space && (topLevel
                  || (writer != null && writer.getNormalizeWhiteSpace()))) {
      return;
    }
    closeStart(false);
    out.writeCharacters(content);
    wrote(true);
  }

  private void wrote(boolean text) {
    written = true;
    lastText = text;
    lastEnd = !text;
  }

  private void indent(int depth) throws javax.xml.stream.XMLStreamException {
    if (writer == null || !writer.isIndenting() || !written || lastText) {
      return;
    }
    StringBuffer sb = new StringBuffer("\n");
    for (int i = 0; i < depth; i++) sb.append("  ");
    out.writeCharacters(sb.toString());
  }

  /** writes the pending start tag, with its end tag if asked */
  private void closeStart(boolean pendingEnd)
    throws javax.xml.stream.XMLStreamException {
    if (pendingName == null) return;
    // a DOM gets empty elements as start and end
    boolean empty = pendingEnd && writer != null;
    XMLName name = pendingName;
    Map decls = pendingNamespaces;
    List atts = pendingAttributes;
    pendingName = null;
    pendingNamespaces = new LinkedHashMap();
    pendingAttributes = new ArrayList();

    indent(scopes.size());
    scopes.add(decls);

    String prefix = nonNull(name.getPrefix());
    String uri = nonNull(name.getNamespaceUri());
    if (!uri.equals(nonNull(lookup(prefix)))
        && (prefix.length() == 0 || uri.length() > 0)) {
      decls.put(prefix, uri);
    }

    // settle the prefixes of the attributes before writing the declarations
    int n = atts.size();
    String[] prefixes = new String[n];
    String[] uris = new String[n];
    for (int i = 0; i < n; i++) {
      XMLName an = ((Attribute) atts.get(i)).getName();
      String p = nonNull(an.getPrefix());
      String u = nonNull(an.getNamespaceUri());
      if ("xml".equals(p)) {
        u = XML_URI;
      } else if (u.length() == 0) {
        if (p.length() > 0) u = nonNull(lookup(p));
      } else if (p.length() == 0
                 || (decls.containsKey(p) && !u.equals(decls.get(p)))) {
        p = prefixFor(u, decls);
      } else if (!u.equals(lookup(p))) {
        decls.put(p, u);
      }
      prefixes[i] = p;
      uris[i] = u;
    }

    if (empty) {
      out.writeEmptyElement(prefix, name.getLocalName(), uri);
    } else {
      out.writeStartElement(prefix, name.getLocalName(), uri);
    }
    for (Iterator i = decls.entrySet().iterator(); i.hasNext();) {
      Map.Entry e = (Map.Entry) i.next();
      String p = (String) e.getKey();
      if (p.length() == 0) {
        out.writeDefaultNamespace((String) e.getValue());
      } else {
        out.writeNamespace(p, (String) e.getValue());
      }
    }
    for (int i = 0; i < n; i++) {
      Attribute att = (Attribute) atts.get(i);
      String local = att.getName().getLocalName();
      String value = nonNull(att.getValue());
      if (uris[i].length() > 0) {
        out.writeAttribute(prefixes[i], uris[i], local, value);
      } else if (prefixes[i].length() > 0) {
        out.writeAttribute(prefixes[i] + ':' + local, value);
      } else {
        out.writeAttribute(local, value);
      }
    }
    if (empty) {
      out.writeCharacters("");     // ends the tag
    } else if (pendingEnd) {
      out.writeEndElement();
    }
    written = true;
    lastText = false;
    lastEnd = false;
  }

  /** the URI bound to the prefix by the open elements, or null */
  private String lookup(String prefix) {
    for (int i = scopes.size() - 1; i >= 0; i--) {
      String uri = (String) ((Map) scopes.get(i)).get(prefix);
      if (uri != null) return uri;
    }
    return null;
  }

  /** a prefix bound to the URI, declared on the tag if need be */
  private String prefixFor(String uri, Map decls) {
    for (int i = scopes.size() - 1; i >= 0; i--) {
      Iterator it = ((Map) scopes.get(i)).entrySet().iterator();
      while (it.hasNext()) {
        Map.Entry e = (Map.Entry) it.next();
        String p = (String) e.getKey();
        if (p.length() > 0 && uri.equals(e.getValue())
            && uri.equals(lookup(p))) {
          return p;
        }
      }
    }
    String p;
    for (int k = 0; ; k++) {
      p = "ns" + k;
      if (lookup(p) == null) break;
    }
    decls.put(p, uri);
    return p;
  }

  private static String nonNull(String s) {
    return (s == null) ? "" : s;
  }
}
