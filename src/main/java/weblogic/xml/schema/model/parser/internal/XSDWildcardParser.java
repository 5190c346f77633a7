/*
 * Abstract base for wildcard element parsers. It handles the namespace and processContents
 * attributes, storing both on the XSDWildcard being built. Child content is left to the rules of
 * XSDNoValidContentParser. Any other attribute goes to handleInvalidAttribute.
 */
package weblogic.xml.schema.model.parser.internal;

import weblogic.xml.schema.model.ProcessContents;
import weblogic.xml.schema.model.XSDException;
import weblogic.xml.schema.model.XSDObject;
import weblogic.xml.schema.model.XSDSchema;
import weblogic.xml.schema.model.XSDWildcard;
import weblogic.xml.stream.Attribute;
import weblogic.xml.stream.StartElement;

public abstract class XSDWildcardParser extends XSDNoValidContentParser {
  //--------------------------------------------------------------------------
  // Debugging Support
  //--------------------------------------------------------------------------
  
  private static final boolean DEBUG = false;

  //--------------------------------------------------------------------------
  // Construction
  //--------------------------------------------------------------------------
  
  protected XSDWildcardParser(XSDParserBase parent) {
    super(parent);
  }
  
  //--------------------------------------------------------------------------
  // XSDObjectParser Implementation
  //--------------------------------------------------------------------------
  
  protected void processAttribute(Attribute attr, XSDObject parent, XSDSchema root, 
                               StartElement se) throws XSDException {
    String attrname = attr.getName().getLocalName();
    String attrval = attr.getValue();
    // The namespace value is stored as the raw attribute string; it is not split or resolved here.
    if ("namespace".equals(attrname)) {
      ((XSDWildcard) parent).setNamespace(attrval);
    } else if ("processContents".equals(attrname)) {
      // ProcessContents.fromXMLString returns null for an unrecognised value, which triggers
      // handleInvalidAttributeValue.
      ProcessContents pc = ProcessContents.fromXMLString(attrval);
      if(pc==null) { handleInvalidAttributeValue(se,attr); }
      ((XSDWildcard) parent).setProcessContents(pc);
    } else {
      handleInvalidAttribute(se,attr);
    }
  }
}
