package weblogic.xml.schema.model.parser.internal;

import java.util.List;

import weblogic.xml.schema.model.SchemaTypes;
import weblogic.xml.schema.model.XSDAnnotation;
import weblogic.xml.schema.model.XSDAppinfo;
import weblogic.xml.schema.model.XSDDocumentation;
import weblogic.xml.schema.model.XSDException;
import weblogic.xml.schema.model.XSDObject;
import weblogic.xml.schema.model.XSDSchema;
import weblogic.xml.stream.StartElement;
import weblogic.xml.stream.XMLEvent;
import weblogic.xml.stream.XMLInputStream;
import weblogic.xml.stream.XMLName;
import weblogic.xml.stream.XMLStreamException;

/**
 * This parser parses xsd:annotation elements.
 */
public class XSDAnnotationParser extends XSDNoValidContentParser {

  private static final boolean DEBUG = false;

  protected XSDAnnotationParser(XSDParserBase parser) {
    super(parser);
  }

  /**
   * Parse either an xsd:documentation or an xsd:appinfo element or skip
   * invalid chunks.
   * @param obj the xsd:annotation that's being parsed into.
   * @param exceptions a list of exceptions collected while parsing.
   * @param schema the schema object that the element appears in.
   * @param stream the stream containing the xsd:annotation element.
   */
  protected boolean processNextElement(XSDObject obj, List exceptions, XSDSchema schema,
      XMLInputStream stream) throws XMLStreamException, XSDException {

    //
    // Check the next element.
    //
    XMLEvent event = stream.peek();
    if (event.getType() == XMLEvent.START_ELEMENT) {

      StartElement elt = (StartElement)event;
      XMLName eltName = elt.getName();

      //
      // An xsd:documentation element.
      //
      if (SchemaTypes.DOCUMENTATION_ENAME.equals(eltName)) {
        XSDDocumentation doc = new XSDDocumentation();
        doc.setParent(obj);
        parseSubElement(obj, doc, schema, stream, exceptions);
        ((XSDAnnotation)obj).addAnnotationInfo(doc);

      //
      // An xsd:appinfo element.
      //
      } else if (SchemaTypes.APPINFO_ENAME.equals(eltName)) {
        XSDAppinfo appinfo = new XSDAppinfo();
        appinfo.setParent(obj);
        parseSubElement(obj, appinfo, schema, stream, exceptions);
        ((XSDAnnotation)obj).addAnnotationInfo(appinfo);

      } else {
        handleInvalidElement(elt);
      }

    }

    // XSDAnnotation doesn't have to worry about masked elements
    return false;

  }


}
