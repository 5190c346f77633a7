/*
 * Reads a DocumentFragment by replaying a stream of XML events into a fragment created from a new
 * Document; serialization is inherited from DocumentCodec. Its process differs from the parent's:
 * start and end tags matching the given name are dropped, so only their content reaches the
 * output.
 */
package weblogic.xml.schema.binding.internal.builtin;

import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.DocumentFragment;

import weblogic.xml.schema.binding.DeserializationContext;
import weblogic.xml.schema.binding.DeserializationException;
import weblogic.xml.stream.XMLEvent;
import weblogic.xml.stream.XMLInputStream;
import weblogic.xml.stream.XMLName;
import weblogic.xml.stream.XMLOutputStream;
import weblogic.xml.stream.XMLOutputStreamFactory;
import weblogic.xml.stream.XMLStreamException;
import weblogic.xml.stream.util.XMLSubStreamBase;

/**
 *
 * A codec for serializing and deserializing the org.w3c.dom.DocumentFragment class.
 */
public class DocumentFragmentCodec extends DocumentCodec {

  public DocumentFragmentCodec() {}

  public Object deserialize(XMLName name, XMLInputStream xmlIn, DeserializationContext context)
      throws DeserializationException {
    try {
      Document document = getDocument();
      DocumentFragment fragment = document.createDocumentFragment();
      XMLOutputStream xmlOut = XMLOutputStreamFactory.newInstance().newOutputStream(document,fragment);
      // Unlike DocumentCodec, the start element is not consumed here, so process sees it, matches
      // it against name and drops it. Here name is the caller's element name rather than one read
      // from the stream.
      xmlIn.skip(XMLEvent.START_ELEMENT);
      process(name, new XMLSubStreamBase(xmlIn), xmlOut);
      // Only positions xmlIn at the next end element; unlike DocumentCodec, it does not consume
      // it.
      xmlIn.skip(XMLEvent.END_ELEMENT);

      return fragment;

    } catch (ParserConfigurationException e) {
      throw new DeserializationException("Failed to deserialize DocumentFragment.");
    } catch (XMLStreamException e) {
      throw new DeserializationException("Failed to deserialize DocumentFragment.");
    }
  }

  /**
   * Uses the same depth counting as DocumentCodec.process, but every start or end tag whose local
   * name and namespace equal name is left out of the output, nested ones included. The loop stops
   * at the end tag that closes depth 1. Example with name W: <W><x/></W> writes only <x/>. name
   * must be non-null, since it is never taken from the stream.
   */
  protected void  process (XMLName name, XMLInputStream in, XMLOutputStream out)
      throws XMLStreamException, ParserConfigurationException {

    XMLName nameTofind = name;
    int match = 0;
    while (in.hasNext())  {
      XMLEvent event = in.next();
      XMLName curName = event.getName();
      if ((event.isStartElement() || event.isEndElement()) &&
          curName.getLocalName().equals(nameTofind.getLocalName())) {
        // found a token within interesting name space :-)
        String theURI = nameTofind.getNamespaceUri();
        String eventURI = curName.getNamespaceUri();
        if ((theURI == null && eventURI == null) ||
            (theURI != null && theURI.equals(eventURI))) {
          // found a matching token
          if (event.isStartElement()) {
            ++match;
            continue;
          } else {
            // terminate event sequence
            if (match==1) {
              // we are done now
              break;
            }
            --match;
            continue;
          }
        }
        // same local name in another namespace: the event is kept
        out.add(event);
        continue;
      }
      // if event is not an interesting token just trasfer it into the out stream
      out.add(event);
    } // while
    out.flush();
  }
}
