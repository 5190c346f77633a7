/*
 * Handles the children of a simpleContent extension, while the base attribute is handled by
 * XSDSimpleContentDerivationParser. attribute and attributeGroup children are collected through
 * add calls, but anyAttribute is stored through a single setter. Each child is created, parented
 * to the extension and filled by parseSubElement, and only then stored, so a child whose parse
 * throws is never attached. Any other child start element is passed to handleInvalidElement.
 */
package weblogic.xml.schema.model.parser.internal;

import java.util.List;

import weblogic.xml.schema.model.SchemaTypes;
import weblogic.xml.schema.model.XSDAnyAttribute;
import weblogic.xml.schema.model.XSDAttribute;
import weblogic.xml.schema.model.XSDAttributeGroup;
import weblogic.xml.schema.model.XSDException;
import weblogic.xml.schema.model.XSDObject;
import weblogic.xml.schema.model.XSDSchema;
import weblogic.xml.schema.model.XSDSimpleContentExtension;
import weblogic.xml.stream.StartElement;
import weblogic.xml.stream.XMLEvent;
import weblogic.xml.stream.XMLInputStream;
import weblogic.xml.stream.XMLName;
import weblogic.xml.stream.XMLStreamException;

public class XSDSimpleContentExtensionParser extends XSDSimpleContentDerivationParser {

    private static final boolean DEBUG = false;

    protected XSDSimpleContentExtensionParser(XSDParserBase parser) {
        super(parser);
    }

    /**
     * currentObject must be an XSDSimpleContentExtension, because each branch casts it; events
     * other than start elements are left unread, and the method returns false on every path.
     */
    protected boolean processNextElement(XSDObject currentObject,
                                         List extraNSDecls,
                                         XSDSchema xsdSchema,
                                         XMLInputStream xis)
        throws XMLStreamException, XSDException {
        // first determine what type of event this is
        XMLEvent peek = xis.peek();
        int peekType = peek.getType();
        if (peekType == XMLEvent.START_ELEMENT) {
            StartElement se = (StartElement) peek;
            XMLName elementName = se.getName();
            if (SchemaTypes.ATTRIBUTE_ENAME.equals(elementName)) {
                XSDAttribute xsdAttribute = new XSDAttribute();
                xsdAttribute.setParent(currentObject);
                parseSubElement(currentObject, xsdAttribute, xsdSchema,
                                xis, extraNSDecls);
                ((XSDSimpleContentExtension)currentObject).
                    addAttribute(xsdAttribute);
            } else if (SchemaTypes.ATTRIBUTE_GROUP_ENAME.equals(elementName)) {
                XSDAttributeGroup xsdAttributeGroup = new XSDAttributeGroup();
                xsdAttributeGroup.setParent(currentObject);
                parseSubElement(currentObject, xsdAttributeGroup, xsdSchema,
                                xis, extraNSDecls);
                ((XSDSimpleContentExtension)currentObject).
                    addAttributeGroup(xsdAttributeGroup);
            } else if (SchemaTypes.ANY_ATTRIBUTE_ENAME.equals(elementName)) {
                // A second anyAttribute child would be passed to setAnyAttribute again rather than
                // appended to a list.
                XSDAnyAttribute xsdAnyAttribute = new XSDAnyAttribute();
                xsdAnyAttribute.setParent(currentObject);
                parseSubElement(currentObject, xsdAnyAttribute, xsdSchema,
                                xis, extraNSDecls);
                ((XSDSimpleContentExtension)currentObject).
                    setAnyAttribute(xsdAnyAttribute);
            } else {
                handleInvalidElement(se);
            }
        }
        return false;
    }

}
