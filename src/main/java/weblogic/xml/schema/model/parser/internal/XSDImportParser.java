/*
 * Fills an XSDImport from the attributes of its start tag. schemaLocation and namespace are stored
 * as given, and any other attribute not already taken by processCommonAttribute is rejected. Child
 * content comes from XSDInclusionParser, so an annotation child is the only one accepted.
 */
package weblogic.xml.schema.model.parser.internal;

import weblogic.xml.schema.model.XSDException;
import weblogic.xml.schema.model.XSDImport;
import weblogic.xml.schema.model.XSDObject;
import weblogic.xml.schema.model.XSDSchema;
import weblogic.xml.stream.Attribute;
import weblogic.xml.stream.StartElement;

public class XSDImportParser extends XSDInclusionParser {

	private static final boolean DEBUG = false;

	protected XSDImportParser(XSDParserBase parser) {
		super(parser);
	}

	protected void processAttribute(Attribute att, XSDObject obj,
			XSDSchema grammar, StartElement elem) throws XSDException {
		String attName = att.getName().getLocalName();
		if ("schemaLocation".equals(attName)) {
			((XSDImport) obj).setSchemaLocation(att.getValue());
		} else if ("namespace".equals(attName)) {
			((XSDImport) obj).setNamespace(att.getValue());
		} else {
			handleInvalidAttribute(elem, att);
		}
	}

}
