/*
 * Shared attribute handling for the simple-content derivation parsers. The only accepted attribute
 * is base: ParserUtils.parseQName turns its qualified-name text into an XMLName, using the current
 * object and the start element as context, and the result is stored on the derivation. Any other
 * attribute is handed to handleInvalidAttribute, and subclasses add handling for child elements.
 */
package weblogic.xml.schema.model.parser.internal;

import weblogic.xml.schema.model.XSDException;
import weblogic.xml.schema.model.XSDObject;
import weblogic.xml.schema.model.XSDSchema;
import weblogic.xml.schema.model.XSDSimpleContentDerivation;
import weblogic.xml.stream.Attribute;
import weblogic.xml.stream.StartElement;
import weblogic.xml.stream.XMLName;

public abstract class XSDSimpleContentDerivationParser
    extends XSDObjectParser {

    private static final boolean DEBUG = false;

    protected XSDSimpleContentDerivationParser(XSDParserBase parser) {
        super(parser);
    }

    protected void processAttribute(Attribute att, XSDObject currentObject,
                                  XSDSchema xsdSchema, StartElement se)
        throws XSDException {
        XMLName attributeName = att.getName();
        String attributeNameLocal = attributeName.getLocalName();
        if ("base".equals(attributeNameLocal)) {
            XMLName baseName =
                ParserUtils.parseQName(att.getValue(), currentObject, se);
            ((XSDSimpleContentDerivation)currentObject).setBase(baseName);
        } else {
            handleInvalidAttribute(se, att);
        }
    }

}
