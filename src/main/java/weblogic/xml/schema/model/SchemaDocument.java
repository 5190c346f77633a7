/*
 * A mutable holder that ties a parsed XSDSchema to the document-level stream events around it: the
 * start and end events and the first processing instruction. Each field starts null, and the
 * no-argument constructor leaves the schema null too. Setters may be called in any order, with no
 * checks.
 */
package weblogic.xml.schema.model;

import weblogic.xml.stream.EndDocument;
import weblogic.xml.stream.ProcessingInstruction;
import weblogic.xml.stream.StartDocument;

public class SchemaDocument {

    private XSDSchema schema;
    private StartDocument startDocument;
    private EndDocument endDocument;
    /**
     * Holds the processing instruction that comes first in the document, if one was recorded.
     */
    private ProcessingInstruction initialProcessingInstruction;

    public SchemaDocument(XSDSchema schema) {
        this.schema = schema;
    }

    public SchemaDocument() {
        this(null);
    }

    public XSDSchema getSchema() {
        return schema;
    }

    public void setSchema(XSDSchema schema) {
        this.schema = schema;
    }


    public StartDocument getStartDocument() {
        return startDocument;
    }

    public void setStartDocument(StartDocument startDocument) {
        this.startDocument = startDocument;
    }

    public EndDocument getEndDocument() {
        return endDocument;
    }

    public void setEndDocument(EndDocument endDocument) {
        this.endDocument = endDocument;
    }


    public ProcessingInstruction getInitialProcessingInstruction() {
        return initialProcessingInstruction;
    }

    public void setInitialProcessingInstruction(ProcessingInstruction initialProcessingInstruction) {
         this.initialProcessingInstruction = initialProcessingInstruction;
    }
}
