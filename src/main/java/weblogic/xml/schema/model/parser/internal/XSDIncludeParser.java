/*
 * Adds nothing to XSDInclusionParser, whose schemaLocation and content handling it inherits.
 */
package weblogic.xml.schema.model.parser.internal;

public class XSDIncludeParser extends XSDInclusionParser {

	private static final boolean DEBUG = false;

	protected XSDIncludeParser(XSDParserBase parser) {
		super(parser);
	}
}
