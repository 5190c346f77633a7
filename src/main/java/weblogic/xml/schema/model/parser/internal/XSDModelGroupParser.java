/*
 * Base for model group parsers that collect particles. Each sequence, choice, all, element, group
 * or any child becomes a new model object. That object is given the group as its parent, parsed by
 * the parser for its type code, and added with addParticle in document order. Attributes fall back
 * to XSDNoValidContentParser, so anything processCommonAttribute leaves is rejected.
 */
package weblogic.xml.schema.model.parser.internal;

import java.util.List;

import weblogic.xml.schema.model.SchemaTypes;
import weblogic.xml.schema.model.XSDAll;
import weblogic.xml.schema.model.XSDAny;
import weblogic.xml.schema.model.XSDChoice;
import weblogic.xml.schema.model.XSDElement;
import weblogic.xml.schema.model.XSDException;
import weblogic.xml.schema.model.XSDModelGroup;
import weblogic.xml.schema.model.XSDModelGroupDefn;
import weblogic.xml.schema.model.XSDObject;
import weblogic.xml.schema.model.XSDSchema;
import weblogic.xml.schema.model.XSDSequence;
import weblogic.xml.stream.StartElement;
import weblogic.xml.stream.XMLEvent;
import weblogic.xml.stream.XMLInputStream;
import weblogic.xml.stream.XMLName;
import weblogic.xml.stream.XMLStreamException;

public abstract class XSDModelGroupParser extends XSDNoValidContentParser {

	private static final boolean DEBUG = false;

	protected XSDModelGroupParser(XSDParserBase parser) {
		super(parser);
	}

	/**
	 * Overrides the inherited version, which rejects every child start element. Here only a name
	 * outside the six listed below still reaches handleInvalidElement.
	 */
	protected boolean processNextElement(XSDObject obj, List namespaceEvents,
			XSDSchema grammar, XMLInputStream stream)
			throws XMLStreamException, XSDException {

		// Peek only. The nested parse consumes the StartElement, and non-start events such as
		// END_ELEMENT fall through so that parse can finish the element.
		XMLEvent ev = stream.peek();

		switch (ev.getType()) {
		case XMLEvent.START_ELEMENT:
			StartElement subElement = (StartElement) ev;
			XMLName subElementName = subElement.getName();
			if (SchemaTypes.SEQUENCE_ENAME.equals(subElementName)) {
				XSDSequence sequence = new XSDSequence();
				sequence.setParent(obj);
				parseSubElement(obj, sequence, grammar, stream, namespaceEvents);
				((XSDModelGroup) obj).addParticle(sequence);
			} else if (SchemaTypes.CHOICE_ENAME.equals(subElementName)) {
				XSDChoice choice = new XSDChoice();
				choice.setParent(obj);
				parseSubElement(obj, choice, grammar, stream, namespaceEvents);
				((XSDModelGroup) obj).addParticle(choice);
			} else if (SchemaTypes.ALL_ENAME.equals(subElementName)) {
				XSDAll all = new XSDAll();
				all.setParent(obj);
				parseSubElement(obj, all, grammar, stream, namespaceEvents);
				((XSDModelGroup) obj).addParticle(all);
			} else if (SchemaTypes.ELEMENT_ENAME.equals(subElementName)) {
				XSDElement element = new XSDElement();
				element.setParent(obj);
				parseSubElement(obj, element, grammar, stream, namespaceEvents);
				((XSDModelGroup) obj).addParticle(element);
			} else if (SchemaTypes.GROUP_ENAME.equals(subElementName)) {
				// A group child becomes an XSDModelGroupDefn, the same model type whose ref and
				// content model XSDModelGroupDefnParser reads.
				XSDModelGroupDefn group = new XSDModelGroupDefn();
				group.setParent(obj);
				parseSubElement(obj, group, grammar, stream, namespaceEvents);
				((XSDModelGroup) obj).addParticle(group);
			} else if (SchemaTypes.ANY_ENAME.equals(subElementName)) {
				XSDAny any = new XSDAny();
				any.setParent(obj);
				parseSubElement(obj, any, grammar, stream, namespaceEvents);
				((XSDModelGroup) obj).addParticle(any);
			} else {
				handleInvalidElement(subElement);
			}
			break;
		}

		// Returning true would end parse's loop before this group's END_ELEMENT is consumed.
		return false;
	}

}
