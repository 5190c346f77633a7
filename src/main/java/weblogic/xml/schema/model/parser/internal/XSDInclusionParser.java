/*
 * Base for parsers whose object is an XSDInclusion. schemaLocation is stored as given, and any
 * other attribute that processCommonAttribute leaves is rejected through handleInvalidAttribute.
 * Content handling is inherited from XSDNoValidContentParser, so any child start element other
 * than an annotation fails.
 */
package weblogic.xml.schema.model.parser.internal;

import weblogic.xml.schema.model.XSDException;
import weblogic.xml.schema.model.XSDInclusion;
import weblogic.xml.schema.model.XSDObject;
import weblogic.xml.schema.model.XSDSchema;
import weblogic.xml.stream.Attribute;
import weblogic.xml.stream.StartElement;

public abstract class XSDInclusionParser extends XSDNoValidContentParser {

	private static final boolean DEBUG = false;

	protected XSDInclusionParser(XSDParserBase parser) {
		super(parser);
	}

	protected void processAttribute(Attribute att, XSDObject obj,
			XSDSchema grammar, StartElement elem) throws XSDException {
		String attName = att.getName().getLocalName();
		if ("schemaLocation".equals(attName)) {
			((XSDInclusion) obj).setSchemaLocation(att.getValue());
		} else {
			handleInvalidAttribute(elem, att);
		}
	}

}
