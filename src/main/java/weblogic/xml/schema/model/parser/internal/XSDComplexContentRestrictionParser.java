/*
 * Parses complex-content restriction wholly with the inherited derivation rules; it adds no
 * handling of its own.
 */
package weblogic.xml.schema.model.parser.internal;

public class XSDComplexContentRestrictionParser extends XSDComplexContentDerivationParser {
  private static final boolean DEBUG   = false;

  protected XSDComplexContentRestrictionParser(XSDParserBase parserBase) {
    super(parserBase);
  }

}
