package weblogic.xml.schema.model.parser.internal;

import java.util.List;

import weblogic.xml.schema.model.SchemaTypes;
import weblogic.xml.schema.model.XSDElement;
import weblogic.xml.schema.model.XSDException;
import weblogic.xml.schema.model.XSDModelGroup;
import weblogic.xml.schema.model.XSDObject;
import weblogic.xml.schema.model.XSDSchema;
import weblogic.xml.stream.StartElement;
import weblogic.xml.stream.XMLEvent;
import weblogic.xml.stream.XMLInputStream;
import weblogic.xml.stream.XMLName;
import weblogic.xml.stream.XMLStreamException;

/**
 * Parser for xsd:all elements.
 */
public class XSDAllParser extends XSDNoValidContentParser {

  private static final boolean DEBUG = false;

  protected XSDAllParser(XSDParserBase parser) {
    super(parser);
  }

  /**
   * Parse an xsd:element child of an xsd:all.
   * @param obj the xsd:all that's being parsed into.
   * @param exceptions a list of exceptions collected while parsing.
   * @param schema the schema object that the element appears in.
   * @param stream the stream containing the xsd:all element.
   */
  protected boolean processNextElement(XSDObject obj, List exceptions, XSDSchema schema, XMLInputStream stream) throws
      XMLStreamException,
      XSDException {

    //
    // Check the next element.
    //

    XMLEvent event = stream.peek();
    if (event.getType() == XMLEvent.START_ELEMENT) {

      StartElement elt = (StartElement)event;
      XMLName eltName = elt.getName();

      // the only legal pattern is <element>
      if (SchemaTypes.ELEMENT_ENAME.equals(eltName)) {

        XSDElement innerelt = new XSDElement();
        innerelt.setParent(obj);
        parseSubElement(obj, innerelt, schema, stream, exceptions);
        ((XSDModelGroup)obj).addParticle(innerelt);
      } else {
        handleInvalidElement(elt);
      }

    }

    // XSDAll doesn't have to worry about masked elements
    return false;

  }


}
