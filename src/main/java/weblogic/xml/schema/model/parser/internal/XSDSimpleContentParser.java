/*
 * Reads the child elements of a simple content element and attaches each parsed child to the
 * XSDSimpleContent object being built. For each start element it creates a restriction or
 * extension model object, links it to the parent, lets parseSubElement fill it from the stream,
 * and only then stores it on the parent. Any other element name goes to handleInvalidElement.
 * Attribute handling comes from XSDNoValidContentParser.
 */
package weblogic.xml.schema.model.parser.internal;

import java.util.List;

import weblogic.xml.schema.model.SchemaTypes;
import weblogic.xml.schema.model.XSDException;
import weblogic.xml.schema.model.XSDObject;
import weblogic.xml.schema.model.XSDSchema;
import weblogic.xml.schema.model.XSDSimpleContent;
import weblogic.xml.schema.model.XSDSimpleContentExtension;
import weblogic.xml.schema.model.XSDSimpleContentRestriction;
import weblogic.xml.stream.StartElement;
import weblogic.xml.stream.XMLEvent;
import weblogic.xml.stream.XMLInputStream;
import weblogic.xml.stream.XMLName;
import weblogic.xml.stream.XMLStreamException;

public class XSDSimpleContentParser extends XSDNoValidContentParser {
  //--------------------------------------------------------------------------
  // Debugging Support
  //--------------------------------------------------------------------------
  
  private static final boolean DEBUG = false;

  //--------------------------------------------------------------------------
  // Construction
  //--------------------------------------------------------------------------
  
  protected XSDSimpleContentParser(XSDParserBase parent) {
    super(parent);
  }
  
  //--------------------------------------------------------------------------
  // XSDObjectParser Implementation
  //--------------------------------------------------------------------------
  
  protected boolean processNextElement(XSDObject parent, List attrs, XSDSchema root, 
                                       XMLInputStream is) 
    throws XMLStreamException, XSDException {
    // peek only inspects the next event without consuming it, so the start element is still in the
    // stream when parseSubElement reads the child.
    XMLEvent e = is.peek();
    if(e.getType()!=XMLEvent.START_ELEMENT) { return false; }
    StartElement se = (StartElement)e;
    XMLName ename = se.getName();
    // Both branches cast parent to XSDSimpleContent to store the result, so this parser must only
    // be given such objects.
    if(SchemaTypes.RESTRICTION_ENAME.equals(ename)) {
      XSDSimpleContentRestriction restriction = new XSDSimpleContentRestriction();
      restriction.setParent(parent);
      parseSubElement(parent, restriction, root, is, attrs);
      ((XSDSimpleContent) parent).setRestriction(restriction);
    } else if(SchemaTypes.EXTENSION_ENAME.equals(ename)) {
      XSDSimpleContentExtension extension = new XSDSimpleContentExtension();
      extension.setParent(parent);
      parseSubElement(parent,extension,root,is,attrs);
      ((XSDSimpleContent) parent).setExtension(extension);
    } else {
      handleInvalidElement(se);
    }
    // Every path returns false, including the early return for events that are not start elements.
    return false;
  }
}
