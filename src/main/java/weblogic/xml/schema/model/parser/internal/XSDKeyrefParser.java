/*
 * Parses like XSDIdentityConstraintParser except for attributes. refer is stored on the XSDKeyref
 * as the raw string, not resolved as a QName, and every other attribute left by
 * processCommonAttribute is rejected, because this override does not defer to the inherited
 * processAttribute.
 */
package weblogic.xml.schema.model.parser.internal;

import weblogic.xml.schema.model.XSDException;
import weblogic.xml.schema.model.XSDKeyref;
import weblogic.xml.schema.model.XSDObject;
import weblogic.xml.schema.model.XSDSchema;
import weblogic.xml.stream.Attribute;
import weblogic.xml.stream.StartElement;

public class XSDKeyrefParser extends XSDIdentityConstraintParser {

	private static final boolean DEBUG = false;

	protected XSDKeyrefParser(XSDParserBase parser) {
		super(parser);
	}

	protected void processAttribute(Attribute att, XSDObject obj,
			XSDSchema grammar, StartElement elem) throws XSDException {
		String attName = att.getName().getLocalName();
		if ("refer".equals(attName)) {
			((XSDKeyref) obj).setRefer(att.getValue());
		} else {
			handleInvalidAttribute(elem, att);
		}
	}

}
