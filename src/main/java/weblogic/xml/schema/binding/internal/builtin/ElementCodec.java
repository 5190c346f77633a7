/*
 * Reads a DOM Element by copying a stream of events into a new Document and returning that
 * Document's root element. Serialization, getDocument, isServer and process all come from
 * DocumentCodec, and attribute input is not supported.
 */
package weblogic.xml.schema.binding.internal.builtin;

import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;

import weblogic.xml.schema.binding.DeserializationContext;
import weblogic.xml.schema.binding.DeserializationException;
import weblogic.xml.stream.Attribute;
import weblogic.xml.stream.XMLEvent;
import weblogic.xml.stream.XMLInputStream;
import weblogic.xml.stream.XMLName;
import weblogic.xml.stream.XMLOutputStream;
import weblogic.xml.stream.XMLOutputStreamFactory;
import weblogic.xml.stream.XMLStreamException;
import weblogic.xml.stream.util.XMLSubStreamBase;

/**
 *
 * A codec for serializing and deserializing the org.w3c.dom.Element class.
 */
public class ElementCodec extends DocumentCodec {

  public ElementCodec() {}

  @Override
  public Object deserialize(XMLName name, XMLInputStream xmlIn, DeserializationContext context)
      throws DeserializationException {
    try {
      Document document = getDocument();
      XMLOutputStream xmlOut = XMLOutputStreamFactory.newInstance().newOutputStream(document);
      xmlIn.skip(XMLEvent.START_ELEMENT);
      // next() consumes the start element found by skip, and its name is handed to process.
      // process stops after writing the end tag that brings its count of same-named start tags
      // back down from 1.
      process(xmlIn.next().getName(), new XMLSubStreamBase(xmlIn), xmlOut);
      xmlIn.skip(XMLEvent.END_ELEMENT);
      xmlIn.next();

      // getDocumentElement returns the root element built from the copied events, and that Element
      // is returned instead of the Document.
      return document.getDocumentElement();

    } catch (ParserConfigurationException e) {
      throw new DeserializationException("Failed to deserialize Element.");
    } catch (XMLStreamException e) {
      throw new DeserializationException("Failed to deserialize Element.");
    }
  }

  @Override
  public Object deserialize(XMLName name, Attribute attr, DeserializationContext context)
      throws DeserializationException {
    throw new DeserializationException("Not supported.");
  }
}
