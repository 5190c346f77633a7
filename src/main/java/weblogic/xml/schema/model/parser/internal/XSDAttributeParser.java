package weblogic.xml.schema.model.parser.internal;

import java.util.List;

import weblogic.xml.schema.model.AttributeUses;
import weblogic.xml.schema.model.FormChoice;
import weblogic.xml.schema.model.SchemaTypes;
import weblogic.xml.schema.model.ValueConstraint;
import weblogic.xml.schema.model.XSDAttribute;
import weblogic.xml.schema.model.XSDException;
import weblogic.xml.schema.model.XSDObject;
import weblogic.xml.schema.model.XSDSchema;
import weblogic.xml.schema.model.XSDSimpleType;
import weblogic.xml.stream.Attribute;
import weblogic.xml.stream.StartElement;
import weblogic.xml.stream.XMLEvent;
import weblogic.xml.stream.XMLInputStream;
import weblogic.xml.stream.XMLName;
import weblogic.xml.stream.XMLStreamException;

/**
 * Parser for xsd:attribute elements
 */
public class XSDAttributeParser extends XSDObjectParser {

  private static final boolean DEBUG = false;

  protected XSDAttributeParser(XSDParserBase parser) {
    super(parser);
  }

  /**
   * Parse an anonymous xsd:simpleType child.
   * @param obj the xsd:attribute that's being parsed into.
   * @param exceptions a list of exceptions collected while parsing.
   * @param schema the schema object that the element appears in.
   * @param stream the stream containing the xsd:attribute element.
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

      // xsd:simpleType is the only allowed element
      if (SchemaTypes.SIMPLE_TYPE_ENAME.equals(eltName)) {
        XSDSimpleType innerelt = new XSDSimpleType();
        innerelt.setParent(obj);
        parseSubElement(obj, innerelt, schema, stream, exceptions);
        ((XSDAttribute)obj).setAnonymousType(innerelt);

      } else {
        handleInvalidElement(elt);
      }

    }

    // dont mask anything
    return false;
  }

  /**
   * Process an attribute on the xsd:attribute element.
   * @param attr the attribute
   * @param obj the attribute object the element is being parsed into.
   * @param schema the schema object that the element appears in.
   * @param elt the XMLEvent of the target element.
   */
  protected void processAttribute(Attribute attr, XSDObject obj, XSDSchema schema, StartElement elt) throws
      XSDException {

      String lname = attr.getName().getLocalName();
      String val = attr.getValue();
      if ("ref".equals(lname)) {
        XMLName name = ParserUtils.parseQName(val, obj, elt);
        ((XSDAttribute)obj).setRef(name);
      } else if ("type".equals(lname)) {
        XMLName type = ParserUtils.parseQName(val, obj, elt);
        ((XSDAttribute)obj).setType(type);
      } else if ("fixed".equals(lname)) {
        ValueConstraint vc = new ValueConstraint(ValueConstraint.Type.FIXED, val);
        ((XSDAttribute)obj).setValueConstraint(vc);
      } else if ("default".equals(lname)) {
        ValueConstraint vc = new ValueConstraint(ValueConstraint.Type.DEFAULT, val);
        ((XSDAttribute)obj).setValueConstraint(vc);
      } else if ("form".equals(lname)) {
        FormChoice fc = FormChoice.fromXMLString(val);
        if (fc == null) {
          handleInvalidAttributeValue(elt, attr);
        }
        ((XSDAttribute)obj).setForm(fc);
      } else if ("use".equals(lname)) {
        AttributeUses au = AttributeUses.fromXMLString(val);
        if (au == null) {
          handleInvalidAttributeValue(elt, attr);
        }
        ((XSDAttribute)obj).setUse(au);
      } else {
        handleInvalidAttribute(elt, attr);
      }

  }

}
