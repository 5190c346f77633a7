package weblogic.xml.schema.model.parser.internal;

import java.util.List;

import weblogic.xml.schema.model.SchemaTypes;
import weblogic.xml.schema.model.XSDAnyAttribute;
import weblogic.xml.schema.model.XSDAttribute;
import weblogic.xml.schema.model.XSDAttributeGroup;
import weblogic.xml.schema.model.XSDException;
import weblogic.xml.schema.model.XSDObject;
import weblogic.xml.schema.model.XSDSchema;
import weblogic.xml.stream.Attribute;
import weblogic.xml.stream.StartElement;
import weblogic.xml.stream.XMLEvent;
import weblogic.xml.stream.XMLInputStream;
import weblogic.xml.stream.XMLName;
import weblogic.xml.stream.XMLStreamException;

/**
 * Parser for xsd:attributeGroup elements
 */
public class XSDAttributeGroupParser extends XSDObjectParser {

  private static final boolean DEBUG = false;

  protected XSDAttributeGroupParser(XSDParserBase parser) {
    super(parser);
  }

  /**
   * Parse an xsd:attribute, xsd:attributeGroup or xsd:anyAttribute child.
   * @param obj the xsd:attributeGroup that's being parsed into.
   * @param exceptions a list of exceptions collected while parsing.
   * @param schema the schema object that the element appears in.
   * @param stream the stream containing the xsd:attributeGroup element.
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

      // xsd:attribute, xsd:attributeGroup, xsd:anyAttribute are allowed
      if (SchemaTypes.ATTRIBUTE_ENAME.equals(eltName)) {
        XSDAttribute innerelt = new XSDAttribute();
        innerelt.setParent(obj);
        parseSubElement(obj, innerelt, schema, stream, exceptions);
        ((XSDAttributeGroup)obj).addAttribute(innerelt);

      } else if (SchemaTypes.ATTRIBUTE_GROUP_ENAME.equals(eltName)) {
        XSDAttributeGroup innerelt = new XSDAttributeGroup();
        innerelt.setParent(obj);
        parseSubElement(obj, innerelt, schema, stream, exceptions);
        ((XSDAttributeGroup)obj).addAttributeGroup(innerelt);

      } else if (SchemaTypes.ANY_ATTRIBUTE_ENAME.equals(eltName)) {
        XSDAnyAttribute innerelt = new XSDAnyAttribute();
        innerelt.setParent(obj);
        parseSubElement(obj, innerelt, schema, stream, exceptions);
        ((XSDAttributeGroup)obj).setAnyAttribute(innerelt);

      } else {
        handleInvalidElement(elt);
      }

    }

    // dont mask anything
    return false;
  }

  /**
   * Process an attribute on the xsd:attributeGroup element.
   * @param attr the attribute
   * @param obj the attribute group object the element is being parsed into.
   * @param schema the schema object that the element appears in.
   * @param elt the XMLEvent of the target element.
   */
  protected void processAttribute(Attribute attr, XSDObject obj, XSDSchema schema, StartElement elt) throws
      XSDException {

    String lname = attr.getName().getLocalName();
    // the only legal attribute is ref
    if ("ref".equals(lname)) {
      XMLName type = ParserUtils.parseQName(attr.getValue(), obj, elt);
      ((XSDAttributeGroup)obj).setRef(type);
    } else {
      handleInvalidAttribute(elt, attr);
    }

  }

}
