/*
 * Parses a complexContent element into an XSDComplexContent. Its children may be one restriction
 * or one extension, each built, linked to the parent, parsed through parseSubElement and then
 * stored with its own setter. The only attribute is "mixed", read as a schema boolean.
 */
package weblogic.xml.schema.model.parser.internal;

import java.util.List;

import weblogic.xml.schema.model.SchemaTypes;
import weblogic.xml.schema.model.XSDComplexContent;
import weblogic.xml.schema.model.XSDComplexContentExtension;
import weblogic.xml.schema.model.XSDComplexContentRestriction;
import weblogic.xml.schema.model.XSDException;
import weblogic.xml.schema.model.XSDObject;
import weblogic.xml.schema.model.XSDSchema;
import weblogic.xml.stream.Attribute;
import weblogic.xml.stream.StartElement;
import weblogic.xml.stream.XMLEvent;
import weblogic.xml.stream.XMLInputStream;
import weblogic.xml.stream.XMLName;
import weblogic.xml.stream.XMLStreamException;

public class XSDComplexContentParser extends XSDObjectParser {
  private static final boolean DEBUG = false;

  protected XSDComplexContentParser(XSDParserBase parserBase) {
    super(parserBase);
  }

  protected boolean processNextElement(XSDObject obj,
                                       List errors,
                                       XSDSchema schema,
                                       XMLInputStream in)
    throws XMLStreamException, XSDException
  {
    // Peeked rather than read, so parseSubElement still finds the start tag in the stream.
    XMLEvent e = in.peek();
    if (e.getType() == XMLEvent.START_ELEMENT) {
      StartElement se = (StartElement)e;
      XMLName name = se.getName();

      // Restriction and extension are kept by separate setters, so nothing here stops both from
      // being set.
      if (SchemaTypes.RESTRICTION_ENAME.equals(name)) {
        XSDComplexContentRestriction res = new XSDComplexContentRestriction();
        res.setParent(obj);

        parseSubElement(obj,res,schema,in,errors);

        ((XSDComplexContent)obj).setRestriction(res);
      } else if (SchemaTypes.EXTENSION_ENAME.equals(name)) {

        XSDComplexContentExtension ext = new XSDComplexContentExtension();
        ext.setParent(obj);

        parseSubElement(obj,ext,schema,in,errors);

        ((XSDComplexContent)obj).setExtension(ext);
      } else {
        // Any child other than restriction or extension is reported through handleInvalidElement.
        handleInvalidElement(se);
      }
    }

    // Always returns false.
    return false;
  }

  protected void processAttribute(Attribute a,
                                  XSDObject base,
                                  XSDSchema schema,
                                  StartElement se)
    throws XSDException
  {

    final String localName = a.getName().getLocalName();
    if ("mixed".equals(localName)) {
      // getXSDBoolean yields null for text it does not map to a boolean, and that case is passed
      // to handleInvalidAttributeValue.
      Boolean val = ParserUtils.getXSDBoolean(a.getValue());
      if (val == null) handleInvalidAttributeValue(se,a);
      ((XSDComplexContent)base).setMixed(val);
    } else {
      // Every attribute other than "mixed" goes to handleInvalidAttribute.
      handleInvalidAttribute(se,a);
    }
  }
}
