package weblogic.xml.xmlnode;

import java.util.ArrayList;

import weblogic.xml.stream.Attribute;
import weblogic.xml.stream.CharacterData;
import weblogic.xml.stream.StartElement;
import weblogic.xml.stream.XMLEvent;
import weblogic.xml.stream.XMLInputStream;
import weblogic.xml.stream.XMLOutputStream;
import weblogic.xml.stream.XMLStreamException;

/**
 * Builds the elements written to it as children of a node.  Each element
 * is made by the createChild() of its parent node.
 */
public class XMLNodeOutputStream implements XMLOutputStream {

  private final ArrayList open = new ArrayList();
  private XMLNode last;   // the node of the last start tag

  public XMLNodeOutputStream(XMLNode root) {
    open.add(root);
  }

  public void add(XMLEvent event) throws XMLStreamException {
    XMLNode top = (XMLNode) open.get(open.size() - 1);
    switch (event.getType()) {
    case XMLEvent.START_ELEMENT:
      XMLNode child = top.createChild(event.getName());
      child.setStart((StartElement) event);
      top.addChild(child);
      open.add(child);
      last = child;
      break;
    case XMLEvent.END_ELEMENT:
      if (open.size() == 1) {
        throw new XMLStreamException("end element without a start element");
      }
      open.remove(open.size() - 1);
      last = null;
      break;
    case XMLEvent.SPACE:
      // no text between the elements of a node that only holds elements
      if (top.getName() == null) break;
      // fall through
    case XMLEvent.CHARACTERS:
      top.addText(((CharacterData) event).getContent());
      last = null;
      break;
    default:
      // comments, processing instructions, documents and prefix mappings
      // have no nodes
      break;
    }
  }

  public void add(XMLInputStream stream) throws XMLStreamException {
    XMLEvent event;
    while ((event = stream.next()) != null) add(event);
  }

  /** adds an attribute or namespace declaration to the last start tag */
  public void add(Attribute attribute) throws XMLStreamException {
    if (last == null) {
      throw new XMLStreamException("attribute " + attribute
                                   + " does not follow a start element");
    }
    last.addAttributeOrNamespace(attribute);
  }

  public void flush() throws XMLStreamException {}

  public void close() throws XMLStreamException {}
}
