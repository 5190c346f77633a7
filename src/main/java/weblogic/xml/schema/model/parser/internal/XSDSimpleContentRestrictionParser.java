/*
 * Reads the children of a restriction inside simple content and adds each one to the
 * XSDSimpleContentRestriction under construction. A nested simpleType, attribute, attributeGroup
 * or anyAttribute element is each turned into its own model object. Any other element name is
 * treated as a facet. Every child follows the same order: create it, link it to the restriction,
 * let parseSubElement fill it from the stream, then attach it to the parent. Events that are not
 * start elements are ignored.
 */
package weblogic.xml.schema.model.parser.internal;

import java.util.List;

import weblogic.xml.schema.model.SchemaTypes;
import weblogic.xml.schema.model.XSDAnyAttribute;
import weblogic.xml.schema.model.XSDAttribute;
import weblogic.xml.schema.model.XSDAttributeGroup;
import weblogic.xml.schema.model.XSDException;
import weblogic.xml.schema.model.XSDFacet;
import weblogic.xml.schema.model.XSDObject;
import weblogic.xml.schema.model.XSDSchema;
import weblogic.xml.schema.model.XSDSimpleContentRestriction;
import weblogic.xml.schema.model.XSDSimpleType;
import weblogic.xml.stream.StartElement;
import weblogic.xml.stream.XMLEvent;
import weblogic.xml.stream.XMLInputStream;
import weblogic.xml.stream.XMLName;
import weblogic.xml.stream.XMLStreamException;

public class XSDSimpleContentRestrictionParser 
  extends XSDSimpleContentDerivationParser {
  //--------------------------------------------------------------------------
  // Debugging Support
  //--------------------------------------------------------------------------
  
  private static final boolean DEBUG = false;
  
  //--------------------------------------------------------------------------
  // Construction
  //--------------------------------------------------------------------------

  protected XSDSimpleContentRestrictionParser(XSDParserBase parent) {
    super(parent);
  }
  
  //--------------------------------------------------------------------------
  // XSDObjectParser Implementation
  //--------------------------------------------------------------------------
  
  protected boolean processNextElement(XSDObject parent, List attrs, XSDSchema root, 
                                       XMLInputStream is) 
    throws XMLStreamException, XSDException {
    // peek leaves the start element in the stream so parseSubElement can read it in full.
    XMLEvent e = is.peek();
    if (e.getType()==XMLEvent.START_ELEMENT) {
      StartElement se = (StartElement)e;
      XMLName ename = se.getName();
      // simpleType and anyAttribute are stored through set methods, while attribute and
      // attributeGroup use add methods called once per element, so repeated attribute-like
      // children accumulate.
      if (SchemaTypes.SIMPLE_TYPE_ENAME.equals(ename)) {
        XSDSimpleType st = new XSDSimpleType();
        st.setParent(parent);
        parseSubElement(parent,st,root,is,attrs);
        ((XSDSimpleContentRestriction) parent).setSimpleType(st);
      } else if (SchemaTypes.ATTRIBUTE_ENAME.equals(ename)) {
        XSDAttribute attr = new XSDAttribute();
        attr.setParent(parent);
        parseSubElement(parent,attr,root,is,attrs);
        ((XSDSimpleContentRestriction) parent).addAttribute(attr);
      } else if (SchemaTypes.ATTRIBUTE_GROUP_ENAME.equals(ename)) {
        XSDAttributeGroup group = new XSDAttributeGroup();
        group.setParent(parent);
        parseSubElement(parent,group,root,is,attrs);
        ((XSDSimpleContentRestriction) parent).addAttributeGroup(group);
      } else if (SchemaTypes.ANY_ATTRIBUTE_ENAME.equals(ename)) {
        XSDAnyAttribute anyAttr = new XSDAnyAttribute();
        anyAttr.setParent(parent);
        parseSubElement(parent,anyAttr,root,is,attrs);
        ((XSDSimpleContentRestriction) parent).setAnyAttribute(anyAttr);
      } else {
        // Names not matched above fall through to facet handling: FacetUtils.getFacetType maps the
        // element name to a facet code and returns a negative value for a name it does not know,
        // which is passed to handleInvalidElement.
        int ftype = FacetUtils.getFacetType(ename);
        if (ftype<0) { handleInvalidElement(se); }
        // The concrete facet object is chosen by the XSDFacet factory from ftype.
        XSDFacet facet = XSDFacet.createXSDFacet(ftype);
        facet.setParent(parent);
        parseSubElement(parent,facet,root,is,attrs);
        ((XSDSimpleContentRestriction) parent).addFacet(facet);
      }
    } 
    // The result is false on every path, whether or not a child was parsed.
    return false;
  }
}
