/*
 * Parses the attributes and children of the schema root element into an XSDSchema. The attributes
 * set schema-wide defaults and the target namespace, which is stored on both the schema and the
 * shared XSDParserBase so that each following top-level declaration is stamped with it. Each
 * accepted child start element becomes a new model object that is linked to its parent, filled by
 * parseSubElement and then registered on the schema. Named declarations are first checked against
 * existing entries of the same kind, so a repeated name fails the parse.
 */
package weblogic.xml.schema.model.parser.internal;

import java.util.List;

import weblogic.xml.schema.model.BlockSet;
import weblogic.xml.schema.model.DerivationSet;
import weblogic.xml.schema.model.FormChoice;
import weblogic.xml.schema.model.SchemaTypes;
import weblogic.xml.schema.model.XSDAnnotation;
import weblogic.xml.schema.model.XSDAttribute;
import weblogic.xml.schema.model.XSDAttributeGroup;
import weblogic.xml.schema.model.XSDComplexType;
import weblogic.xml.schema.model.XSDElement;
import weblogic.xml.schema.model.XSDException;
import weblogic.xml.schema.model.XSDImport;
import weblogic.xml.schema.model.XSDInclude;
import weblogic.xml.schema.model.XSDModelGroupDefn;
import weblogic.xml.schema.model.XSDNamedObject;
import weblogic.xml.schema.model.XSDNotation;
import weblogic.xml.schema.model.XSDObject;
import weblogic.xml.schema.model.XSDRedefine;
import weblogic.xml.schema.model.XSDSchema;
import weblogic.xml.schema.model.XSDSimpleType;
import weblogic.xml.schema.model.parser.XSDParseException;
import weblogic.xml.stream.Attribute;
import weblogic.xml.stream.StartElement;
import weblogic.xml.stream.XMLEvent;
import weblogic.xml.stream.XMLInputStream;
import weblogic.xml.stream.XMLName;
import weblogic.xml.stream.XMLStreamException;

public class XSDSchemaParser extends XSDObjectParser {
    private static final boolean DEBUG = false;


    protected XSDSchemaParser(XSDParserBase parser) {
        super(parser);
    }

    /**
     * Only start elements are dispatched; other events are left unread, and the method returns
     * false on every path.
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
            // Read for each child, so every declaration takes the namespace that processAttribute
            // last recorded; this is null if the schema has no targetNamespace attribute.
            String currentTargetNS = getParser().getCurrentTargetNamespace();
            if (SchemaTypes.ELEMENT_ENAME.equals(elementName)) {
                XSDElement xsdElement = new XSDElement();
                xsdElement.setParent(currentObject);
                xsdElement.setTargetNamespace(currentTargetNS);
                // The duplicate check comes after parseSubElement because the declaration's name
                // is known only once its own attributes have been parsed; a declaration that fails
                // either step is never added.
                parseSubElement(currentObject, xsdElement, xsdSchema,
                                xis, extraNSDecls);
                checkNameConflict(xsdSchema.getElement(xsdElement.getXMLName()),
                                  se);
                xsdSchema.addElement(xsdElement);
                // Top-level elements are always marked qualified once added.
                xsdElement.setQualifed(true);
            } else if (SchemaTypes.COMPLEX_TYPE_ENAME.equals(elementName)) {
                XSDComplexType xsdComplexType = new XSDComplexType();
                xsdComplexType.setParent(currentObject);
                xsdComplexType.setTargetNamespace(currentTargetNS);
                parseSubElement(currentObject, xsdComplexType, xsdSchema,
                                xis, extraNSDecls);
                // complexType and simpleType both look up through getType, so a simple type and a
                // complex type with the same name conflict with each other.
                checkNameConflict(xsdSchema.getType(xsdComplexType.getXMLName()),
                                   se);

                xsdSchema.addType(xsdComplexType);
            } else if (SchemaTypes.SIMPLE_TYPE_ENAME.equals(elementName)) {
                XSDSimpleType xsdSimpleType = new XSDSimpleType();
                xsdSimpleType.setParent(currentObject);
                xsdSimpleType.setTargetNamespace(currentTargetNS);
                parseSubElement(currentObject, xsdSimpleType, xsdSchema,
                                xis, extraNSDecls);
                checkNameConflict(xsdSchema.getType(xsdSimpleType.getXMLName()),
                                  se);
                xsdSchema.addType(xsdSimpleType);
            } else if (SchemaTypes.GROUP_ENAME.equals(elementName)) {
                XSDModelGroupDefn xsdModelGroupDefn = new XSDModelGroupDefn();
                xsdModelGroupDefn.setParent(currentObject);
                xsdModelGroupDefn.setTargetNamespace(currentTargetNS);
                parseSubElement(currentObject, xsdModelGroupDefn, xsdSchema,
                                xis, extraNSDecls);
                checkNameConflict(xsdSchema.getModelGroupDefn(
                                                    xsdModelGroupDefn.getXMLName()),
                                  se);

                xsdSchema.addModelGroupDefn(xsdModelGroupDefn);
            } else if (SchemaTypes.ATTRIBUTE_ENAME.equals(elementName)) {
                XSDAttribute xsdAttribute = new XSDAttribute();
                xsdAttribute.setParent(currentObject);
                xsdAttribute.setTargetNamespace(currentTargetNS);
                parseSubElement(currentObject, xsdAttribute, xsdSchema,
                                xis, extraNSDecls);
                // Attributes are checked only against attributes, and attribute groups only
                // against attribute groups, so declarations of different kinds may share a name.
                checkNameConflict(xsdSchema.getAttribute(
                                                  xsdAttribute.getXMLName()),
                                  se);


                xsdSchema.addAttribute(xsdAttribute);
            } else if (SchemaTypes.ATTRIBUTE_GROUP_ENAME.equals(elementName)) {
                XSDAttributeGroup xsdAttributeGroup = new XSDAttributeGroup();
                xsdAttributeGroup.setParent(currentObject);
                xsdAttributeGroup.setTargetNamespace(currentTargetNS);
                parseSubElement(currentObject, xsdAttributeGroup, xsdSchema,
                                xis, extraNSDecls);
                checkNameConflict(xsdSchema.getAttributeGroup(xsdAttributeGroup.getXMLName()),
                                  se);

                xsdSchema.addAttributeGroup(xsdAttributeGroup);
            } else if (SchemaTypes.INCLUDE_ENAME.equals(elementName)) {
                XSDInclude xsdInclude = new XSDInclude();
                xsdInclude.setParent(currentObject);
                // include, import and redefine get neither a target namespace nor a duplicate
                // check, and all three go into the same inclusion list.
                parseSubElement(currentObject, xsdInclude, xsdSchema,
                                xis, extraNSDecls);
                xsdSchema.addInclusion(xsdInclude);
            } else if (SchemaTypes.IMPORT_ENAME.equals(elementName)) {
                XSDImport xsdImport = new XSDImport();
                xsdImport.setParent(currentObject);
                parseSubElement(currentObject, xsdImport, xsdSchema,
                                xis, extraNSDecls);
                xsdSchema.addInclusion(xsdImport);
            } else if (SchemaTypes.REDEFINE_ENAME.equals(elementName)) {
                XSDRedefine xsdRedefine = new XSDRedefine();
                xsdRedefine.setParent(currentObject);
                parseSubElement(currentObject, xsdRedefine, xsdSchema,
                                xis, extraNSDecls);
                xsdSchema.addInclusion(xsdRedefine);
            } else if (SchemaTypes.NOTATION_ENAME.equals(elementName)) {
                // Notations receive the target namespace but are added without a duplicate check;
                // annotations get neither.
                XSDNotation xsdNotation = new XSDNotation();
                xsdNotation.setParent(currentObject);
                xsdNotation.setTargetNamespace(currentTargetNS);
                parseSubElement(currentObject, xsdNotation, xsdSchema,
                                xis, extraNSDecls);
                xsdSchema.addNotation(xsdNotation);
            } else if (SchemaTypes.ANNOTATION_ENAME.equals(elementName)) {
                XSDAnnotation xsdAnnotation = new XSDAnnotation();
                xsdAnnotation.setParent(currentObject);
                parseSubElement(currentObject, xsdAnnotation, xsdSchema,
                                xis, extraNSDecls);
                xsdSchema.addAnnotation(xsdAnnotation);
            } else {
                handleInvalidElement(se);
            }
        }
        return false;
    }




    /**
     * Throws when the lookup found an existing object, reporting the error at the new
     * declaration's start element; a null lookup means the name is free.
     */
    private static void checkNameConflict(XSDNamedObject namedObject,
                                          XMLEvent e)
        throws XSDParseException {
        if (namedObject != null) {
            String errMsg = getDuplicateErrorMessage(namedObject);
            throw new XSDParseException(errMsg, e);
        }
    }

    /**
     * Example: an existing object whose element name has the local name complexType and whose
     * qualified name is p:Addr gives: name conflicts with complexType "p:Addr".
     */
    private static String getDuplicateErrorMessage(XSDNamedObject namedObject) {
        return "name conflicts with " +
            namedObject.getXMLElementName().getLocalName() +
                " \"" + namedObject.getXMLName().getQualifiedName() + "\"";
    }


    /**
     * Most attributes are matched by local name alone, whatever their namespace; xml:lang is the
     * exception and must equal SchemaTypes.XML_LANG in full. Any unmatched attribute goes to
     * handleInvalidAttribute.
     */
    protected void processAttribute(Attribute att, XSDObject currentObject,
                                  XSDSchema xsdSchema, StartElement se)
        throws XSDException {
        XMLName attributeName = att.getName();
        String attributeNameLocal = attributeName.getLocalName();
        String attributeVal = att.getValue();
        if ("targetNamespace".equals(attributeNameLocal)) {
            // The target namespace is also written to the parser so that processNextElement can
            // stamp it on declarations parsed afterwards.
            xsdSchema.setTargetNamespace(attributeVal);
            // mark down the current target namespace as we parse the schema
            getParser().setCurrentTargetNamespace(attributeVal);
        } else if ("attributeFormDefault".equals(attributeNameLocal)) {
            // fromXMLString returns null for unrecognized text, which is reported through
            // handleInvalidAttributeValue.
            FormChoice element = FormChoice.fromXMLString(attributeVal);
            if (element == null)
                handleInvalidAttributeValue(se, att);
            ((XSDSchema)currentObject).setAttributeFormDefault(element);
        } else if ("elementFormDefault".equals(attributeNameLocal)) {
            FormChoice element = FormChoice.fromXMLString(attributeVal);
            if (element == null)
                handleInvalidAttributeValue(se, att);
            ((XSDSchema)currentObject).setElementFormDefault(element);
        } else if (SchemaTypes.XML_LANG.equals(attributeName)) {
            ((XSDSchema)currentObject).setLanguage(attributeVal);
        } else if ("version".equals(attributeNameLocal)) {
            ((XSDSchema)currentObject).setVersion(attributeVal);
        } else if ("finalDefault".equals(attributeNameLocal)) {
            // finalDefault and blockDefault get the same null handling as the form defaults.
            DerivationSet element = DerivationSet.fromXMLString(attributeVal);
            if (element == null)
                handleInvalidAttributeValue(se, att);
            ((XSDSchema)currentObject).setFinalDefault(element);
        } else if ("blockDefault".equals(attributeNameLocal)) {
            BlockSet element = BlockSet.fromXMLString(attributeVal);
            if (element == null)
                handleInvalidAttributeValue(se, att);
            ((XSDSchema)currentObject).setBlockDefault(element);
        } else {
            handleInvalidAttribute(se, att);
        }
    }

    
}
