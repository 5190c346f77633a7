/*
 * Default for objects that have no child elements or attributes of their own. processNextElement
 * rejects any child start element, and processAttribute rejects any attribute not taken by
 * processCommonAttribute. Subclasses override one side to accept what they allow.
 */
package weblogic.xml.schema.model.parser.internal;

import java.util.List;

import weblogic.xml.schema.model.XSDException;
import weblogic.xml.schema.model.XSDObject;
import weblogic.xml.schema.model.XSDSchema;
import weblogic.xml.stream.Attribute;
import weblogic.xml.stream.StartElement;
import weblogic.xml.stream.XMLEvent;
import weblogic.xml.stream.XMLInputStream;
import weblogic.xml.stream.XMLStreamException;

public abstract class XSDNoValidContentParser extends XSDObjectParser {

	private static final boolean DEBUG = false;

	protected XSDNoValidContentParser(XSDParserBase parser) {
		super(parser);
	}

	protected boolean processNextElement(XSDObject obj, List namespaceEvents,
			XSDSchema grammar, XMLInputStream is) throws XMLStreamException,
	XSDException {
		// Only a START_ELEMENT is acted on. Other events are left unconsumed for
		// processGenericEvents on the next pass of parse.
		XMLEvent  ev = is.peek();
		switch (ev.getType()) {
		case XMLEvent.START_ELEMENT:
			handleInvalidElement((StartElement)ev);
			break;
		}

		return false;
	}

	protected void processAttribute(Attribute att, XSDObject obj,
			XSDSchema grammar, StartElement elem) throws XSDException {
		handleInvalidAttribute(elem,att);
	}
	
}
