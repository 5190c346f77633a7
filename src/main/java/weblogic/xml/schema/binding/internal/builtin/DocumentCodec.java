/*
 * Converts a DOM Document to and from a stream of XML events. serialize replays the DOM node as
 * events, drops its leading start-document and processing-instruction events, and wraps the rest
 * in a parentName element unless the context's encoding is literal. deserialize builds an empty
 * namespace-aware Document with getDocument. process then copies events into that Document until
 * the element it started on is closed. getDocument, isServer and process are protected so the
 * DocumentFragment and Element codecs can reuse or replace them.
 */
package weblogic.xml.schema.binding.internal.builtin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Node;

import weblogic.xml.jaxp.WebLogicDocumentBuilderFactory;
import weblogic.xml.schema.binding.DeserializationContext;
import weblogic.xml.schema.binding.DeserializationException;
import weblogic.xml.schema.binding.EncodingStyle;
import weblogic.xml.schema.binding.JAXRPCCodecBase;
import weblogic.xml.schema.binding.RuntimeUtils;
import weblogic.xml.schema.binding.SerializationContext;
import weblogic.xml.schema.binding.SerializationException;
import weblogic.xml.stream.Attribute;
import weblogic.xml.stream.ElementFactory;
import weblogic.xml.stream.XMLEvent;
import weblogic.xml.stream.XMLInputStream;
import weblogic.xml.stream.XMLInputStreamFactory;
import weblogic.xml.stream.XMLName;
import weblogic.xml.stream.XMLOutputStream;
import weblogic.xml.stream.XMLOutputStreamFactory;
import weblogic.xml.stream.XMLStreamException;
import weblogic.xml.stream.util.XMLSubStreamBase;

/**
 *
 * A codec for serializing and deserializing the org.w3c.dom.Document class.
 */
public class DocumentCodec extends JAXRPCCodecBase {

  public DocumentCodec() {}

  @Override
  public void serialize(Object obj, XMLName parentName, XMLOutputStream xmlOut, SerializationContext context)
          throws SerializationException {
    try {
      // A null object is written through RuntimeUtils.serializeNullElement under parentName, and
      // nothing else is emitted.
      if (obj == null) {
        RuntimeUtils.serializeNullElement(parentName, xmlOut, context);
        return;
      }

      XMLInputStream xmlIn = XMLInputStreamFactory.newInstance().newInputStream((Node)obj);
      // Only leading start-document and processing-instruction events are skipped. The loop stops
      // at the first other event, normally the root element's start, so those prolog events never
      // land inside the surrounding output.
      while (true) {
        XMLEvent event = xmlIn.peek();
        if (event.isStartDocument() || event.isProcessingInstruction()) {
          xmlIn.skip();
        } else {
          break;
        }
      }

      // Literal style applies only when a context is given whose encoding style is named exactly
      // "literal"; a null context or style means encoded. Example: encoded output is
      // <parentName><root>…</root></parentName>, while literal output is just <root>…</root>.
      boolean litStyle = false;
      if (context != null) {
        EncodingStyle encStyle = context.getEncodingStyle();
        if (encStyle != null && "literal".equals(encStyle.getEncodingName())) {
          litStyle = true;
        }
      }

      if (!litStyle) {
        xmlOut.add(ElementFactory.createStartElement(parentName));
      }
      // Copies all remaining events of the DOM stream into the output.
      xmlOut.add(xmlIn);
      if (!litStyle) {
        xmlOut.add(ElementFactory.createEndElement(parentName));
      }
    } catch (XMLStreamException e) {
      e.printStackTrace();
      throw new SerializationException("Failed to serialize Document due to the following error " + e);
    }
  }

  @Override
  public Object deserialize(XMLName name, XMLInputStream xmlIn, DeserializationContext context)
          throws DeserializationException {
    try {
      Document document = getDocument();
      XMLOutputStream xmlOut = XMLOutputStreamFactory.newInstance().newOutputStream(document);
      // Moves to the next start element and consumes it with next(). Because process then gets a
      // null name, the first event it reads supplies the name whose end tag stops the copy.
      xmlIn.skip(XMLEvent.START_ELEMENT);
      xmlIn.next();
      process(null, new XMLSubStreamBase(xmlIn), xmlOut);
      // After the copy, moves to the following end element and consumes it, leaving xmlIn past it.
      xmlIn.skip(XMLEvent.END_ELEMENT);
      xmlIn.next();

      return document;

    } catch (ParserConfigurationException e) {
      throw new DeserializationException("Failed to deserialize Document.");
    } catch (XMLStreamException e) {
      throw new DeserializationException("Failed to deserialize Document.");
    }
  }

  @Override
  public Object deserialize(XMLName name, Attribute attr, DeserializationContext context)
          throws DeserializationException {
    // A Document cannot be read from an attribute value, so this always throws.
    throw new DeserializationException("Not supported.");
  }

  /**
   * Every call creates a fresh factory and returns a new, empty, namespace-aware Document. Inside
   * a server the WebLogic factory is used; elsewhere the JAXP default lookup is used.
   */
  protected Document getDocument() throws ParserConfigurationException {

    DocumentBuilderFactory dbf;
    if (isServer()) {
      dbf = new WebLogicDocumentBuilderFactory();
    } else {
      dbf = DocumentBuilderFactory.newInstance();
    }
    dbf.setNamespaceAware(true);
    Document doc = dbf.newDocumentBuilder().newDocument();
    return doc;
  }

  /**
   * Calls the static isServer() of weblogic.kernel.Kernel through reflection, so this class loads
   * even when that class is absent. Each of the lookup or invocation failures caught below yields
   * false, the client case.
   */
  protected boolean isServer() {
    boolean isServer = false;

    try {
      Class kernelClass = Class.forName("weblogic.kernel.Kernel");
      Method getConfigMethod = kernelClass.getMethod("isServer");
      isServer = (Boolean) getConfigMethod.invoke(null);
    } catch (ClassNotFoundException e) {
      isServer = false; // ignore the error - assume client environment
    } catch (NoSuchMethodException e) {
      isServer = false; // ignore the error - assume client environment
    } catch (IllegalAccessException e) {
      isServer = false; // ignore the error - assume client environment
    } catch (InvocationTargetException e) {
      isServer = false; // ignore the error - assume client environment
    }

    return isServer;
  }

  /**
   * Copies every event from in to out while counting the depth of start and end elements whose
   * local name and namespace equal nameTofind. Example with name A: <A><A/></A> gives match 1,
   * then 2, then back to 1, and the final </A> is written before the loop breaks; events after it
   * stay unread. out is flushed at the end in both the break and the exhausted case.
   */
  protected void  process (XMLName name, XMLInputStream in, XMLOutputStream out)
      throws XMLStreamException, ParserConfigurationException {

    XMLName nameTofind = name;
    int match = 0;
    while (in.hasNext())  {
      XMLEvent event = in.next();
      // With a null name, the first event read sets the name to balance against.
      if (nameTofind==null) nameTofind = event.getName();
      XMLName curName = event.getName();
      // The event type is tested first, so getName() of a non-element event is never dereferenced
      // here.
      if (!(event.isStartElement() || event.isEndElement()) ||
          !curName.getLocalName().equals(nameTofind.getLocalName())) {
        // if event is not an interesting token just trasfer it into the out stream
        out.add(event);
        continue;
      }
      // found a token within interesting name space :-)
      String theURI = nameTofind.getNamespaceUri();
      String eventURI = curName.getNamespaceUri();
      // Namespaces match when both are null or both are equal. A same-named element in another
      // namespace is copied without changing the depth.
      if ((theURI == null && eventURI == null) ||
          (theURI != null && theURI.equals(eventURI))) {
        // found a matching token
        if (event.isStartElement()) {
          out.add(event);
          ++match;
        } else {
          // terminate event sequence
          if (match==1) {
            // we are done now
            out.add(event);
            break;
          }
          // we have a nested sequences here - just transfer the events
          out.add(event);
          --match;
        }
      } else {
        out.add(event);
      }
    } // while
    out.flush();
  }
}
