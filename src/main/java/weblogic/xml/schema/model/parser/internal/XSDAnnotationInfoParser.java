/*
 * Base for parsers of annotation children that keep the element's content as raw stream events
 * instead of building a model. parse peeks at the start element and applies its attributes. It
 * then copies every event of the element's substream into the XSDAnnotationInfo and calls
 * skipElement on the outer stream, so parsing resumes after this element. Only a source attribute
 * is accepted; any other is passed to handleInvalidAttribute.
 */
package weblogic.xml.schema.model.parser.internal;

import java.util.List;

import weblogic.xml.schema.model.XSDAnnotationInfo;
import weblogic.xml.schema.model.XSDException;
import weblogic.xml.schema.model.XSDObject;
import weblogic.xml.schema.model.XSDSchema;
import weblogic.xml.stream.Attribute;
import weblogic.xml.stream.AttributeIterator;
import weblogic.xml.stream.StartElement;
import weblogic.xml.stream.XMLEvent;
import weblogic.xml.stream.XMLInputStream;
import weblogic.xml.stream.XMLStreamException;

/**
 * Abstract base class for xsd:annotation children.
 */
public abstract class XSDAnnotationInfoParser extends XSDObjectParser {

  private static final boolean DEBUG = false;


  protected XSDAnnotationInfoParser(XSDParserBase parser) {
    super(parser);
  }

  public void parse(XSDObject obj, XSDSchema schema, XMLInputStream stream, List exceptions) throws
      XMLStreamException,
      XSDException {
    // peek leaves the start tag on the stream. The cast requires the caller to have positioned the
    // stream on this element's start tag.
    StartElement elt = (StartElement)stream.peek();
    parseAttributes(obj, elt);

    // keep the element's content as raw stream events
    XMLInputStream sstream = stream.getSubStream();

    XMLEvent event = sstream.next();
    // A null event from the substream marks the end of the element's content.
    while (event != null) {
      ((XSDAnnotationInfo)obj).addStreamElement(event);
      event = sstream.next();
    }

    stream.skipElement();

  }

  /**
   * Matches on the local name only, so a source attribute is accepted whatever its namespace.
   */
  protected void parseAttributes(XSDObject obj, StartElement elt) throws XMLStreamException, XSDException {

    AttributeIterator ai = elt.getAttributes();

    while (ai.hasNext()) {

      Attribute attr = ai.next();
      // only legal attribute type
      if ("source".equals(attr.getName().getLocalName())) {
        ((XSDAnnotationInfo)obj).setSource(attr.getValue());
      } else {
        handleInvalidAttribute(elt, attr);
      }
    }

  }

}
