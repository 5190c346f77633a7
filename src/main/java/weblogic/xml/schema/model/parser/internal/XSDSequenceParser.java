/*
 * Adds nothing of its own; all of its parsing is inherited from XSDModelGroupParser.
 */
package weblogic.xml.schema.model.parser.internal;

public class XSDSequenceParser extends XSDModelGroupParser {
    private static final boolean DEBUG = false;

    protected XSDSequenceParser(XSDParserBase parser) {
        super(parser);
    }
}
