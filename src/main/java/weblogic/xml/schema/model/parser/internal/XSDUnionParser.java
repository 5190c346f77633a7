/*
 * Parses a union element. Member types can come from two sources: the memberTypes attribute, a
 * whitespace-separated list of qualified names, and nested simpleType elements, which are added as
 * anonymous union types. Attribute names are added with addMemberType and nested types with
 * addUnionType, so the two sources are kept apart on the XSDUnion. Any other child element or
 * attribute is reported as invalid.
 */
package weblogic.xml.schema.model.parser.internal;

import java.util.Iterator;
import java.util.List;

import weblogic.xml.schema.model.SchemaTypes;
import weblogic.xml.schema.model.XSDException;
import weblogic.xml.schema.model.XSDObject;
import weblogic.xml.schema.model.XSDSchema;
import weblogic.xml.schema.model.XSDSimpleType;
import weblogic.xml.schema.model.XSDUnion;
import weblogic.xml.stream.Attribute;
import weblogic.xml.stream.StartElement;
import weblogic.xml.stream.XMLEvent;
import weblogic.xml.stream.XMLInputStream;
import weblogic.xml.stream.XMLName;
import weblogic.xml.stream.XMLStreamException;
import weblogic.xml.util.WhitespaceUtils;

public class XSDUnionParser extends XSDObjectParser {
  //--------------------------------------------------------------------------
  // Debugging Support
  //--------------------------------------------------------------------------
  
  private static final boolean DEBUG = false;

  //--------------------------------------------------------------------------
  // Construction
  //--------------------------------------------------------------------------
  
  protected XSDUnionParser(XSDParserBase parent) {
    super(parent);
  }
  
  //--------------------------------------------------------------------------
  // XSDObjectParser Implementation
  //--------------------------------------------------------------------------
  
  protected boolean processNextElement(XSDObject parent, List attrs, XSDSchema root, 
                                       XMLInputStream is) 
    throws XMLStreamException, XSDException {
    // peek leaves the event in place so parseSubElement can consume the nested simpleType.
    XMLEvent e = is.peek();
    if(e.getType()!=XMLEvent.START_ELEMENT) { return false; }
    StartElement se = (StartElement)e;
    XMLName ename = se.getName();
    // simpleType is the only child element allowed. Each occurrence is added, so several nested
    // types accumulate in document order.
    if(SchemaTypes.SIMPLE_TYPE_ENAME.equals(ename)) {
      XSDSimpleType st = new XSDSimpleType();
      st.setParent(parent);
      parseSubElement(parent,st,root,is,attrs);
      ((XSDUnion) parent).addUnionType(st);
    } else {
      handleInvalidElement(se);
    }
    return false;
  }	
  
  protected void processAttribute(Attribute attr, XSDObject parent, XSDSchema root,
                               StartElement se) throws XSDException {
    String attrname = attr.getName().getLocalName();
    if ("memberTypes".equals(attrname)) {
      // The value is split on XML whitespace. For example, "xs:int  xs:string" gives two tokens,
      // so the loop adds two member types in that order.
      List l = WhitespaceUtils.splitOnXMLWhiteSpace(attr.getValue());
      for(Iterator it = l.iterator(); it.hasNext();) {
        String typestring = (String) it.next();
        // Each token is resolved separately, with the union and its start element passed as
        // context.
        XMLName type = ParserUtils.parseQName(typestring,parent,se);
        ((XSDUnion) parent).addMemberType(type);
      }
    } else {
      handleInvalidAttribute(se,attr);
    }
  }
}
