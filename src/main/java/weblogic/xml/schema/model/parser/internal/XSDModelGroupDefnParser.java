/*
 * Fills an XSDModelGroupDefn. A ref attribute is resolved to an XMLName. A sequence, choice or all
 * child is built, given the definition as its parent, parsed by the parser chosen for its type
 * code, and set as the content model. Any other attribute or child start element raises an
 * exception through the handleInvalid helpers, while non-start events are left to
 * XSDObjectParser.parse.
 */
package weblogic.xml.schema.model.parser.internal;

import java.util.List;

import weblogic.xml.schema.model.SchemaTypes;
import weblogic.xml.schema.model.XSDAll;
import weblogic.xml.schema.model.XSDChoice;
import weblogic.xml.schema.model.XSDException;
import weblogic.xml.schema.model.XSDModelGroupDefn;
import weblogic.xml.schema.model.XSDObject;
import weblogic.xml.schema.model.XSDSchema;
import weblogic.xml.schema.model.XSDSequence;
import weblogic.xml.stream.Attribute;
import weblogic.xml.stream.StartElement;
import weblogic.xml.stream.XMLEvent;
import weblogic.xml.stream.XMLInputStream;
import weblogic.xml.stream.XMLName;
import weblogic.xml.stream.XMLStreamException;

public class XSDModelGroupDefnParser extends XSDObjectParser {

	private static final boolean DEBUG = false;

	protected XSDModelGroupDefnParser(XSDParserBase parser) {
		super(parser);
	}

	protected boolean processNextElement(XSDObject obj, List namespaceEvents,
			XSDSchema grammar, XMLInputStream stream)
			throws XMLStreamException, XSDException {

		// Peek only, because the nested parse started by parseSubElement reads the StartElement
		// itself.
		XMLEvent ev = stream.peek();

		switch (ev.getType()) {
		case XMLEvent.START_ELEMENT:
			StartElement subElement = (StartElement) ev;
			XMLName subElementName = subElement.getName();
			// In each branch setParent runs before the nested parse, and setContentModel runs only
			// after that parse returns without an exception, so a child that fails is never
			// attached as content. A second group child would call setContentModel again.
			if (SchemaTypes.SEQUENCE_ENAME.equals(subElementName)) {
				XSDSequence sequence = new XSDSequence();
				sequence.setParent(obj);
				parseSubElement(obj, sequence, grammar, stream, namespaceEvents);
				((XSDModelGroupDefn) obj).setContentModel(sequence);
			} else if (SchemaTypes.CHOICE_ENAME.equals(subElementName)) {
				XSDChoice choice = new XSDChoice();
				choice.setParent(obj);
				parseSubElement(obj, choice, grammar, stream, namespaceEvents);
				((XSDModelGroupDefn) obj).setContentModel(choice);
			} else if (SchemaTypes.ALL_ENAME.equals(subElementName)) {
				XSDAll all = new XSDAll();
				all.setParent(obj);
				parseSubElement(obj, all, grammar, stream, namespaceEvents);
				((XSDModelGroupDefn) obj).setContentModel(all);
			} else {
				handleInvalidElement(subElement);
			}
			break;
		}

		// Always false, because the end of this element is detected by processGenericEvents in
		// parse.
		return false;
	}

	protected void processAttribute(Attribute att, XSDObject obj,
			XSDSchema grammar, StartElement elem) throws XSDException {
		String attName = att.getName().getLocalName();
		if ("ref".equals(attName)) {
			XMLName xmlName = ParserUtils.parseQName(att.getValue(), obj, elem);
			((XSDModelGroupDefn) obj).setRef(xmlName);
		} else {
			handleInvalidAttribute(elem, att);
		}

	}

}
