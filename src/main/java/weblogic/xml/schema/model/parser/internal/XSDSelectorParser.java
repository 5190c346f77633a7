/*
 * Reads the selector element's attributes. Only xpath is accepted; it is matched by local name and
 * its text value is stored on the XSDSelector, while any other attribute goes to
 * handleInvalidAttribute. Handling of child content is inherited from XSDNoValidContentParser.
 */
package weblogic.xml.schema.model.parser.internal;

import weblogic.xml.schema.model.XSDException;
import weblogic.xml.schema.model.XSDObject;
import weblogic.xml.schema.model.XSDSchema;
import weblogic.xml.schema.model.XSDSelector;
import weblogic.xml.stream.Attribute;
import weblogic.xml.stream.StartElement;
import weblogic.xml.stream.XMLName;

public class XSDSelectorParser extends XSDNoValidContentParser {

    private static final boolean DEBUG = false;

    protected XSDSelectorParser(XSDParserBase parser) {
        super(parser);
    }

    

    
    /**
     * currentObject must be an XSDSelector for the xpath cast to succeed.
     */
    protected void processAttribute(Attribute att, XSDObject currentObject,
                                    XSDSchema xsdSchema, StartElement se)
        throws XSDException {
        XMLName attributeName = att.getName();
        String attributeNameLocal = attributeName.getLocalName();
        if ("xpath".equals(attributeNameLocal)) {
            ((XSDSelector)currentObject).setXpath(att.getValue());
        } else {
            handleInvalidAttribute(se, att);
        }
    }

}
