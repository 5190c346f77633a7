/*
 * Reads a facet's attributes: fixed as a schema boolean and value as raw text. Child content is
 * left to the inherited XSDNoValidContentParser behaviour.
 */
package weblogic.xml.schema.model.parser.internal;

import weblogic.xml.schema.model.XSDException;
import weblogic.xml.schema.model.XSDFacet;
import weblogic.xml.schema.model.XSDObject;
import weblogic.xml.schema.model.XSDSchema;
import weblogic.xml.stream.Attribute;
import weblogic.xml.stream.StartElement;

public class XSDFacetParser extends XSDNoValidContentParser {
  private static final boolean DEBUG = false;

  protected XSDFacetParser(XSDParserBase parser) {
    super(parser);
  }

  protected void processAttribute(Attribute a,
                                  XSDObject base,
                                  XSDSchema schema,
                                  StartElement se)
    throws XSDException
  {
    final String localName = a.getName().getLocalName();
    if ("fixed".equals(localName)) {
      // A null from getXSDBoolean marks a fixed value that is not a recognised boolean.
      Boolean val = ParserUtils.getXSDBoolean(a.getValue());
      if (val == null) handleInvalidAttributeValue(se,a);
      ((XSDFacet)base).setFixed(val);
    } else if ("value".equals(localName)) {
      // The value text is stored unchanged; it is not checked against any type here.
      String value = a.getValue();
      ((XSDFacet)base).setValue(value);
    } else {
      // Every attribute other than fixed or value is reported as invalid.
      handleInvalidAttribute(se,a);
    }
  }
}
