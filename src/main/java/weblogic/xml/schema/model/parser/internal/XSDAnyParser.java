/*
 * Parses xsd:any wildcards entirely through inherited XSDWildcardParser behaviour; nothing is
 * overridden.
 */
package weblogic.xml.schema.model.parser.internal;

/**
 * Parser for xsd:any
 */
public class XSDAnyParser extends XSDWildcardParser {

  private static final boolean DEBUG = false;

  protected XSDAnyParser(XSDParserBase parser) {
    super(parser);
  }

}
