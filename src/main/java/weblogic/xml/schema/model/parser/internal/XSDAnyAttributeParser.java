/*
 * Parses xsd:anyAttribute wildcards; all of its behaviour is inherited from XSDWildcardParser.
 */
package weblogic.xml.schema.model.parser.internal;

/**
 * Parser for xsd:anyAttribute elements
 */
public class XSDAnyAttributeParser extends XSDWildcardParser {

  private static final boolean DEBUG = false;

  protected XSDAnyAttributeParser(XSDParserBase parser) {
    super(parser);
  }

}
