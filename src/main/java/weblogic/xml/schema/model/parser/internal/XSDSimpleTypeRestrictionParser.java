/*
 * Parses a restriction inside a simpleType. The base attribute becomes a qualified name on the
 * XSDSimpleTypeRestriction. Child elements are either a nested simpleType or facets. It extends
 * XSDObjectParser directly and supplies its own element and attribute handling. Each child is
 * created, linked to the restriction, filled by parseSubElement and then stored on the parent.
 */
package weblogic.xml.schema.model.parser.internal;

import java.util.List;

import weblogic.xml.schema.model.SchemaTypes;
import weblogic.xml.schema.model.XSDException;
import weblogic.xml.schema.model.XSDFacet;
import weblogic.xml.schema.model.XSDObject;
import weblogic.xml.schema.model.XSDSchema;
import weblogic.xml.schema.model.XSDSimpleType;
import weblogic.xml.schema.model.XSDSimpleTypeRestriction;
import weblogic.xml.stream.Attribute;
import weblogic.xml.stream.StartElement;
import weblogic.xml.stream.XMLEvent;
import weblogic.xml.stream.XMLInputStream;
import weblogic.xml.stream.XMLName;
import weblogic.xml.stream.XMLStreamException;

public class XSDSimpleTypeRestrictionParser  extends XSDObjectParser {
  //--------------------------------------------------------------------------
  // Debugging Support
  //--------------------------------------------------------------------------
  
  private static final boolean DEBUG = false;
  
  //--------------------------------------------------------------------------
  // Construction
  //--------------------------------------------------------------------------

  protected XSDSimpleTypeRestrictionParser(XSDParserBase parent) {
    super(parent);
  }
  
  //--------------------------------------------------------------------------
  // XSDObjectParser Implementation
  //--------------------------------------------------------------------------
  
  protected boolean processNextElement(XSDObject parent, List attrs, XSDSchema root, 
                                       XMLInputStream is) 
    throws XMLStreamException, XSDException {
    XMLEvent e = is.peek();
    // Only start elements are examined; for anything else the method falls through to return
    // false.
    if (e.getType()==XMLEvent.START_ELEMENT) {
      StartElement se = (StartElement)e;
      XMLName ename = se.getName();
      // Exactly one element name, simpleType, is handled specially, and every other name is
      // treated as a facet.
      if (SchemaTypes.SIMPLE_TYPE_ENAME.equals(ename)) {
        XSDSimpleType st = new XSDSimpleType();
        st.setParent(parent);
        parseSubElement(parent,st,root,is,attrs);
        ((XSDSimpleTypeRestriction) parent).setSimpleType(st);
      } else {
        // getFacetType yields a negative code for names that are not facets, and those go to
        // handleInvalidElement.
        int ftype = FacetUtils.getFacetType(ename);
        if (ftype<0) { handleInvalidElement(se); }
        XSDFacet facet = XSDFacet.createXSDFacet(ftype);
        facet.setParent(parent);
        parseSubElement(parent,facet,root,is,attrs);
        ((XSDSimpleTypeRestriction) parent).addFacet(facet);
      }
    }
    return false;
  }
		
  protected void processAttribute(Attribute attr, XSDObject parent, XSDSchema root,
                               StartElement se) throws XSDException {
    String attrname = attr.getName().getLocalName();
    if ("base".equals(attrname)) {
      // ParserUtils.parseQName turns the text of base, for example a prefixed name such as
      // "xs:decimal", into an XMLName, with the parent object and start element passed as context
      // for the prefix.
      XMLName base = ParserUtils.parseQName(attr.getValue(),parent,se);
      ((XSDSimpleTypeRestriction) parent).setBase(base);
    } else {
      // Any attribute other than base is reported as invalid.
      handleInvalidAttribute(se,attr);
    }
  }
}
