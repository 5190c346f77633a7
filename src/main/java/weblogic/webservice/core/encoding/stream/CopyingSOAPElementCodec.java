/*
 * Turns an arbitrary XML element into a SOAPElement and back. serialize takes an XMLNode or a DOM
 * Node, streams it and rewrites its outermost element under the requested name, copying
 * attributes, namespace declarations and all nested events unchanged. deserialize returns null for
 * an xsi:nil element and otherwise reads the whole element into a new SOAPElementImpl under the
 * requested name. Attribute values cannot be read as elements.
 */
package weblogic.webservice.core.encoding.stream;

import org.w3c.dom.Node;

import weblogic.webservice.core.soap.SOAPElementImpl;
import weblogic.xml.schema.binding.DeserializationContext;
import weblogic.xml.schema.binding.DeserializationException;
import weblogic.xml.schema.binding.JAXRPCCodecBase;
import weblogic.xml.schema.binding.RuntimeUtils;
import weblogic.xml.schema.binding.SerializationContext;
import weblogic.xml.schema.binding.SerializationException;
import weblogic.xml.stream.Attribute;
import weblogic.xml.stream.AttributeIterator;
import weblogic.xml.stream.ElementFactory;
import weblogic.xml.stream.StartElement;
import weblogic.xml.stream.XMLEvent;
import weblogic.xml.stream.XMLInputStream;
import weblogic.xml.stream.XMLInputStreamFactory;
import weblogic.xml.stream.XMLName;
import weblogic.xml.stream.XMLOutputStream;
import weblogic.xml.stream.XMLStreamException;
import weblogic.xml.xmlnode.XMLNode;

/**
 * Codec between an element of any type and a SOAPElement. Reading copies
 * the element, with its attributes and content, into a new SOAPElementImpl;
 * writing copies the attributes and content of the SOAPElement into an
 * element of the given name.
 */
public class CopyingSOAPElementCodec extends JAXRPCCodecBase {

  public CopyingSOAPElementCodec() {}

  public void serialize(Object obj, XMLName name, XMLOutputStream out,
                        SerializationContext context)
    throws SerializationException
  {
    try {
      if (obj == null) {
        // A null value is written as a nil element of the requested name rather than skipped.
        RuntimeUtils.serializeNullElement(name, out, context);
        return;
      }
      // Anything that is neither an XMLNode nor a DOM Node fails here with a ClassCastException.
      XMLInputStream in = (obj instanceof XMLNode)
        ? ((XMLNode) obj).stream()
        : XMLInputStreamFactory.newInstance().newInputStream((Node) obj);
      // Moves past any leading events to the first start element; if there is none, serialization
      // fails instead of writing an empty element.
      if (!in.skip(XMLEvent.START_ELEMENT))
        throw new SerializationException("no element in " + obj);

      StartElement start = (StartElement) in.next();
      // The source element's own name is dropped and the requested name is used for both the start
      // and the end tag.
      out.add(ElementFactory.createStartElement(name));
      for (AttributeIterator i = start.getAttributesAndNamespaces(); i.hasNext();) {
        out.add(i.next());
      }
      // The level counts the open elements of the source, starting at 1 for the start element
      // already consumed; for <a><b/>x</a> the start of b raises it to 2, the end of b lowers it
      // to 1 and both are copied, the text is copied, and the end of a lowers it to 0 and stops
      // the loop without being copied.
      int level = 1;
      XMLEvent event;
      while ((event = in.next()) != null) {
        if (event.isStartElement()) {
          level++;
        } else if (event.isEndElement() && --level == 0) {
          break;
        }
        out.add(event);
      }
      // Written even when the stream ran out before the source element closed.
      out.add(ElementFactory.createEndElement(name));
    } catch (XMLStreamException e) {
      throw new SerializationException("stream error", e);
    }
  }

  public Object deserialize(XMLName name, XMLInputStream in,
                            DeserializationContext context)
    throws DeserializationException
  {
    try {
      if (!in.skip(XMLEvent.START_ELEMENT))
        throw new DeserializationException("no element to read for " + name);
      // peek leaves the start element in the stream, so either skipElement or read below still
      // consumes the whole element.
      if (RuntimeUtils.checkForXsiNil((StartElement) in.peek())) {
        in.skipElement();
        return null;
      }
      SOAPElementImpl element = new SOAPElementImpl(name);
      element.read(in);
      return element;
    } catch (XMLStreamException e) {
      throw new DeserializationException("stream error", e);
    }
  }

  public Object deserialize(XMLName name, Attribute att,
                            DeserializationContext context)
    throws DeserializationException
  {
    throw new DeserializationException("Not supported.");
  }
}
