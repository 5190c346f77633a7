/*
 * Fills an XSDList from a start tag. The itemType attribute becomes an XMLName, and a nested
 * simpleType child is parsed by its own parser and then attached. processNextElement acts only on
 * start elements and leaves every other event to the loop in XSDObjectParser.parse, where an
 * annotation child has already been taken before this method runs.
 */
package weblogic.xml.schema.model.parser.internal;

import java.util.List;

import weblogic.xml.schema.model.SchemaTypes;
import weblogic.xml.schema.model.XSDException;
import weblogic.xml.schema.model.XSDList;
import weblogic.xml.schema.model.XSDObject;
import weblogic.xml.schema.model.XSDSchema;
import weblogic.xml.schema.model.XSDSimpleType;
import weblogic.xml.stream.Attribute;
import weblogic.xml.stream.StartElement;
import weblogic.xml.stream.XMLEvent;
import weblogic.xml.stream.XMLInputStream;
import weblogic.xml.stream.XMLName;
import weblogic.xml.stream.XMLStreamException;

public class XSDListParser extends XSDObjectParser {

	private static final boolean DEBUG = false;

	protected XSDListParser(XSDParserBase parser) {
		super(parser);
	}

	protected boolean processNextElement(XSDObject obj, List namespaceEvents,
			XSDSchema grammar, XMLInputStream stream)
			throws XMLStreamException, XSDException {

		// Peek, not next, because the nested parse consumes the StartElement itself.
		XMLEvent ev = stream.peek();

		switch (ev.getType()) {
		case XMLEvent.START_ELEMENT:
			StartElement subElement = (StartElement) ev;
			XMLName subElementName = subElement.getName();
			if (SchemaTypes.SIMPLE_TYPE_ENAME.equals(subElementName)) {
				XSDSimpleType simpleType = new XSDSimpleType();
				simpleType.setParent(obj);
				parseSubElement(obj, simpleType, grammar, stream,
						namespaceEvents);
				((XSDList)obj).setSimpleType(simpleType);
			} else {
				handleInvalidElement(subElement);
			}
			break;
		}
		// Returning false keeps parse looping until processGenericEvents consumes the closing
		// END_ELEMENT.
		return false;
	}

	protected void processAttribute(Attribute att, XSDObject obj,
			XSDSchema grammar, StartElement elem) throws XSDException {
		String attName = att.getName().getLocalName();
		if ("itemType".equals(attName)) {
			// The value is stored as a resolved XMLName rather than as the raw string, with obj
			// and elem passed as context.
			XMLName xmlName = ParserUtils.parseQName(att.getValue(), obj, elem);
			((XSDList) obj).setItemType(xmlName);
		} else {
			handleInvalidAttribute(elem, att);
		}

	}

}
