/*
 * Parses a complexType element into an XSDComplexType. processNextElement peeks the next start tag
 * and dispatches on its qualified name: each child is created, given the type as parent, parsed
 * with parseSubElement and stored through the matching setter or adder. processAttribute handles
 * mixed, abstract, block and final, each reporting an unreadable value through
 * handleInvalidAttributeValue. Unknown children and attributes are passed to the invalid-element
 * and invalid-attribute handlers.
 */
package weblogic.xml.schema.model.parser.internal;

import java.util.List;

import weblogic.xml.schema.model.DerivationSet;
import weblogic.xml.schema.model.SchemaTypes;
import weblogic.xml.schema.model.XSDAll;
import weblogic.xml.schema.model.XSDAnyAttribute;
import weblogic.xml.schema.model.XSDAttribute;
import weblogic.xml.schema.model.XSDAttributeGroup;
import weblogic.xml.schema.model.XSDChoice;
import weblogic.xml.schema.model.XSDComplexContent;
import weblogic.xml.schema.model.XSDComplexType;
import weblogic.xml.schema.model.XSDException;
import weblogic.xml.schema.model.XSDModelGroupDefn;
import weblogic.xml.schema.model.XSDObject;
import weblogic.xml.schema.model.XSDSchema;
import weblogic.xml.schema.model.XSDSequence;
import weblogic.xml.schema.model.XSDSimpleContent;
import weblogic.xml.stream.Attribute;
import weblogic.xml.stream.StartElement;
import weblogic.xml.stream.XMLEvent;
import weblogic.xml.stream.XMLInputStream;
import weblogic.xml.stream.XMLName;
import weblogic.xml.stream.XMLStreamException;

public class XSDComplexTypeParser extends XSDObjectParser {
  private static final boolean DEBUG = false;

  protected XSDComplexTypeParser(XSDParserBase parserBase) {
    super(parserBase);
  }

  protected boolean processNextElement(XSDObject obj,
                                       List errors,
                                       XSDSchema schema,
                                       XMLInputStream in)
    throws XMLStreamException, XSDException
  {
    // Peeked, not consumed, so parseSubElement receives the stream with the start tag still in it.
    XMLEvent e = in.peek();
    if (e.getType() == XMLEvent.START_ELEMENT) {
      StartElement se = (StartElement)e;
      XMLName name = se.getName();

      // Sequence, choice, all and group share one setContentModel call; simpleContent and
      // complexContent use their own setters below.
      if (SchemaTypes.SEQUENCE_ENAME.equals(name)) {
        XSDSequence seq = new XSDSequence();
        seq.setParent(obj);

        parseSubElement(obj,seq,schema,in,errors);
        ((XSDComplexType)obj).setContentModel(seq);
      } else if (SchemaTypes.CHOICE_ENAME.equals(name)) {
        XSDChoice choice = new XSDChoice();
        choice.setParent(obj);

        parseSubElement(obj,choice,schema,in,errors);
        ((XSDComplexType)obj).setContentModel(choice);
      } else if (SchemaTypes.ALL_ENAME.equals(name)) {
        XSDAll all = new XSDAll();
        all.setParent(obj);

        parseSubElement(obj,all,schema,in,errors);
        ((XSDComplexType)obj).setContentModel(all);
      } else if (SchemaTypes.GROUP_ENAME.equals(name)) {
        XSDModelGroupDefn mgd = new XSDModelGroupDefn();
        mgd.setParent(obj);

        parseSubElement(obj,mgd,schema,in,errors);

        ((XSDComplexType)obj).setContentModel(mgd);
      } else if (SchemaTypes.SIMPLE_CONTENT_ENAME.equals(name)) {
        // Both content kinds are built the same way as the compositors: parent first, then
        // parseSubElement, then the setter.
        XSDSimpleContent sc = new XSDSimpleContent();
        sc.setParent(obj);

        parseSubElement(obj,sc,schema,in,errors);
        ((XSDComplexType)obj).setSimpleContent(sc);
      } else if (SchemaTypes.COMPLEX_CONTENT_ENAME.equals(name)) {
        XSDComplexContent cc = new XSDComplexContent();
        cc.setParent(obj);

        parseSubElement(obj,cc,schema,in,errors);

        ((XSDComplexType)obj).setComplexContent(cc);
      } else if (SchemaTypes.ATTRIBUTE_ENAME.equals(name)) {
        // Single attributes are added with addAttribute, so several can accumulate.
        XSDAttribute att = new XSDAttribute();
        att.setParent(obj);

        parseSubElement(obj,att,schema,in,errors);

        ((XSDComplexType)obj).addAttribute(att);
      } else if (SchemaTypes.ATTRIBUTE_GROUP_ENAME.equals(name)) {
        // Attribute groups are also passed to addAttribute here, whereas the derivation parser
        // uses addAttributeGroup.
        XSDAttributeGroup attGroup = new XSDAttributeGroup();
        attGroup.setParent(obj);

        parseSubElement(obj,attGroup,schema,in,errors);

        ((XSDComplexType)obj).addAttribute(attGroup);
      } else if (SchemaTypes.ANY_ATTRIBUTE_ENAME.equals(name)) {
        // anyAttribute goes through a setter rather than an adder.
        XSDAnyAttribute anyAtt = new XSDAnyAttribute();
        anyAtt.setParent(obj);

        parseSubElement(obj,anyAtt,schema,in,errors);

        ((XSDComplexType)obj).setAnyAttribute(anyAtt);
      } else {
        // Any other start tag is reported as invalid; non-start events fall through.
        handleInvalidElement(se);
      }
    }

    // Always returns false.
    return false;
  }

  protected void processAttribute(Attribute a,
                                  XSDObject base,
                                  XSDSchema schema,
                                  StartElement se)
    throws XSDException
  {
    // Attributes are matched on local name only, ignoring their namespace.
    final String localName = a.getName().getLocalName();
    String value = a.getValue();
    if ("mixed".equals(localName)) {
      // mixed and abstract share the same boolean parse; a null from getXSDBoolean marks an
      // unreadable value.
      Boolean val = ParserUtils.getXSDBoolean(value);
      if (val == null) handleInvalidAttributeValue(se,a);
      ((XSDComplexType)base).setMixed(val);
    } else if ("abstract".equals(localName)) {
      Boolean val = ParserUtils.getXSDBoolean(value);
      if (val == null) handleInvalidAttributeValue(se,a);
      ((XSDComplexType)base).setAbstract(val);
    } else if ("block".equals(localName)) {
      // block and final are both read as DerivationSet text; a null result means the text was not
      // recognised.
      DerivationSet ds = DerivationSet.fromXMLString(value);
      if(ds == null) handleInvalidAttributeValue(se,a);
      ((XSDComplexType)base).setBlock(ds);
    } else if ("final".equals(localName)) {
      DerivationSet ds = DerivationSet.fromXMLString(a.getValue());
      if (ds == null) handleInvalidAttributeValue(se,a);
      ((XSDComplexType)base).setFinal(ds);
    } else {
      // Any attribute other than mixed, abstract, block or final is reported as invalid.
      handleInvalidAttribute(se,a);
    }
  }
}
