/*
 * Parses the children of an identity-constraint element: a selector, which is set, and any number
 * of fields, which are added. Each child is created, parented, parsed through parseSubElement and
 * attached to the XSDIdentityConstraint. Although it extends XSDNoValidContentParser, it overrides
 * processNextElement so these two children are accepted. Being abstract, it is used only through
 * subclasses.
 */
package weblogic.xml.schema.model.parser.internal;

import java.util.List;

import weblogic.xml.schema.model.SchemaTypes;
import weblogic.xml.schema.model.XSDException;
import weblogic.xml.schema.model.XSDField;
import weblogic.xml.schema.model.XSDIdentityConstraint;
import weblogic.xml.schema.model.XSDObject;
import weblogic.xml.schema.model.XSDSchema;
import weblogic.xml.schema.model.XSDSelector;
import weblogic.xml.stream.StartElement;
import weblogic.xml.stream.XMLEvent;
import weblogic.xml.stream.XMLInputStream;
import weblogic.xml.stream.XMLName;
import weblogic.xml.stream.XMLStreamException;

public abstract class XSDIdentityConstraintParser extends XSDNoValidContentParser {
  private static final boolean DEBUG = false;

  protected XSDIdentityConstraintParser(XSDParserBase parserBase) {
    super(parserBase);
  }

  protected boolean processNextElement(XSDObject obj,
                                       List errors,
                                       XSDSchema schema,
                                       XMLInputStream in)
    throws XMLStreamException, XSDException
  {
    // The next event is peeked so that parseSubElement still sees the start tag.
    XMLEvent e = in.peek();
    if (e.getType() == XMLEvent.START_ELEMENT) {
      StartElement se = (StartElement)e;
      XMLName name = se.getName();

      // The selector goes through a setter, so this method records one selector.
      if (SchemaTypes.SELECTOR_ENAME.equals(name)) {
        XSDSelector select = new XSDSelector();
        select.setParent(obj);

        parseSubElement(obj,select,schema,in,errors);
        ((XSDIdentityConstraint)obj).setSelector(select);
      } else if (SchemaTypes.FIELD_ENAME.equals(name)) {
        // Fields go through addField, so several can build up in document order.
        XSDField field = new XSDField();
        field.setParent(obj);

        parseSubElement(obj,field,schema,in,errors);
        ((XSDIdentityConstraint)obj).addField(field);
      } else {
        // Any other child start tag is reported through handleInvalidElement.
        handleInvalidElement(se);
      }
    }
    // Always returns false, whatever was parsed.
    return false;
  }
}
