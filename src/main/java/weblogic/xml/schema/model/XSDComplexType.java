/*
 * Represents a complex type definition whose content comes from a direct content-model particle,
 * simple content or complex content. getResolvedContentModel rejects a type that sets both the
 * direct model and complex content. The base type, content type, restriction-or-extension choice,
 * facets and expanded attributes are worked out on demand by testing these sources in a fixed
 * order. Attributes sit in an ordered list, and each entry takes this type as its parent.
 * getChildren and clone walk the same sources plus that list.
 */
package weblogic.xml.schema.model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.Set;

import weblogic.utils.Debug;
import weblogic.xml.stream.XMLName;

public class XSDComplexType extends XSDAnyType implements Cloneable {
  /**
   * At most one of these three content sources is expected to be set. Methods test them in
   * differing orders, so when several are set, which one wins depends on the method.
   */
  private XSDSimpleContent simpleContent;
  private XSDComplexContent complexContent;
  private XSDParticle contentModel;

  /**
   * Holds an ordered mix of XSDAttribute and XSDAttributeGroup entries. getAttributes only exposes
   * a read-only view, so changes go through addAttribute and removeAttribute.
   */
  private List attributeList = new ArrayList();

  private XSDAnyAttribute anyAttribute = null;
  private DerivationSet final_att;
  private DerivationSet block;

  /**
   * These are tri-state flags. Null means the attribute was never set and is left out of output,
   * while the Defaulted getters read null as false.
   */
  private Boolean mixed;
  private Boolean abstract_att;

  private static final boolean DEBUG = true;

  //---Constructors------------------------------------------------------

  public XSDComplexType(XMLName name) {
    super(name);
  }

  public XSDComplexType(String namespace, String local, String prefix) {
    super(namespace, local, prefix);
  }

  public XSDComplexType() {
    // Starts with a name whose namespace and local part are both null.
    this(new ExpName(null, null));
  }

  //---Accessors and Mutators--------------------------------------------

  public int getTypeCode() {
    return 4;
  }

  protected XMLName getXSDTypeName() {
    return SchemaTypes.COMPLEX_TYPE_ENAME;
  }

  /**
   * {@inheritDoc}
   */
  public XMLName getBaseType() throws XSDValidityException {
    // simpleContent is checked before complexContent. With neither set, the type implicitly
    // derives from xsd:anyType.
    if(simpleContent != null)
      return simpleContent.getBaseType();
    else if(complexContent != null)
      return complexContent.getBaseType();
    else
      return SchemaTypes.XSD_ANY_TYPE_ENAME;
  }

  public boolean isBuiltin() {
    return false;
  }

  public ContentType getContentType() throws XSDValidityException {
    // An explicit mixed=true on this type outranks every content source, so it is tested first.
    if(isMixedDefaulted())
      return ContentType.MIXED;
    // Simple content wins over a direct content model. A direct model is reported as element-only
    // even when it has no particles.
    if(simpleContent != null)
      return ContentType.SIMPLE;
    else if(contentModel != null)
      return ContentType.ELEMENT_ONLY;
    else if(complexContent != null) {
      // Only a restriction can empty the content. Three cases count as EMPTY: no derived model, an
      // empty choice that may occur zero times, or an empty all or sequence. For example, a
      // restriction whose sequence has no particles gives EMPTY even when complexContent is mixed.
      if(complexContent.isRestriction()) {
        XSDParticle m = complexContent.getDerivation().getContentModel();
        if(m == null)
          return ContentType.EMPTY;
        if(m instanceof XSDChoice) {
          XSDChoice c = (XSDChoice)m;
          if (c.getContentModel().isEmpty() && c.isMinOccursZero())
            return ContentType.EMPTY;
        } else if (m instanceof XSDAll || m instanceof XSDSequence) {
          if (((XSDModelGroup)m).getContentModel().isEmpty())
            return ContentType.EMPTY;
        }
      }
      // Extensions, and restrictions that keep some particles, reach this point.
      if(complexContent.isMixedDefaulted())
        return ContentType.MIXED;
      else
        return ContentType.ELEMENT_ONLY;
    } else
      return ContentType.EMPTY;
  }

  /**
   * Collects facet lists up the base-type chain, stopping at the first builtin type or null, then
   * folds them with mergeFacets from derived to base. For example, C restricting B restricting a
   * builtin gives mergeFacets(C's facets, B's facets).
   */
  public ArrayList getResolvedFacets() throws XSDException {
    LinkedList l = new LinkedList();

    getFacets();

    XSDAnyType at = this;
    Debug.assertion(at != null);

    while (at != null && at instanceof XSDAnyType && !at.isBuiltin()) {
      l.add(at.getFacets());
      at = at.getBaseTypeObject();
      Debug.assertion(!l.isEmpty());
    }

    Debug.assertion(!l.isEmpty());
    // The first list is this type's own, so it is the starting value of the fold.
    ArrayList result = (ArrayList)l.removeFirst();

    while (!l.isEmpty()) {
      result = mergeFacets(result, (ArrayList)l.removeFirst());
    }

    return result;
  }


  /**
   * Builds a facet list indexed by facet type from this type's simple-content restriction. Every
   * other content shape returns the empty list unchanged. createEmptyFacets must supply a null
   * slot for every facet type index, because slots are read and written by index.
   */
  public ArrayList getFacets() throws XSDValidityException {
    ArrayList al = createEmptyFacets();

    // must be simpleContent derivation
    if (simpleContent == null) return al;
    if (simpleContent.isExtension())
      return al;

    XSDSimpleContentRestriction r =
      (XSDSimpleContentRestriction)(simpleContent.getDerivation());

    List facets = r.getFacets();
    if (facets == null || facets.isEmpty()) {
      return al;
    }

    // Enumeration and pattern values are gathered into sets, so repeats merge silently; two
    // enumerations of the same value leave one entry. Every other facet type may appear only once.
    Set s5 = new HashSet(), s4 = new HashSet();
    for (Iterator i = facets.iterator(); i.hasNext(); ) {
      XSDFacet f = (XSDFacet)(i.next());
      if (f.isEnumeration()) {
        s5.add(f.getValue());
      } else if (f.isPattern()) {
        s4.add(f.getValue());
      } else {
        int facetType = f.getFacetType();

        // A second facet of the same type, such as two maxLength facets, is rejected rather than
        // overwriting the first.
        if (al.get(facetType) != null) {
          String es = "Duplicate facets of type "+f.getFacetTypeString()+" not allowed";
          throw new XSDValidityException(es);
        }

        al.set(facetType, f);
      }
    }

    // enumeration values go in slot 5, patterns in slot 4
    if (!s5.isEmpty()) {
      al.set(5, s5);
    }

    if (!s4.isEmpty()) {
      al.set(4, s4);
    }

    return al;
  }


  public boolean isExtension() throws XSDValidityException {
    return !isRestriction();
  }

  /**
   * A direct content model is treated as a restriction. Simple and complex content decide for
   * themselves.
   */
  public boolean isRestriction() throws XSDValidityException {
    if (contentModel != null)
      return true;
    else if (simpleContent != null)
      return simpleContent.isRestriction();
    else if (complexContent != null)
      return complexContent.isRestriction();
    else {
      // With no content source, getContentType can only give MIXED or EMPTY, which the assertion
      // checks. Such a type counts as a restriction, matching the anyType fallback in getBaseType.
      ContentType ct = getContentType();
      Debug.assertion(ct == ContentType.EMPTY || ct == ContentType.MIXED);
      return true;
    }
  }


  public Boolean isMixed() {
    return mixed;
  }

  public boolean isMixedDefaulted() {
    if (mixed == null)
      return false;
    else
      return mixed.booleanValue();
  }

  public void setMixed(boolean mixed) {
    this.mixed = makeBoolean(mixed);
  }

  public Boolean isAbstract() {
    return abstract_att;
  }

  public boolean isAbstractDefaulted() {
    if (abstract_att == null)
      return false;
    else
      return abstract_att.booleanValue();
  }

  public void setAbstract(boolean aAbstract) {
    this.abstract_att = makeBoolean(aAbstract);
  }

  public DerivationSet getBlock() { return block; }
  public void setBlock(DerivationSet bl) { block = bl; }

  public DerivationSet getFinal() { return final_att; }

  public void setFinal(DerivationSet fin) { final_att = fin; }

  public XSDSimpleContent getSimpleContent() {
    return simpleContent;
  }

  public void setSimpleContent(XSDSimpleContent simpleContent) {
    this.simpleContent = simpleContent;
  }

  public XSDComplexContent getComplexContent() {
    return complexContent;
  }

  public void setComplexContent(XSDComplexContent complexContent) {
    this.complexContent = complexContent;
  }

  public XSDParticle getContentModel() {
    return contentModel;
  }

  /**
   * Needs a non-null particle that is also an XSDObject, because its parent is set to this type.
   */
  public void setContentModel(XSDParticle contentModel) {
    this.contentModel = contentModel;
    ((XSDObject)contentModel).setParent(this);
  }

  /**
   * Returns the particle that defines element content: either the direct model or the one inside a
   * complex-content derivation. Simple content is not consulted, so a simple-content type gives
   * null.
   */
  public XSDParticle getResolvedContentModel() throws XSDValidityException {
    if (contentModel != null && complexContent != null)
      throw new XSDValidityException("only one of complexContent and  contentModel may be non-null");
    else if (contentModel != null)
      return contentModel;
    else if (complexContent == null)
      return null;
    else {
      XSDComplexContentDerivation d = complexContent.getDerivation();
      if (d == null)
        return null;
      else
        return d.getContentModel();
    }
  }

  /**
   * Records this type as the attribute's parent. clone uses this path so that copied attributes
   * point at the copy.
   */
  public void addAttribute(XSDAttributeBase attribute) {
    attributeList.add(attribute);
    attribute.setParent(this);
  }

  public List getAttributes() {
    return Collections.unmodifiableList(attributeList);
  }

  /**
   * A type with simple or complex content delegates entirely to its derivation, so attributes
   * added directly to this type are not consulted. Otherwise attribute groups are flattened, in
   * list order, into their resolved attributes.
   */
  public XSDAttribute[] getAttributesExpanded() throws XSDException {
    if (complexContent != null)
      return complexContent.getDerivation().getAttributesExpanded();
    if (simpleContent != null)
      return simpleContent.getDerivation().getAttributesExpanded();

    // Capacity is a quarter above the entry count, and the int cast truncates: 3 entries give 3
    // and 4 entries give 5.
    int initial_size = (int) (1.25 * attributeList.size());
    List attrVector = new ArrayList(initial_size);
    for (Iterator i = attributeList.iterator(); i.hasNext();) {
      XSDAttributeBase attrBase = (XSDAttributeBase) i.next();
      if (attrBase instanceof XSDAttributeGroup) {
        XSDAttributeGroup attrGroup = (XSDAttributeGroup) attrBase;
        attrVector.addAll(attrGroup.getResolvedAttributes());
      } else if (attrBase instanceof XSDAttribute) {
        attrVector.add((XSDAttribute) attrBase);
      } else {
        // The list is expected to hold only attributes and attribute groups.
        throw new weblogic.utils.AssertionError("unknown type");
      }
    }

    XSDAttribute[] attributesArray = new XSDAttribute[attrVector.size()];
    return (XSDAttribute[]) attrVector.toArray(attributesArray);
  }

  public XSDAttributeBase[] getAttributesAsArray() {
    XSDAttributeBase[] attrArray = new XSDAttributeBase[attributeList.size()];
    return (XSDAttributeBase[])attributeList.toArray(attrArray);
  }

  public void removeAttribute(XSDAttributeBase attribute) {
    attributeList.remove(attribute);
  }

  public XSDAnyAttribute getAnyAttribute() {
    return anyAttribute;
  }

  public void setAnyAttribute(XSDAnyAttribute anyAttribute) {
    this.anyAttribute = anyAttribute;
  }


  //---Pass-through methods----------------------------------------------

  protected void getSubAttributes(List list, boolean useQualified) {
    // After the superclass's attributes, appends only those explicitly set, in the order mixed,
    // block, final, abstract.
    super.getSubAttributes(list, useQualified);

    if(mixed != null) {
      String s = booleanAttribute(mixed);
      list.add(new XSDObjectAttribute("mixed", s));
    }
    if(block != null) {
      String val = block.toXMLString();
      list.add(new XSDObjectAttribute("block", val));
    }
    if(final_att != null) {
      String val = final_att.toXMLString();
      list.add(new XSDObjectAttribute("final", val));
      }
    if(abstract_att != null) {
      String s = booleanAttribute(abstract_att);
      list.add(new XSDObjectAttribute("abstract", s));
    }
  }

  //---XSDObject implementation------------------------------------------
  public XSDObjectIterator getChildren() {
    return new ChildItr();
  }

  /**
   * Snapshots the children when created, in the order content model, simple content, complex
   * content, attributes, any-attribute. An iterator already made does not see later changes to the
   * type.
   */
  private class ChildItr implements XSDObjectIterator {
    private Iterator itr;

    ChildItr() {
      List temp = new ArrayList();
      if(contentModel != null)
        temp.add(contentModel);
      if(simpleContent != null)
        temp.add(simpleContent);
      if(complexContent != null)
        temp.add(complexContent);
      if(attributeList != null)
        temp.addAll(attributeList);
      if(anyAttribute != null)
        temp.add(anyAttribute);
      this.itr = temp.iterator();
    }

    public XSDObject next() throws NoSuchElementException {
      return (XSDObject)itr.next();
    }

    public boolean hasNext() {
      return itr.hasNext();
    }
  }

  //---Cloneable---------------------------------------------------------
  public Object clone() {
    // Each content source is cloned so the copy can be changed without affecting the original.
    XSDComplexType o = (XSDComplexType)super.clone();
    if (contentModel != null) {
      o.contentModel = (XSDParticle)contentModel.clone();
    } else {
      o.contentModel = null;
    }
    if (simpleContent != null) {
      o.simpleContent = (XSDSimpleContent)simpleContent.clone();
    } else {
      o.simpleContent = null;
    }
    if (complexContent != null) {
      o.complexContent = (XSDComplexContent)complexContent.clone();
    } else {
      o.complexContent = null;
    }
    if (attributeList == null) {
      o.attributeList = null;
    } else {
      // The list is rebuilt through addAttribute, so each cloned attribute's parent is the copy.
      // Entries that are not XSDAttributeBase are dropped.
      o.attributeList = new ArrayList(attributeList.size());
      for (Iterator i = attributeList.iterator(); i.hasNext(); ) {
        Object attr = i.next();
        if (attr instanceof XSDAttributeBase) {
          XSDAttributeBase a = (XSDAttributeBase)attr;
          o.addAttribute((XSDAttributeBase)a.clone());
        }
      }
    }
    return o;
  }

}
