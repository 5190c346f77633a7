/*
 * Parses complex-content extension wholly with the inherited derivation rules; it adds no handling
 * of its own.
 */
package weblogic.xml.schema.model.parser.internal;

public class XSDComplexContentExtensionParser extends XSDComplexContentDerivationParser {
  private static final boolean DEBUG   = false;

  protected XSDComplexContentExtensionParser(XSDParserBase parserBase) {
    super(parserBase);
  }

}
