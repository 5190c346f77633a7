/*
 * Parses unique identity constraints. All attribute and child-element handling is inherited from
 * XSDIdentityConstraintParser, and this class only fixes the concrete parser type.
 */
package weblogic.xml.schema.model.parser.internal;

public class XSDUniqueParser extends XSDIdentityConstraintParser {
  //--------------------------------------------------------------------------
  // Debugging Support
  //--------------------------------------------------------------------------
  
  private static final boolean DEBUG = false;

  //--------------------------------------------------------------------------
  // Construction
  //--------------------------------------------------------------------------
  
  protected XSDUniqueParser(XSDParserBase parent) {
    super(parent);
  }
}
