/*
 * Parses one schema component from an XML event stream into an XSDObject. parse applies pending
 * prefix mappings to the object, reads the StartElement, and passes each attribute to
 * processCommonAttribute or, if that declines, to the subclass's processAttribute. It then loops
 * over the content: processGenericEvents skips text, comments and mappings and ends the loop on
 * END_ELEMENT, processAnnotation takes an annotation child, and processNextElement, overridden per
 * component, takes the rest. Child components go through parseSubElement, which switches the
 * shared XSDParserBase to the parser for the child's type code and back again. Mappings gathered
 * between children wait in a shared list and are applied to the next object parsed.
 */
package weblogic.xml.schema.model.parser.internal;

import java.util.Iterator;
import java.util.List;

import weblogic.utils.Debug;
import weblogic.xml.schema.model.SchemaTypes;
import weblogic.xml.schema.model.XSDAnnotation;
import weblogic.xml.schema.model.XSDDocumentation;
import weblogic.xml.schema.model.XSDException;
import weblogic.xml.schema.model.XSDNamedObject;
import weblogic.xml.schema.model.XSDObject;
import weblogic.xml.schema.model.XSDParticle;
import weblogic.xml.schema.model.XSDSchema;
import weblogic.xml.schema.model.parser.XSDParseException;
import weblogic.xml.stream.Attribute;
import weblogic.xml.stream.AttributeIterator;
import weblogic.xml.stream.ChangePrefixMapping;
import weblogic.xml.stream.StartElement;
import weblogic.xml.stream.StartPrefixMapping;
import weblogic.xml.stream.XMLEvent;
import weblogic.xml.stream.XMLInputStream;
import weblogic.xml.stream.XMLName;
import weblogic.xml.stream.XMLStreamException;

public abstract class XSDObjectParser {

    /**
     * The XSDParserBase that holds the current XSDObjectParser. parseSubElement swaps that current
     * parser around each nested parse.
     */
    private XSDParserBase parser;

    private static final boolean DEBUG = false;

    protected XSDObjectParser(XSDParserBase parser) {
        this.parser = parser;
    }

    /**
     * Precondition: the stream sits just before the component's StartElement, and any mappings
     * that precede it are already in namespaceEvents. The loop stops once the matching END_ELEMENT
     * has been consumed, once processNextElement returns true, or once peek returns null.
     */
    public void parse(XSDObject obj, XSDSchema grammar, XMLInputStream stream,
            List namespaceEvents) throws XMLStreamException, XSDException {

        // The mappings are applied and cleared first, so they belong to this object and not to a
        // later sibling.
        processNamespaceEvents(namespaceEvents, obj);

        XMLEvent ev = stream.next();

        if (ev instanceof StartElement) {
            StartElement element = (StartElement)ev;
            AttributeIterator attIter = element.getAttributes();
            try {
                while (attIter.hasNext()) { // parse the attributes
                    Attribute att = (Attribute)attIter.next();
                    // Common attributes are handled first, and only the attributes that
                    // processCommonAttribute declines reach the subclass.
                    if (!processCommonAttribute(att, element, obj, grammar)) {
                        processAttribute(att, obj, grammar, element);
                    }
                }
            } catch (XSDParseException xspex) {
                // Exceptions thrown without an element, such as the one from fillName, get this
                // StartElement attached before they are rethrown.
                if (xspex.getElement() == null) {
                    xspex.setElement(element);
                }
                throw xspex;
            } catch (IllegalArgumentException iae) {
                // An IllegalArgumentException from attribute handling becomes an XSDParseException
                // tied to this element, keeping its message.
                throw new XSDParseException(iae.getMessage(), element);
            }

            // Each pass only peeks, so the handlers below decide what to consume.
            XMLEvent subEvent = stream.peek();
            while (subEvent != null) {
                try {
                    // True means the END_ELEMENT that closes this component was consumed.
                    if (processGenericEvents(subEvent, namespaceEvents, stream)) {
                        break;
                    }

                    // For an XSDSchema, annotation children are not taken here, so they reach
                    // processNextElement like any other child.
                    if (!(obj instanceof XSDSchema)) {
                        processAnnotation(obj, namespaceEvents, grammar, stream);
                    }

                    if (processNextElement(obj, namespaceEvents, grammar,
                            stream)) {
                        break;
                    }

                } catch (XSDException ee) {
                    throw ee;
                }

                subEvent = stream.peek();
            }
        } else {
            throw new XSDParseException("Expecting StartElement", ev);
        }
    }

    // Note that parse and processNextElement cooperate in the handling of a
    // content model. Each calls stream.peek and stream.next as needed
    // to consume the content of the starting StartElement passed in the
    // parse method.
    private void processAnnotation(XSDObject obj, List namespaceEvents,
            XSDSchema grammar, XMLInputStream stream) throws XMLStreamException,
            XSDException {

        // Reached after processGenericEvents has stopped on an event it does not skip, so a
        // START_ELEMENT is expected here. Any other event type raises an AssertionError.
        XMLEvent ev = stream.peek();

        switch (ev.getType()) {
        case XMLEvent.START_ELEMENT:
            StartElement subElement = (StartElement)ev;
            XMLName subElementName = subElement.getName();

            // A START_ELEMENT that is not an annotation is left unconsumed for processNextElement.
            if (SchemaTypes.ANNOTATION_ENAME.equals(subElementName)) {
                XSDAnnotation annotation = new XSDAnnotation();
                annotation.setParent(obj);
                parseSubElement(obj, annotation, grammar, stream,
                        namespaceEvents);
                obj.setAnnotation(annotation);
            }
            break;

        default:
            throw new weblogic.utils.AssertionError("unexpected element: " + ev);
        }
    }

    protected XSDParserBase getParser() {
        return parser;
    }

    /**
     * The current parser is saved, replaced through setXSDObjectParserType using subElement's type
     * code, and restored when parse returns. The caller's parser is therefore registered again
     * before its own loop continues. The nested parse reads the child's StartElement through its
     * END_ELEMENT from the same stream.
     */
    protected final void parseSubElement(XSDObject obj, XSDObject subElement,
            XSDSchema grammar, XMLInputStream stream, List namespaceEvents)
            throws XMLStreamException, XSDException {
        XSDObjectParser oldParser = parser.getXSDObjectParser();
        setParserType(subElement);

        parser.getXSDObjectParser().parse(subElement, grammar, stream,
                namespaceEvents);

        parser.setXSDObjectParser(oldParser);
    }

    private void setParserType(XSDObject obj) {
        int someType = obj.getTypeCode();
        getParser().setXSDObjectParserType(someType);
    }

    /**
     * Works without a parser instance. Processing instructions, comments, whitespace and the
     * start-document event are consumed and dropped. START_PREFIX_MAPPING and
     * CHANGE_PREFIX_MAPPING events are consumed and appended to namespaceEvents. The first other
     * event, or the end of the stream, stops the scan, and that event is left unconsumed.
     */
    protected static void gatherNamespaceEvents(List namespaceEvents,
            XSDObject obj, XMLInputStream stream) throws XMLStreamException {

        XMLEvent ev = stream.peek();
        while (ev != null) {
            switch (ev.getType()) {
            case XMLEvent.PROCESSING_INSTRUCTION:
                stream.next();
                break;

            case XMLEvent.COMMENT:
            case XMLEvent.SPACE:
            case XMLEvent.START_DOCUMENT:

                stream.next();
                break;

            case XMLEvent.START_PREFIX_MAPPING:
            case XMLEvent.CHANGE_PREFIX_MAPPING:
                XMLEvent spm = stream.next();
                namespaceEvents.add(spm);
                break;

            default:
                return;
            } // switch

            ev = stream.peek();
        } // while
    }

    /**
     * Default for parsers without child handling. It consumes the peeked event unconditionally and
     * returns false, so only that single event is dropped and any content after it is met by later
     * passes of parse.
     */
    protected boolean processNextElement(XSDObject obj, List namespaceEvents,
            XSDSchema grammar, XMLInputStream stream)
            throws XMLStreamException, XSDException {

        stream.next();
        return false;
    }

    /**
     * END_ELEMENT is consumed and yields true. Characters, comments, processing instructions,
     * whitespace and END_PREFIX_MAPPING are consumed and dropped. Prefix mappings are queued in
     * namespaceEvents for the next object parsed and then consumed. Any other event, such as a
     * child START_ELEMENT, stops the run unconsumed and yields false, and reaching the end of the
     * stream also yields false.
     */
    protected boolean processGenericEvents(XMLEvent ev, List namespaceEvents,
            XMLInputStream stream) throws XMLStreamException {
        XMLEvent subevent = ev;
        boolean endElement = false;
        while (subevent != null) {
            boolean skip = true;

            switch (subevent.getType()) {
            case XMLEvent.END_ELEMENT:
                endElement = true;
                break;
            case XMLEvent.CHARACTERS:
            case XMLEvent.COMMENT:
            case XMLEvent.PROCESSING_INSTRUCTION:
            case XMLEvent.SPACE:
            case XMLEvent.END_PREFIX_MAPPING:
                break;
            case XMLEvent.START_PREFIX_MAPPING:
            case XMLEvent.CHANGE_PREFIX_MAPPING:
                // the event is consumed by the skip below
                XMLEvent spm = stream.peek();
                namespaceEvents.add(spm);
                break;

            default:
                skip = false;
                break;
            } // switch

            if (endElement) {
                stream.next();
                return true;
            }

            if (skip) {
                stream.next();
            } else {
                break;
            }

            subevent = stream.peek();
        }

        return false;
    }

    /**
     * Used when a subclass does not override it. The attribute is only reported through Debug.say
     * and no exception is thrown, so parsing continues and the value is not stored.
     */
    protected void processAttribute(Attribute att, XSDObject obj,
            XSDSchema grammar, StartElement elem) throws XSDException {
        Debug.say("processAttribute for this=" + this + " UNIMP for att " + att);
    }

    /**
     * Returns true once the attribute is fully handled. Example: maxOccurs on a particle goes to
     * ParserUtils.setMaxOccurs, and a false result from that call becomes an invalid-value
     * exception. minOccurs on a non-particle, or name on an object that is not an XSDNamedObject,
     * throws instead of returning false. Unqualified attributes that match no branch, such as
     * type, return false so that processAttribute sees them.
     */
    protected boolean processCommonAttribute(Attribute att, StartElement elem,
            XSDObject obj, XSDSchema grammar) throws XSDException {
        boolean result = false;
        XMLName name = att.getName();
        String attName = name.getLocalName();
        String namespaceUri = name.getNamespaceUri();
        // An attribute in a non-null namespace other than the XML Schema one is kept as an
        // annotation attribute. A null namespace, or the XML Schema namespace, falls through to
        // the name checks below.
        if ((namespaceUri != null)
                && !("http://www.w3.org/2001/XMLSchema".equals(namespaceUri))) {
            // xml:lang is the exception on XSDSchema and XSDDocumentation, and returning false
            // sends it to their processAttribute.
            if ((obj instanceof XSDSchema || obj instanceof XSDDocumentation)
                    && SchemaTypes.XML_LANG.equals(name)) {
                result = false; // let specialized parser handle this
            } else {
                obj.addAnnotationAttribute(att);
                result = true;
            }
        } else if ("name".equals(attName)) {
            if (obj instanceof XSDNamedObject) {
                fillName((XSDNamedObject)obj, att.getValue());
                result = true;
            } else {
                handleInvalidAttribute(elem, att);
            }
        } else if ("id".equals(attName)) {
            obj.setID(att.getValue());
            result = true;
        } else if ("minOccurs".equals(attName)) {
            if (obj instanceof XSDParticle) {
                if (ParserUtils.setMinOccurs((XSDParticle)obj, att.getValue())) {
                    result = true;
                } else {
                    handleInvalidAttributeValue(elem, att);
                }
            } else {
                handleInvalidAttribute(elem, att);
            }
        } else if ("maxOccurs".equals(attName)) {
            if (obj instanceof XSDParticle) {
                if (ParserUtils.setMaxOccurs((XSDParticle)obj, att.getValue())) {
                    result = true;
                } else {
                    handleInvalidAttributeValue(elem, att);
                }
            } else {
                handleInvalidAttribute(elem, att);
            }
        }

        return result;
    }

    /**
     * Each queued mapping becomes a prefix binding on obj, and a ChangePrefixMapping contributes
     * its new URI. The list is then emptied so that later objects do not receive these entries
     * through it. Only the two mapping event types may be queued, and anything else raises an
     * AssertionError.
     */
    protected void processNamespaceEvents(List namespaceEvents, XSDObject obj) {

        Iterator namespaceIter = namespaceEvents.iterator();
        while (namespaceIter.hasNext()) {
            XMLEvent spm = (XMLEvent)namespaceIter.next();
            switch (spm.getType()) {
            case XMLEvent.START_PREFIX_MAPPING:
                StartPrefixMapping spm1 = (StartPrefixMapping)spm;
                obj.addNamespace(spm1.getPrefix(), spm1.getNamespaceUri());
                break;

            case XMLEvent.CHANGE_PREFIX_MAPPING:
                ChangePrefixMapping cpm = (ChangePrefixMapping)spm;
                obj.addNamespace(cpm.getPrefix(), cpm.getNewNamespaceUri());
                break;

            default:
                throw new weblogic.utils.AssertionError("unexpected event type "
                        + spm.getClass());
            }
        }
        namespaceEvents.clear();
    }

    protected static void handleInvalidElement(StartElement elem)
            throws XSDParseException {
        throw ParserUtils.createInvalidElementException(elem);
    }

    protected static void handleInvalidAttribute(StartElement elem, Attribute att)
            throws XSDParseException {
        throw ParserUtils.createInvalidAttributeException(elem, att);
    }

    protected static void handleInvalidAttributeValue(StartElement elem,
            Attribute att) throws XSDParseException {
        throw ParserUtils.createInvalidAttributeValueException(elem, att);
    }

    /**
     * The NCName check only rejects a colon: "po:item" throws, while "item" is set as the local
     * name and paired with the parser's current target namespace. The exception carries no
     * element, and parse attaches the StartElement when it catches it.
     */
    private void fillName(XSDNamedObject named, String name) throws XSDException {
        if (name.indexOf(':') > -1) {
            throw new XSDParseException(
                    "name attribute must be NCName, not " + name);
        }

        named.setXMLNameFromNCName(name);
        named.setUri(getParser().getCurrentTargetNamespace());
    }

    private static String dump(XMLEvent ev) {
        return ev.getClass().getName() + " type=" + ev.getType() + "):" + ev;
    }
}
