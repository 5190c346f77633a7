/*
 * Reads the single xpath attribute of an identity-constraint field and stores it on the XSDField.
 * Child content is left to XSDNoValidContentParser.
 */
package weblogic.xml.schema.model.parser.internal;

import weblogic.xml.schema.model.XSDException;
import weblogic.xml.schema.model.XSDField;
import weblogic.xml.schema.model.XSDObject;
import weblogic.xml.schema.model.XSDSchema;
import weblogic.xml.stream.Attribute;
import weblogic.xml.stream.StartElement;

public class XSDFieldParser extends XSDNoValidContentParser {
  private static final boolean DEBUG = false;

  protected XSDFieldParser(XSDParserBase parserBase) {
    super(parserBase);
  }

  protected void processAttribute(Attribute a,
                                  XSDObject base,
                                  XSDSchema schema,
                                  StartElement se)
    throws XSDException
  {
    final String localName = a.getName().getLocalName();
    // The xpath text is stored verbatim without being parsed or checked here; other attributes are
    // reported as invalid.
    if ("xpath".equals(localName)) {
      ((XSDField)base).setXpath(a.getValue());
    } else {
      handleInvalidAttribute(se,a);
    }
  }
}
