/*
 * Fills an XSDNotation from its start tag. public and system are stored as given, and any other
 * attribute left by processCommonAttribute is rejected. Child content follows
 * XSDNoValidContentParser, so an annotation is the only child accepted.
 */
package weblogic.xml.schema.model.parser.internal;

import weblogic.xml.schema.model.XSDException;
import weblogic.xml.schema.model.XSDNotation;
import weblogic.xml.schema.model.XSDObject;
import weblogic.xml.schema.model.XSDSchema;
import weblogic.xml.stream.Attribute;
import weblogic.xml.stream.StartElement;

public class XSDNotationParser extends XSDNoValidContentParser {

	private static final boolean DEBUG = false;

	protected XSDNotationParser(XSDParserBase parser) {
		super(parser);
	}

	protected void processAttribute(Attribute att, XSDObject obj,
			XSDSchema grammar, StartElement elem) throws XSDException {
		String attName = att.getName().getLocalName();
		if ("public".equals(attName)) {
			((XSDNotation) obj).setPublic(att.getValue());
		} else if ("system".equals(attName)) {
			((XSDNotation) obj).setSystem(att.getValue());
		} else {
			handleInvalidAttribute(elem, att);
		}
	}

}
