/*
 * Parses an element declaration into an XSDElement. processNextElement accepts an inline
 * complexType or simpleType as the element's anonymous type, plus key, keyref and unique children
 * as identity constraints, each built, parented, parsed by parseSubElement and attached.
 * processAttribute maps every allowed attribute to its setter, parsing QNames, booleans, block,
 * final and form sets and value constraints, and reports unreadable values or unknown names
 * through the invalid-value and invalid-attribute handlers.
 */
package weblogic.xml.schema.model.parser.internal;

import java.util.List;

import weblogic.xml.schema.model.BlockSet;
import weblogic.xml.schema.model.DerivationSet;
import weblogic.xml.schema.model.FormChoice;
import weblogic.xml.schema.model.SchemaTypes;
import weblogic.xml.schema.model.ValueConstraint;
import weblogic.xml.schema.model.XSDComplexType;
import weblogic.xml.schema.model.XSDElement;
import weblogic.xml.schema.model.XSDException;
import weblogic.xml.schema.model.XSDKey;
import weblogic.xml.schema.model.XSDKeyref;
import weblogic.xml.schema.model.XSDObject;
import weblogic.xml.schema.model.XSDSchema;
import weblogic.xml.schema.model.XSDSimpleType;
import weblogic.xml.schema.model.XSDUnique;
import weblogic.xml.stream.Attribute;
import weblogic.xml.stream.StartElement;
import weblogic.xml.stream.XMLEvent;
import weblogic.xml.stream.XMLInputStream;
import weblogic.xml.stream.XMLName;
import weblogic.xml.stream.XMLStreamException;

public class XSDElementParser extends XSDObjectParser {
  private static final boolean DEBUG = false;

  protected XSDElementParser(XSDParserBase parserBase) {
    super(parserBase);
  }

  protected boolean processNextElement(XSDObject obj,
                                       List errors,
                                       XSDSchema schema,
                                       XMLInputStream in)
    throws XMLStreamException, XSDException
  {
    // Peeked so the start tag is still present for parseSubElement.
    XMLEvent e = in.peek();
    if (e.getType() == XMLEvent.START_ELEMENT) {
      StartElement se = (StartElement)e;
      XMLName name = se.getName();

      if (SchemaTypes.COMPLEX_TYPE_ENAME.equals(name)) {
        XSDComplexType type = new XSDComplexType();
        type.setParent(obj);
        // An inline type takes the schema's target namespace before it is parsed, since it carries
        // no name of its own to supply one.
        type.setTargetNamespace(schema.getTargetNamespace());

        parseSubElement(obj,type,schema,in,errors);

        ((XSDElement)obj).setAnonymousType(type);
      } else if (SchemaTypes.SIMPLE_TYPE_ENAME.equals(name)) {
        // The simpleType branch mirrors the complexType one, and both end in setAnonymousType.
        XSDSimpleType type = new XSDSimpleType();
        type.setParent(obj);
        type.setTargetNamespace(schema.getTargetNamespace());

        parseSubElement(obj,type,schema,in,errors);

        ((XSDElement)obj).setAnonymousType(type);
      } else if (SchemaTypes.KEY_ENAME.equals(name)) {
        // Key, keyref and unique all go to addIdentityConstraint, so an element can collect
        // several.
        XSDKey key = new XSDKey();
        key.setParent(obj);

        parseSubElement(obj,key,schema,in,errors);
        ((XSDElement)obj).addIdentityConstraint(key);
      } else if (SchemaTypes.KEYREF_ENAME.equals(name)) {
        XSDKeyref keyref = new XSDKeyref();
        keyref.setParent(obj);

        parseSubElement(obj,keyref,schema,in,errors);
        ((XSDElement)obj).addIdentityConstraint(keyref);
      } else if (SchemaTypes.UNIQUE_ENAME.equals(name)) {
        XSDUnique unique = new XSDUnique();
        unique.setParent(obj);

        parseSubElement(obj,unique,schema,in,errors);
        ((XSDElement)obj).addIdentityConstraint(unique);
      } else {
        // Any other child start tag is reported as invalid.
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
    // Attribute names are compared by local name only.
    final String localName = a.getName().getLocalName();
    String value = a.getValue();

    if ("ref".equals(localName)) {
      // ref and type are resolved as QNames against the element object and its start tag, while
      // substitutionGroup below is stored as the raw string.
      XMLName name = ParserUtils.parseQName(value,base,se);
      ((XSDElement)base).setRef(name);
    } else if ("fixed".equals(localName)) {
      // fixed and default both become a ValueConstraint passed to setValueConstraint, differing
      // only in ValueConstraint.Type.
      ValueConstraint vc = new ValueConstraint(ValueConstraint.Type.FIXED,
                                               value);

      ((XSDElement)base).setValueConstraint(vc);
    } else if ("default".equals(localName)) {
      ValueConstraint vc = new ValueConstraint(ValueConstraint.Type.DEFAULT,
                                               value);
      ((XSDElement)base).setValueConstraint(vc);
    } else if ("block".equals(localName)) {
      // block uses BlockSet and final uses DerivationSet; a null from either parser means the text
      // was not recognised.
      BlockSet bs = BlockSet.fromXMLString(value);
      if (bs == null) handleInvalidAttributeValue(se,a);
      ((XSDElement)base).setBlock(bs);
    } else if ("final".equals(localName)) {
      DerivationSet ds = DerivationSet.fromXMLString(value);
      if (ds == null) handleInvalidAttributeValue(se,a);
      ((XSDElement)base).setFinal(ds);
    } else if ("substitutionGroup".equals(localName)) {
      ((XSDElement)base).setSubstitutionGroup(value);
    } else if ("abstract".equals(localName)) {
      // abstract and nillable share the boolean parse, where null marks an unreadable value.
      Boolean val = ParserUtils.getXSDBoolean(value);
      if (val == null) handleInvalidAttributeValue(se,a);
      ((XSDElement)base).setAbstract(val);
    } else if ("form".equals(localName)) {
      // form is read through FormChoice.fromXMLString, with null treated as invalid.
      FormChoice fc = FormChoice.fromXMLString(value);
      if (fc == null) handleInvalidAttributeValue(se,a);
      ((XSDElement)base).setForm(fc);
    } else if ("nillable".equals(localName)) {
      Boolean val = ParserUtils.getXSDBoolean(value);
      if (val == null) handleInvalidAttributeValue(se,a);
      ((XSDElement)base).setNillable(val);
    } else if ("type".equals(localName)) {
      XMLName name = ParserUtils.parseQName(value,
                                            base,
                                            se);
      ((XSDElement)base).setType(name);
    } else {
      // Any attribute outside this list is reported as invalid.
      handleInvalidAttribute(se,a);
    }
  }
}
