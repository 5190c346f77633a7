/*
 * Parses xsd:choice groups; all parsing comes from XSDModelGroupParser, since nothing here is
 * overridden.
 */
package weblogic.xml.schema.model.parser.internal;

/**
 * Parser for xsd:choice elements.
 */
public class XSDChoiceParser extends XSDModelGroupParser {

  private static final boolean DEBUG = false;

  /**
   * Constructor.
   */
  protected XSDChoiceParser(XSDParserBase parser) {
    super(parser);
  }

}
