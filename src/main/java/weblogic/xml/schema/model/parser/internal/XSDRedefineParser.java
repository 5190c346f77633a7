/*
 * Handles the child elements of a redefine. Each complexType, simpleType, group or attributeGroup
 * child becomes a new model object that is linked to the redefine as its parent, filled by
 * parseSubElement and then stored on the XSDRedefine. Any other child start element goes to
 * handleInvalidElement, and events that are not start elements are left unread. Unlike top-level
 * declarations in XSDSchemaParser, these children get no target namespace and no duplicate-name
 * check.
 */
package weblogic.xml.schema.model.parser.internal;

import java.util.List;

import weblogic.xml.schema.model.SchemaTypes;
import weblogic.xml.schema.model.XSDAttributeGroup;
import weblogic.xml.schema.model.XSDComplexType;
import weblogic.xml.schema.model.XSDException;
import weblogic.xml.schema.model.XSDModelGroupDefn;
import weblogic.xml.schema.model.XSDObject;
import weblogic.xml.schema.model.XSDRedefine;
import weblogic.xml.schema.model.XSDSchema;
import weblogic.xml.schema.model.XSDSimpleType;
import weblogic.xml.stream.StartElement;
import weblogic.xml.stream.XMLEvent;
import weblogic.xml.stream.XMLInputStream;
import weblogic.xml.stream.XMLName;
import weblogic.xml.stream.XMLStreamException;

public class XSDRedefineParser extends XSDInclusionParser {

    private static final boolean DEBUG = false;

    protected XSDRedefineParser(XSDParserBase parser) {
        super(parser);
    }

    /**
     * currentObject must be an XSDRedefine, because every accepted branch casts it; the method
     * returns false on every path.
     */
    protected boolean processNextElement(XSDObject currentObject,
                                          List extraNSDecls,
                                          XSDSchema xsdSchema,
                                          XMLInputStream xis)
        throws XMLStreamException, XSDException {
        // first determine what type of event this is
        XMLEvent peek = xis.peek();
        // Only start elements are dispatched; any other event type falls through to return false
        // without being read.
        int peekType = peek.getType();
        if (peekType == XMLEvent.START_ELEMENT) {
            StartElement se = (StartElement) peek;
            XMLName elementName = se.getName();
            // Each child is added to the redefine only after parseSubElement returns, so a child
            // whose parsing throws is never stored.
            if (SchemaTypes.COMPLEX_TYPE_ENAME.equals(elementName)) {
                XSDComplexType xsdComplexType = new XSDComplexType();
                xsdComplexType.setParent(currentObject);
                parseSubElement(currentObject, xsdComplexType, xsdSchema,
                                xis, extraNSDecls);
                ((XSDRedefine)currentObject).addType(xsdComplexType);
            } else if (SchemaTypes.SIMPLE_TYPE_ENAME.equals(elementName)) {
                XSDSimpleType xsdSimpleType = new XSDSimpleType();
                xsdSimpleType.setParent(currentObject);
                parseSubElement(currentObject, xsdSimpleType, xsdSchema,
                                xis, extraNSDecls);
                ((XSDRedefine)currentObject).addType(xsdSimpleType);
            } else if (SchemaTypes.GROUP_ENAME.equals(elementName)) {
                XSDModelGroupDefn xsdModelGroupDefn = new XSDModelGroupDefn();
                xsdModelGroupDefn.setParent(currentObject);
                parseSubElement(currentObject, xsdModelGroupDefn, xsdSchema,
                                xis, extraNSDecls);
                ((XSDRedefine)currentObject).addModelGroupDefn(xsdModelGroupDefn);
            } else if (SchemaTypes.ATTRIBUTE_GROUP_ENAME.equals(elementName)) {
                XSDAttributeGroup xsdAttributeGroup = new XSDAttributeGroup();
                xsdAttributeGroup.setParent(currentObject);
                parseSubElement(currentObject, xsdAttributeGroup, xsdSchema,
                                xis, extraNSDecls);
                ((XSDRedefine)currentObject).addAttributeGroup(xsdAttributeGroup);
            } else {
                handleInvalidElement(se);
            }
        }
        return false;
    }
}
