/*
 * Drives parsing of one XML Schema document from a stream into the schema model. The
 * SchemaDocument entry points first copy any leading processing instructions and the
 * start-document event into the document. They then find the schema root element, check its name,
 * turn its namespace declarations into prefix-mapping events, and hand everything to the current
 * XSDObjectParser. Every sub-parser built in initParsers receives this object, so it holds their
 * shared state: the current object parser, which can be swapped by type number, and the target
 * namespace that the schema parser records and later declarations read.
 */
package weblogic.xml.schema.model.parser.internal;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import weblogic.utils.Debug;
import weblogic.xml.schema.model.SchemaDocument;
import weblogic.xml.schema.model.SchemaTypes;
import weblogic.xml.schema.model.XSDException;
import weblogic.xml.schema.model.XSDSchema;
import weblogic.xml.schema.model.parser.XSDParseException;
import weblogic.xml.schema.model.parser.XSDParser;
import weblogic.xml.stream.ProcessingInstruction;
import weblogic.xml.stream.StartDocument;
import weblogic.xml.stream.StartElement;
import weblogic.xml.stream.XMLEvent;
import weblogic.xml.stream.XMLInputStream;
import weblogic.xml.stream.XMLName;
import weblogic.xml.stream.XMLStreamException;
import weblogic.xml.stream.events.EndDocumentEvent;
import weblogic.xml.stream.events.StartPrefixMappingEvent;

public class XSDParserBase implements XSDParser {
    /**
     * Parser that parseSchemaInternal hands the root element to; starts as the schema parser and
     * can be replaced through the package-level setters.
     */
    private XSDObjectParser   xsdObjectParser;
    /**
     * Sub-parsers indexed by parser type number and filled once in initParsers; index 0 holds
     * null, so type 1 is the schema parser.
     */
    private List              parsers;

    /**
     * Written by XSDSchemaParser when it meets a targetNamespace attribute and read back when it
     * creates top-level declarations; null until such an attribute is seen.
     */
    private String            currentTargetNamespace;

    private static final boolean DEBUG = false;
    private static final boolean ASSERT = true;

    /**
     * initParsers must run first because the default parser is read from the list it fills, at
     * index 1, which is the XSDSchemaParser.
     */
    XSDParserBase() {
        initParsers();
        // start with the schema parser
        xsdObjectParser = (XSDObjectParser) parsers.get(1);
    }

    /**
     * Parses straight into the caller's schema; unlike the SchemaDocument variants, it does not
     * collect leading processing instructions or the start-document event.
     */
    public void parseSchema(XMLInputStream xis, XSDSchema xsdSchema)
        throws XMLStreamException, XSDException {
        parseSchemaInternal(xis, xsdSchema);
    }

    public SchemaDocument parseSchema(XMLInputStream xis)
        throws XMLStreamException, XSDException {
        // With no origin, errors from this parse are rethrown unwrapped, because wrapErrorMessage
        // returns null for a null origin URL.
        return parseSchema(xis, (String) null);
    }

    public SchemaDocument parseSchema(XMLInputStream xis, String schemaOrigin)
        throws XMLStreamException, XSDException {
        // create a schema document
        SchemaDocument xsdDocument = new SchemaDocument();
        // create a schema
        XSDSchema xsdSchema = new XSDSchema();
        // The origin is stored before parsing so that wrapErrorMessage can name it in failures.
        xsdSchema.setOriginUrl(schemaOrigin);
        xsdDocument.setSchema(xsdSchema);
        // If parsing throws, the exception propagates and no end-document event is set.
        parseSchemaInternal(xis, xsdDocument);
        // add the end document event
        xsdDocument.setEndDocument(new EndDocumentEvent());
        return xsdDocument;
    }

    XSDObjectParser getXSDObjectParser() {
        return xsdObjectParser;
    }

    void setXSDObjectParser(XSDObjectParser xsdObjectParser) {
        this.xsdObjectParser = xsdObjectParser;
    }

    /**
     * parserType indexes the list built in initParsers; for example, 5 selects the
     * XSDSequenceParser, and 0 yields null.
     */
    void setXSDObjectParserType(int parserType) {
        setXSDObjectParser((XSDObjectParser) parsers.get(parserType));
    }

    String getCurrentTargetNamespace() {
        return currentTargetNamespace;
    }

    void setCurrentTargetNamespace(String currentTargetNamespace) {
        this.currentTargetNamespace = currentTargetNamespace;
    }


    private void parseSchemaInternal(XMLInputStream xis, XSDSchema xsdSchema)
        throws XMLStreamException, XSDException {
        // now we look for a start element
        if (xis.skip(SchemaTypes.SCHEMA_ENAME, XMLEvent.START_ELEMENT)) {
            // The matching start element is only peeked, so it stays in the stream for
            // xsdObjectParser.parse to read.
            StartElement se = (StartElement) xis.peek();
            // at this point we can determine the schema version
            checkSchemaVersion(se);
            List extraNSDecls = nsMapToMappingList(se);
            try {
                // The schema is passed both as the object being filled and as the owning schema,
                // since at the root they are the same object.
                xsdObjectParser.parse(xsdSchema, xsdSchema, xis, extraNSDecls);
            } catch (XSDException e) {
                // Both exception kinds are handled alike: with a known origin, the cause is kept
                // inside a new XSDException whose message names the file; without one, the
                // original is rethrown, so an XMLStreamException changes type only when an origin
                // is set.
                String msg = wrapErrorMessage(xsdSchema, e);
                if (msg == null) {
                    throw e;
                } else throw new XSDException(msg, e);
            } catch (XMLStreamException e) {
                String msg = wrapErrorMessage(xsdSchema, e);
                if (msg == null) {
                    throw e;
                } else throw new XSDException(msg, e);
            }
        } else
            // this is bad
            throw new XSDParseException("no start tag found for " +
                                        SchemaTypes.SCHEMA_ENAME);
    }

    /**
     * Example: origin "types.xsd" and message "bad value" give "Error parsing types.xsd -- bad
     * value"; a null origin gives null, which callers take as a signal to rethrow unchanged.
     */
    private static String wrapErrorMessage(XSDSchema schema, Exception e) {
        String originUrl = schema.getOriginUrl();
        // we get a null url if the document was not parsed from a URL
        String msg;
        if (originUrl == null) {
            msg = null;
        } else {
            msg = "Error parsing " + originUrl + " -- " + e.getMessage();
        }
        return msg;
    }


    /**
     * Passes only when the element's full name, namespace included, equals SCHEMA_ENAME; otherwise
     * the error quotes the namespace URI found, so a schema element in another namespace is
     * reported as an unsupported version.
     */
    private static final void checkSchemaVersion(StartElement se)
        throws XSDParseException {
        Debug.assertion(se.hasName());
        XMLName name = se.getName();
        if (SchemaTypes.SCHEMA_ENAME.equals(name)) return;
        String nsUri = name.getNamespaceUri();
        String msg = "Unsupported schema version detected: \"" + nsUri + "\"";
        throw new XSDParseException(msg, se);
    }

    /**
     * Builds one StartPrefixMappingEvent per declaration in the map's iteration order; a null map
     * or null entry set gives an empty list.
     */
    private static List nsMapToMappingList(StartElement se) {
        Map nsMap = se.getNamespaceMap();
        if (nsMap == null) {
            return new ArrayList();
        }
        List nsMappingList = new ArrayList(nsMap.size());
        Set entrySet = nsMap.entrySet();
        if (entrySet == null) return nsMappingList;
        Iterator i = entrySet.iterator();
        while (i.hasNext()) {
            Map.Entry entry = (Map.Entry) i.next();
            String prefix = (String) entry.getKey();
            String namespaceUri = (String) entry.getValue();
            // Skip the "xml" prefix mapping
            if ("http://www.w3.org/XML/1998/namespace".equals(namespaceUri) &&
                "xml".equals(prefix)) {
                // The xml prefix bound to the XML namespace is dropped, so a map of {xs -> schema
                // namespace, xml -> XML namespace} yields a single event.
                continue;
            }
            nsMappingList.add(
                new StartPrefixMappingEvent(prefix, namespaceUri));
        }
        return nsMappingList;
    }
    
    

    /**
     * copy in all of the initial processing instructions and schema root
     */
    private void parseSchemaInternal(XMLInputStream xis,
                                     SchemaDocument xsdDocument)
        throws XMLStreamException, XSDException {
        // Leading events are consumed first, so the search for the schema element starts after
        // them.
        XSDSchema xsdSchema = xsdDocument.getSchema();
        // Gather start document and processing instructions
        gatherInitialEvents(xis, xsdDocument);
        parseSchemaInternal(xis, xsdSchema);
    }

    private void initParsers() {
        // Create parsers, indexed by parser type
        parsers = new ArrayList(35);
        parsers.add(0, null);
        parsers.add(1, 
                    new XSDSchemaParser(this));
        parsers.add(2, 
                    new XSDElementParser(this));
        parsers.add(3, 
                    new XSDAttributeParser(this));
        parsers.add(4,
                    new XSDComplexTypeParser(this));
        parsers.add(5,
                    new XSDSequenceParser(this));
        parsers.add(6,
                    new XSDModelGroupDefnParser(this));
        parsers.add(7,
                    new XSDSimpleTypeParser(this));
        parsers.add(8,
                    new XSDUnionParser(this));
        parsers.add(9,
                    new XSDListParser(this));
        parsers.add(10,
                    new XSDSimpleTypeRestrictionParser(this));
        parsers.add(11,
                    new XSDFacetParser(this));
        parsers.add(12,
                    new XSDAnnotationParser(this));
        parsers.add(13,
                    new XSDAppinfoParser(this));
        parsers.add(14,
                    new XSDDocumentationParser(this));
        parsers.add(15,
                    new XSDAllParser(this));
        parsers.add(16,
                    new XSDChoiceParser(this));
        parsers.add(17, 
                    new XSDAttributeGroupParser(this));
        parsers.add(18, 
                    new XSDAnyParser(this));
        parsers.add(19, 
                    new XSDAnyAttributeParser(this));
        parsers.add(20, 
                    new XSDComplexContentParser(this));
        parsers.add(21, 
                    new XSDComplexContentExtensionParser(this));
        parsers.add(22, 
                    new XSDComplexContentRestrictionParser(this));
        parsers.add(23, 
                    new XSDSimpleContentParser(this));
        parsers.add(24, 
                    new XSDSimpleContentExtensionParser(this));
        parsers.add(25, 
                    new XSDSimpleContentRestrictionParser(this));
        parsers.add(26, 
                    new XSDKeyParser(this));
        parsers.add(27, 
                    new XSDKeyrefParser(this));
        parsers.add(28, 
                    new XSDUniqueParser(this));
        parsers.add(29, 
                    new XSDSelectorParser(this));
        parsers.add(30, 
                    new XSDFieldParser(this));
        parsers.add(31, 
                    new XSDNotationParser(this));
        parsers.add(32, 
                    new XSDIncludeParser(this));
        parsers.add(33, 
                    new XSDImportParser(this));
        parsers.add(34, 
                    new XSDRedefineParser(this));

        
    }
    /**
     * This method gathers the initial ProcessingInstuction and StartDocument
     * events, and adds them to the schema document.
     * @param xis the XMLInputStream
     * @param xsdDocument the schema document receiving the events
     * @throws XMLStreamException some XML parsing error
     */
    private static void gatherInitialEvents(XMLInputStream xis, SchemaDocument xsdDocument)
        throws XMLStreamException{
        // Processing instructions and the start-document event may come in any order; each is
        // consumed with next and stored on the document. The first other event is only peeked, so
        // it stays for the schema element search, and a null peek also ends the loop.
        XMLEvent e = xis.peek();
        while (e != null) {
            switch (e.getType()) {
            case XMLEvent.PROCESSING_INSTRUCTION:
                xsdDocument.setInitialProcessingInstruction(
                                          (ProcessingInstruction) xis.next());
                break;
            case XMLEvent.START_DOCUMENT:
                xsdDocument.setStartDocument((StartDocument) xis.next());
                break;
            default:
                return;
            }
            e = xis.peek();
        }
    }


}
