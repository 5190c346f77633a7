/*
 * Adds nothing to XSDIdentityConstraintParser, and all of its parsing is inherited from it.
 */
package weblogic.xml.schema.model.parser.internal;

public class XSDKeyParser extends XSDIdentityConstraintParser {

	private static final boolean DEBUG = false;

	protected XSDKeyParser(XSDParserBase parser) {
		super(parser);
	}
}
