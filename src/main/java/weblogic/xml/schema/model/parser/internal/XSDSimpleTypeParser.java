/*
 * Parses a simpleType element. Its content may be one restriction, union or list child, and it
 * accepts a single attribute, final. Each recognised child becomes a model object that is linked
 * to the XSDSimpleType, filled by parseSubElement, and then set on the parent. Unknown elements go
 * to handleInvalidElement, and unknown attributes go to handleInvalidAttribute. Only start
 * elements are examined; other events make processNextElement return false at once.
 */
package weblogic.xml.schema.model.parser.internal;

import java.util.List;

import weblogic.xml.schema.model.DerivationSet;
import weblogic.xml.schema.model.SchemaTypes;
import weblogic.xml.schema.model.XSDException;
import weblogic.xml.schema.model.XSDList;
import weblogic.xml.schema.model.XSDObject;
import weblogic.xml.schema.model.XSDSchema;
import weblogic.xml.schema.model.XSDSimpleType;
import weblogic.xml.schema.model.XSDSimpleTypeRestriction;
import weblogic.xml.schema.model.XSDUnion;
import weblogic.xml.stream.Attribute;
import weblogic.xml.stream.StartElement;
import weblogic.xml.stream.XMLEvent;
import weblogic.xml.stream.XMLInputStream;
import weblogic.xml.stream.XMLName;
import weblogic.xml.stream.XMLStreamException;

public class XSDSimpleTypeParser extends XSDNoValidContentParser {
  //--------------------------------------------------------------------------
  // Debugging Support
  //--------------------------------------------------------------------------
  
  private static final boolean DEBUG = false;

  //--------------------------------------------------------------------------
  // Construction
  //--------------------------------------------------------------------------
  
  protected XSDSimpleTypeParser(XSDParserBase parent) {
    super(parent);
  }
  
  //--------------------------------------------------------------------------
  // XSDObjectParser Implementation
  //--------------------------------------------------------------------------
  
  protected boolean processNextElement(XSDObject parent, List attrs, XSDSchema root, 
                                       XMLInputStream is) 
    throws XMLStreamException, XSDException {
    XMLEvent e = is.peek();
    if(e.getType()!=XMLEvent.START_ELEMENT) { return false; }
    StartElement se = (StartElement)e;
    XMLName ename = se.getName();
    // The three content forms are matched by element name. Each form calls a different setter on
    // the parent, cast to XSDSimpleType.
    if(SchemaTypes.RESTRICTION_ENAME.equals(ename)) {
      XSDSimpleTypeRestriction restriction = new XSDSimpleTypeRestriction();
      restriction.setParent(parent);
      // The child is linked to its parent before parsing and stored only after parseSubElement
      // returns, so the parent receives a fully read child.
      parseSubElement(parent,restriction,root,is,attrs);
      ((XSDSimpleType) parent).setRestriction(restriction);
    } else if(SchemaTypes.UNION_ENAME.equals(ename)) {
      XSDUnion union = new XSDUnion();
      union.setParent(parent);
      parseSubElement(parent,union,root,is,attrs);
      ((XSDSimpleType) parent).setUnion(union);
    } else if(SchemaTypes.LIST_ENAME.equals(ename)) {
      XSDList list = new XSDList();
      list.setParent(parent);
      parseSubElement(parent,list,root,is,attrs);
      ((XSDSimpleType) parent).setList(list);
    } else {
      handleInvalidElement(se);
    }
    return false;
  }	
  
  /**
   * Attributes are matched on local name only, so a namespace prefix on the attribute does not
   * affect which branch runs.
   */
  protected void processAttribute(Attribute attr, XSDObject parent, XSDSchema root,
                               StartElement se) throws XSDException {
    String  attrname = attr.getName().getLocalName();
    String	attrval	 = attr.getValue();
    if ("final".equals(attrname)) {
      // DerivationSet.fromXMLString returns null for a value it does not recognise, and that case
      // is reported through handleInvalidAttributeValue.
      DerivationSet ds = DerivationSet.fromXMLString(attrval);
      if(ds==null) { handleInvalidAttributeValue(se,attr); }
      ((XSDSimpleType) parent).setFinal(ds);
    } else {
      handleInvalidAttribute(se,attr);
    }
  }
}
