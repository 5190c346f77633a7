/*
 * Parses xsd:appinfo, storing its raw content events through the inherited annotation-info logic.
 */
package weblogic.xml.schema.model.parser.internal;

/**
 * Parser for xsd:appinfo elements.
 */
public class XSDAppinfoParser extends XSDAnnotationInfoParser {

  private static final boolean DEBUG = false;

  protected XSDAppinfoParser(XSDParserBase parser) {
    super(parser);
  }

}
