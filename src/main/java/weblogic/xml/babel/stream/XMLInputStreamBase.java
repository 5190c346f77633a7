package weblogic.xml.babel.stream;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamConstants;
import javax.xml.stream.XMLStreamReader;

import org.xml.sax.InputSource;

import weblogic.xml.stream.ElementFactory;
import weblogic.xml.stream.ElementFilter;
import weblogic.xml.stream.Location;
import weblogic.xml.stream.XMLEvent;
import weblogic.xml.stream.XMLInputStream;
import weblogic.xml.stream.XMLName;
import weblogic.xml.stream.XMLStreamException;
import weblogic.xml.stream.events.AttributeImpl;
import weblogic.xml.stream.events.ChangePrefixMappingEvent;
import weblogic.xml.stream.events.CharacterDataEvent;
import weblogic.xml.stream.events.CommentEvent;
import weblogic.xml.stream.events.EndDocumentEvent;
import weblogic.xml.stream.events.EndElementEvent;
import weblogic.xml.stream.events.EndPrefixMappingEvent;
import weblogic.xml.stream.events.LocationImpl;
import weblogic.xml.stream.events.Name;
import weblogic.xml.stream.events.ProcessingInstructionEvent;
import weblogic.xml.stream.events.StartDocumentEvent;
import weblogic.xml.stream.events.StartElementEvent;
import weblogic.xml.stream.events.StartPrefixMappingEvent;

/**
 * An XMLInputStream read from a document by a javax.xml.stream parser.
 * The events are read ahead into a buffer, so that sub streams can be
 * taken without moving on.  Namespace declarations come as prefix mapping
 * events before the start tag that makes them and after its end tag.
 *
 * Subclasses that make their events otherwise add them with the protected
 * methods.
 */
public class XMLInputStreamBase implements XMLInputStream {

  private XMLStreamReader reader;
  private Closeable source;
  private boolean started;
  private ElementFilter filter;

  // the events read ahead are buffer[head..]
  private ArrayList buffer = new ArrayList();
  private int head;

  // per open element: the bindings in scope and the prefixes it declares
  private ArrayList scopes = new ArrayList();
  private ArrayList declared = new ArrayList();
  private Map outerScope = Collections.EMPTY_MAP;

  public XMLInputStreamBase() {}

  XMLInputStreamBase(XMLStreamReader reader, Closeable source,
                     ElementFilter filter) {
    this.reader = reader;
    this.source = source;
    this.filter = filter;
  }

  /** a stream over the given events */
  protected XMLInputStreamBase(List events) {
    buffer.addAll(events);
  }

  /** starts reading the document of the input source */
  public void open(InputSource input) throws XMLStreamException {
    try {
      String systemId = input.getSystemId();
      XMLInputFactory factory = newInputFactory();
      if (input.getCharacterStream() != null) {
        reader = factory.createXMLStreamReader(systemId,
                                               input.getCharacterStream());
      } else if (input.getByteStream() != null) {
        reader = factory.createXMLStreamReader(systemId,
                                               input.getByteStream());
      } else {
        InputStream in = new URL(systemId).openStream();
        source = in;
        reader = factory.createXMLStreamReader(systemId, in);
      }
    } catch (IOException e) {
      throw new XMLStreamException(e.getMessage(), e);
    } catch (javax.xml.stream.XMLStreamException e) {
      throw new XMLStreamException(e.getMessage(), e);
    }
  }

  static XMLInputFactory newInputFactory() {
    XMLInputFactory factory = XMLInputFactory.newInstance();
    factory.setProperty(XMLInputFactory.IS_COALESCING, Boolean.TRUE);
    factory.setProperty(XMLInputFactory.IS_NAMESPACE_AWARE, Boolean.TRUE);
    return factory;
  }

  public XMLEvent next() throws XMLStreamException {
    if (!available(0)) return null;
    XMLEvent event = (XMLEvent) buffer.get(head);
    buffer.set(head++, null);
    if (head == buffer.size()) {
      buffer.clear();
      head = 0;
    }
    return event;
  }

  public boolean hasNext() throws XMLStreamException {
    return available(0);
  }

  public XMLEvent peek() throws XMLStreamException {
    return available(0) ? (XMLEvent) buffer.get(head) : null;
  }

  public void skip() throws XMLStreamException {
    next();
  }

  public boolean skip(int eventTypes) throws XMLStreamException {
    XMLEvent event = peek();
    while (event != null && (event.getType() & eventTypes) == 0) {
      next();
      event = peek();
    }
    return event != null;
  }

  public boolean skip(XMLName name, int eventTypes) throws XMLStreamException {
    while (skip(eventTypes)) {
      XMLEvent event = peek();
      if (event.hasName()
          && name.getLocalName().equals(event.getName().getLocalName())) {
        return true;
      }
      next();
    }
    return false;
  }

  public void skipElement() throws XMLStreamException {
    XMLEvent event = next();
    if (event == null || !event.isStartElement()) return;
    int level = 1;
    while (level > 0 && (event = next()) != null) {
      if (event.isStartElement()) {
        level++;
      } else if (event.isEndElement()) {
        level--;
      }
    }
  }

  public XMLInputStream getSubStream() throws XMLStreamException {
    XMLEvent event = peek();
    if (event == null || !event.isStartElement()) {
      throw new XMLStreamException("no start element to take a sub stream of: "
                                   + event);
    }
    int level = 0;
    int i = 0;
    for (; available(i); i++) {
      event = (XMLEvent) buffer.get(head + i);
      if (event.isStartElement()) {
        level++;
      } else if (event.isEndElement() && --level == 0) {
        i++;
        break;
      }
    }
    return new XMLInputStreamBase(buffer.subList(head, head + i));
  }

  public void close() throws XMLStreamException {
    buffer.clear();
    head = 0;
    closeSource();
  }

  /** puts the events back in front of the events still to be read */
  protected void pushBack(List events) {
    buffer.addAll(head, events);
  }

  // true when there are more than i events read ahead
  private boolean available(int i) throws XMLStreamException {
    while (buffer.size() - head <= i) {
      if (!fill()) return false;
    }
    return true;
  }

  /**
   * Reads on and adds the events read (maybe none).
   *
   * @return false at the end of the input
   */
  protected boolean fill() throws XMLStreamException {
    if (reader == null) return false;
    try {
      if (!started) {
        started = true;
        add(new StartDocumentEvent(reader.getVersion(),
                                   reader.getCharacterEncodingScheme(),
                                   location()));
        return true;
      }
      if (!reader.hasNext()) {
        closeSource();
        return false;
      }
      switch (reader.next()) {
      case XMLStreamConstants.START_ELEMENT:
        startElement();
        break;
      case XMLStreamConstants.END_ELEMENT:
        endElement(createName(reader.getNamespaceURI(), reader.getLocalName(),
                              reader.getPrefix()), location());
        break;
      case XMLStreamConstants.CHARACTERS:
      case XMLStreamConstants.CDATA:
      case XMLStreamConstants.SPACE:
        characters(reader.getText(), location());
        break;
      case XMLStreamConstants.COMMENT:
        add(new CommentEvent(reader.getText(), location()));
        break;
      case XMLStreamConstants.PROCESSING_INSTRUCTION:
        add(new ProcessingInstructionEvent(reader.getPITarget(),
                                           reader.getPIData(), location()));
        break;
      case XMLStreamConstants.END_DOCUMENT:
        add(new EndDocumentEvent());
        break;
      default:
        // DTD and entity declarations are not passed on
        break;
      }
      return true;
    } catch (javax.xml.stream.XMLStreamException e) {
      throw new XMLStreamException(e.getMessage(), e);
    }
  }

  private void startElement() {
    int n = reader.getNamespaceCount();
    List prefixes = new ArrayList(n);
    List uris = new ArrayList(n);
    for (int i = 0; i < n; i++) {
      String prefix = reader.getNamespacePrefix(i);
      String uri = reader.getNamespaceURI(i);
      prefixes.add(prefix == null ? "" : prefix);
      uris.add(uri == null ? "" : uri);
    }
    n = reader.getAttributeCount();
    List atts = new ArrayList(n);
    for (int i = 0; i < n; i++) {
      XMLName name = createName(reader.getAttributeNamespace(i),
                                reader.getAttributeLocalName(i),
                                reader.getAttributePrefix(i));
      atts.add(new AttributeImpl(name, reader.getAttributeValue(i)));
    }
    startElement(createName(reader.getNamespaceURI(), reader.getLocalName(),
                            reader.getPrefix()),
                 prefixes, uris, atts, location());
  }

  private Location location() {
    javax.xml.stream.Location l = reader.getLocation();
    return (l == null) ? null
      : new LocationImpl(l.getLineNumber(), l.getColumnNumber());
  }

  private void closeSource() throws XMLStreamException {
    try {
      if (reader != null) reader.close();
      if (source != null) source.close();
    } catch (javax.xml.stream.XMLStreamException e) {
      throw new XMLStreamException(e.getMessage(), e);
    } catch (IOException e) {
      throw new XMLStreamException(e.getMessage(), e);
    } finally {
      reader = null;
      source = null;
    }
  }

  //========================================================================
  // Making events
  //========================================================================

  /** adds an event, unless the filter drops it */
  protected void add(XMLEvent event) {
    if (filter == null || filter.accept(event)) buffer.add(event);
  }

  /**
   * Sets the namespace bindings in scope outside the first element,
   * prefix ("" for the default namespace) to URI.
   */
  protected void setOuterNamespaces(Map namespaces) {
    outerScope = namespaces;
  }

  /**
   * Adds the prefix mapping events of the namespace declarations, then the
   * start tag.
   *
   * @param prefixes the declared prefixes, "" for the default namespace
   * @param uris the declared namespace URIs, "" for none
   * @param attributes the attributes, without namespace declarations
   */
  protected void startElement(XMLName name, List prefixes, List uris,
                              List attributes, Location location) {
    Map outer = scopes.isEmpty()
      ? outerScope : (Map) scopes.get(scopes.size() - 1);
    Map scope = outer;
    List namespaces = new ArrayList(prefixes.size());
    for (int i = 0; i < prefixes.size(); i++) {
      String prefix = (String) prefixes.get(i);
      String uri = (String) uris.get(i);
      String old = (String) outer.get(prefix);
      if (old != null && !old.equals(uri)) {
        add(new ChangePrefixMappingEvent(prefix, old, uri));
      } else {
        add(new StartPrefixMappingEvent(prefix, uri));
      }
      if (scope == outer) scope = new HashMap(outer);
      scope.put(prefix, uri);
      namespaces.add(ElementFactory.createNamespaceAttribute(prefix, uri));
    }
    add(new StartElementEvent(name, attributes, namespaces, scope, location));
    scopes.add(scope);
    declared.add(prefixes);
  }

  /**
   * Adds the end tag, then the end prefix mapping events of the
   * declarations made on its start tag.
   */
  protected void endElement(XMLName name, Location location) {
    add(new EndElementEvent(name, location));
    if (scopes.isEmpty()) return;
    scopes.remove(scopes.size() - 1);
    List prefixes = (List) declared.remove(declared.size() - 1);
    for (int i = 0; i < prefixes.size(); i++) {
      add(new EndPrefixMappingEvent((String) prefixes.get(i)));
    }
  }

  /** adds text, of type SPACE if it is whitespace only */
  protected void characters(String text, Location location) {
    if (text.length() == 0) return;
    int type = XMLEvent.SPACE;
    for (int i = 0; i < text.length(); i++) {
      char c = text.charAt(i);
      if (c != ' ' && c != '\t' && c != '\r' && c != '\n') {
        type = XMLEvent.CHARACTERS;
        break;
      }
    }
    add(new CharacterDataEvent(type, text, location));
  }

  /** makes a name; an empty namespace URI or prefix becomes null */
  protected static XMLName createName(String namespaceUri, String localName,
                                      String prefix) {
    if (namespaceUri != null && namespaceUri.length() == 0) namespaceUri = null;
    if (prefix != null && prefix.length() == 0) prefix = null;
    return new Name(namespaceUri, localName, prefix);
  }
}
