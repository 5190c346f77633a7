/*
 * Turns the children and attributes of a complex-content derivation element into calls on an
 * XSDComplexContentDerivation. processNextElement looks at the next start tag without consuming
 * it, builds the matching model object, links it to its parent, hands it to parseSubElement and
 * then stores it on the derivation. processAttribute accepts only "base", parsed as a qualified
 * name. The class is abstract and declares no element or attribute rules of its own per subclass,
 * so restriction and extension share this handling.
 */
package weblogic.xml.schema.model.parser.internal;

import java.util.List;

import weblogic.xml.schema.model.SchemaTypes;
import weblogic.xml.schema.model.XSDAll;
import weblogic.xml.schema.model.XSDAnyAttribute;
import weblogic.xml.schema.model.XSDAttribute;
import weblogic.xml.schema.model.XSDAttributeGroup;
import weblogic.xml.schema.model.XSDChoice;
import weblogic.xml.schema.model.XSDComplexContentDerivation;
import weblogic.xml.schema.model.XSDException;
import weblogic.xml.schema.model.XSDModelGroupDefn;
import weblogic.xml.schema.model.XSDObject;
import weblogic.xml.schema.model.XSDSchema;
import weblogic.xml.schema.model.XSDSequence;
import weblogic.xml.stream.Attribute;
import weblogic.xml.stream.StartElement;
import weblogic.xml.stream.XMLEvent;
import weblogic.xml.stream.XMLInputStream;
import weblogic.xml.stream.XMLName;
import weblogic.xml.stream.XMLStreamException;

public abstract class XSDComplexContentDerivationParser extends XSDObjectParser {

  private static final boolean DEBUG = false;


  protected XSDComplexContentDerivationParser(XSDParserBase parser) {
    super(parser);
  }

  protected boolean processNextElement(XSDObject obj,
                                       List errors,
                                       XSDSchema schema,
                                       XMLInputStream in)
    throws XMLStreamException, XSDException
  {
    // The event is only peeked, so the start tag is still in the stream when parseSubElement is
    // given the stream below.
    XMLEvent e = in.peek();
    if (e.getType() == XMLEvent.START_ELEMENT) {
      StartElement se = (StartElement)e;
      XMLName name = se.getName();

      // Sequence, choice, all and group all end in the same setContentModel call; only the model
      // class differs.
      if (SchemaTypes.SEQUENCE_ENAME.equals(name)) {
        XSDSequence seq = new XSDSequence();
        // The parent link is set before parseSubElement runs, so it is already in place while the
        // child is parsed.
        seq.setParent(obj);

        parseSubElement(obj,seq,schema,in,errors);
        ((XSDComplexContentDerivation)obj).setContentModel(seq);
      } else if (SchemaTypes.CHOICE_ENAME.equals(name)) {
        XSDChoice choice = new XSDChoice();
        choice.setParent(obj);

        parseSubElement(obj,choice,schema,in,errors);
        ((XSDComplexContentDerivation)obj).setContentModel(choice);
      } else if (SchemaTypes.ALL_ENAME.equals(name)) {
        XSDAll all = new XSDAll();
        all.setParent(obj);

        parseSubElement(obj,all,schema,in,errors);
        ((XSDComplexContentDerivation)obj).setContentModel(all);
      } else if (SchemaTypes.GROUP_ENAME.equals(name)) {
        XSDModelGroupDefn mgd = new XSDModelGroupDefn();
        mgd.setParent(obj);

        parseSubElement(obj,mgd,schema,in,errors);

        ((XSDComplexContentDerivation)obj).setContentModel(mgd);
      } else if (SchemaTypes.ATTRIBUTE_ENAME.equals(name)) {
        // Attributes and attribute groups go through add calls and may repeat, while anyAttribute
        // is stored with a set call.
        XSDAttribute att = new XSDAttribute();
        att.setParent(obj);

        parseSubElement(obj,att,schema,in,errors);

        ((XSDComplexContentDerivation)obj).addAttribute(att);
      } else if (SchemaTypes.ATTRIBUTE_GROUP_ENAME.equals(name)) {
        XSDAttributeGroup attGroup = new XSDAttributeGroup();
        attGroup.setParent(obj);

        parseSubElement(obj,attGroup,schema,in,errors);

        ((XSDComplexContentDerivation)obj).addAttributeGroup(attGroup);
      } else if (SchemaTypes.ANY_ATTRIBUTE_ENAME.equals(name)) {
        XSDAnyAttribute anyAtt = new XSDAnyAttribute();
        anyAtt.setParent(obj);

        parseSubElement(obj,anyAtt,schema,in,errors);

        ((XSDComplexContentDerivation)obj).setAnyAttribute(anyAtt);
      } else {
        // Any other start tag, in any namespace, goes to handleInvalidElement; non-start events
        // skip every branch.
        handleInvalidElement(se);
      }
    }

    // Always returns false, whichever branch ran or none.
    return false;
  }

  protected void processAttribute(Attribute a,
                                  XSDObject base,
                                  XSDSchema schema,
                                  StartElement se)
    throws XSDException
  {
    final String localName = a.getName().getLocalName();
    // Matched on local name only, so a prefixed "base" is accepted too.
    if ("base".equals(localName)) {
      // The value is resolved as a QName from the text, the derivation object and the start
      // element, so prefixes are interpreted in that tag's context.
      XMLName base_name = ParserUtils.parseQName(a.getValue(),
                                                 base,
                                                 se);

      ((XSDComplexContentDerivation)base).setBase(base_name);
    } else {
      // Every attribute other than "base" is reported as invalid.
      handleInvalidAttribute(se,a);
    }
  }
}
