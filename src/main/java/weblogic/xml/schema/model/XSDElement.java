/*
 * Models an element declaration or element reference that serves as a particle in content models.
 * Its type resolves from an anonymous type, a named type, a referenced global element, or
 * xsd:anyType, checked in that order. Occurrence bounds are delegated to an internal ParticleImpl.
 * Optional attributes are nullable fields, so getSubAttributes writes only those explicitly set.
 * getChildren exposes the anonymous type and the identity constraints as nested schema objects.
 */
package weblogic.xml.schema.model;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

import weblogic.utils.collections.CombinedIterator;
import weblogic.utils.collections.SingleItemIterator;
import weblogic.xml.stream.XMLName;

public class XSDElement extends XSDNamedObject implements XSDParticle,
                                                          Cloneable {
  /**
   * Starts with minOccurs and maxOccurs both set to one, the XML Schema default.
   */
  private ParticleImpl particleInfo = new ParticleImpl(1L, 1L);

  // uses must address a name which resolves to a global declaration
  // note that if this is non-null then the element must be empty
  private XMLName ref;
  private XMLName type;

  private XSDAnyType anonymousType;

  /**
   * Created on the first add. Null means none, which getIdentityConstraints reports as an empty
   * list.
   */
  private List identityConstraints;

  private BlockSet block;
  /**
   * Nullable wrappers: null means the attribute was never set, and it is then left out of output.
   */
  private Boolean abstract_att;
  private Boolean nillable;
  private DerivationSet final_att;
  private FormChoice form;

  private ValueConstraint valueConstraint;
  private String substitutionGroup;

  public XSDElement(XMLName name) {
    super(name);
  }

  public XSDElement(String namespace, String local, String prefix) {
    super(new ExpName(namespace, local, prefix));
  }

  public XSDElement() {
    this(null, null, null);
  }

  public int getTypeCode() {
    return 2;
  }

  protected XMLName getXSDTypeName() {
    return SchemaTypes.ELEMENT_ENAME;
  }

  public XMLName getType() {
    return type;
  }

  public void setType(XMLName type) {
    this.type = type;
  }

  /**
   * An anonymous type wins over a type name, which wins over ref. A ref resolves through the
   * referenced element's own type. With none of the three, the element falls back to xsd:anyType.
   * A name that cannot be resolved throws instead of returning null.
   */
  public XSDAnyType getTypeObject() throws XSDException {
    if (anonymousType != null) {
      // anonymous type
      return anonymousType;
    }
    else if (type != null) {
      // explicit type name
      XSDAnyType toRet = lookupType(type);
      if (toRet == null) {
        throw new XSDValidityException("unable to resolve type name "+type);
      }
      return toRet;
    }
    else if (ref != null) {
      XSDElement re = getRefObject();
      if(re != null)
        return re.getTypeObject();
      else
        throw createInvalidRefException(ref);
    }
    else {
      // no anonymous type, no type, no ref -- use xsd:anyType
      return lookupType(SchemaTypes.XSD_ANY_TYPE_ENAME);
    }
  }

  /**
   * Get the element name that is referenced by this element.
   */
  public XMLName getRef() {
    return ref;
  }

  /**
   * Throws both when ref is unset and when it names no known element, so callers never get null.
   */
  public XSDElement getRefObject() throws XSDException {

    if (ref == null)
      throw new XSDException("ref attribute is unset");
    XSDElement re = lookupElement(ref);
    if(re == null)
      throw createInvalidRefException(ref);
    return re;
  }

  /**
   * Set the element name that is referenced by this element.
   */
  public void setRef(XMLName ref) {
    this.ref = ref;
  }

  /**
   * Gets the value constraint of the element.
   *
   * @return the constraint, or null if none.
   */
  public ValueConstraint getValueConstraint() { return valueConstraint; }

  /**
   * Sets the value constraint of the element.
   *
   * @param valueConstraint, or null to clear the constraint.
   */
  public void setValueConstraint(ValueConstraint valueConstraint) {
    this.valueConstraint = valueConstraint;
  }

  public boolean isFixed() {
    // Gives false when no constraint is set. Because one constraint carries one type, isFixed and
    // hasDefault are never both true.
    return (valueConstraint != null && valueConstraint.getType() == ValueConstraint.Type.FIXED);
  }

  public boolean hasDefault() {
    return (valueConstraint != null && valueConstraint.getType() == ValueConstraint.Type.DEFAULT);
  }

  public String getValueConstraintValue() { return valueConstraint == null ? null : valueConstraint.getValue(); }

  /**
   * Gets the substitution group of this element.
   *
   * @return substitution group, or null if not set.
   */
  public String getSubstitutionGroup() { return substitutionGroup; }

  /**
   * Sets the substitution group of this element.
   *
   * @param substitutionGroup, the new substitution group of the element.
   */
  public void setSubstitutionGroup(String substitutionGroup) {
    this.substitutionGroup = substitutionGroup;
  }

  public DerivationSet getFinal() { return final_att; }

  public void setFinal(DerivationSet fin) { final_att = fin; }

  public BlockSet getBlock() { return block; }

  public void setBlock(BlockSet block) { this.block = block; }

  public XSDAnyType getAnonymousType() {
    return anonymousType;
  }

  public void setAnonymousType(XSDAnyType anonymousType) {
    this.anonymousType = anonymousType;
    // The type must be non-null, because its parent is set to this element.
    this.anonymousType.setParent(this);
  }

  public void addIdentityConstraint(XSDIdentityConstraint identityConstraint) {
    if (identityConstraints == null)
      identityConstraints = new  ArrayList();
    identityConstraints.add(identityConstraint);
    identityConstraint.setParent(this);
  }

  public List getIdentityConstraints() {
    if (identityConstraints == null)
      return Collections.EMPTY_LIST;
    // Returns a read-only view; changes go through addIdentityConstraint and
    // removeIdentityConstraint.
    return Collections.unmodifiableList(identityConstraints);
  }

  public void removeIdentityConstraint(XSDIdentityConstraint ic) {
    // Removing when no constraint was ever added does nothing.
    if (identityConstraints == null)
      return;

    identityConstraints.remove(ic);
  }

  public BigInteger getMaxOccurs() {
    return particleInfo.getMaxOccurs();
  }

  public void setMaxOccurs(BigInteger maxOccurs) {
    particleInfo.setMaxOccurs(maxOccurs);
  }

  public BigInteger getMinOccurs() {
    return particleInfo.getMinOccurs();
  }

  public void setMinOccurs(BigInteger minOccurs) {
    particleInfo.setMinOccurs(minOccurs);
  }

  public boolean isMinSet() {
    return particleInfo.isMinSet();
  }

  public boolean isMaxSet() {
    return particleInfo.isMaxSet();
  }

  public boolean isMaxUnbounded() {
    return particleInfo.isMaxUnbounded();
  }

  public void setMaxUnbounded(boolean maxUnbounded) {
    particleInfo.setMaxUnbounded(maxUnbounded);
  }

  public FormChoice getForm() { return form; }

  public void setForm(FormChoice form) { this.form = form; }

  public Boolean isNillable() {
    return nillable;
  }

  public void setNillable ( boolean isNillable ) {
    this.nillable = makeBoolean ( isNillable );
  }

  public boolean isNillableDefaulted() {
    if (nillable == null)
      return false;
    else
      return nillable.booleanValue();
  }

  public Boolean isAbstract() { return abstract_att; }

  public void setAbstract(boolean abstract_att) {
    this.abstract_att = makeBoolean(abstract_att);
  }

  /**
   * Set through setQualifed; in isFormQualifiedResolved it takes priority over both form and the
   * schema default.
   */
  private boolean qualified = false;

  public void setQualifed(boolean qualified) {
    this.qualified = qualified;
  }

  /**
   * Resolves element form by precedence: the qualified flag, then the element's own form, then the
   * enclosing schema's elementFormDefault, else unqualified. For example, a form other than
   * qualified under a qualified schema default gives false, because form is checked first.
   */
  public boolean isFormQualifiedResolved() {
    if (qualified)
      return true;

    if (form != null)
      return form == FormChoice.QUALIFIED;

    // When no enclosing schema is found, the form stays unqualified.
    XSDSchema schema = XSDSchema.getSchema(this);
    if (schema != null)
      return schema.isElementFormDefaultQualified();

    return false;
  }

  //---Pass-through methods----------------------------------------------

  protected void getSubAttributes(List list, boolean useQualified) {
    super.getSubAttributes(list, useQualified);

    // ref is always written as its qualified name, while type follows useQualified.
    if(ref != null) {
      list.add(new XSDObjectAttribute("ref", ref.getQualifiedName()));
    }
    if (type != null) {
      String n = getXMLNameAsXML(type, useQualified);
      list.add(new XSDObjectAttribute("type", n));
    }
    if (form != null)
      list.add(new XSDObjectAttribute("form", form.toString()));
    if (nillable != null) {
      String s = booleanAttribute(nillable);
      list.add(new XSDObjectAttribute("nillable", s));
    }
    if (abstract_att != null) {
      String s = booleanAttribute(abstract_att);
      list.add(new XSDObjectAttribute("abstract", s));
    }
    if(final_att != null) {
      String val = final_att.toXMLString();
      list.add(new XSDObjectAttribute("final", val));
    }
    if(block != null) {
      String val = block.toXMLString();
      list.add(new XSDObjectAttribute("block", val));
    }
    if (substitutionGroup != null)
      list.add(new XSDObjectAttribute("substitutionGroup", substitutionGroup));
    if (valueConstraint != null) {
      // The attribute name comes from the constraint's type, so one entry covers both fixed and
      // default.
      String k = valueConstraint.getType().toXMLString();
      String v = valueConstraint.getValue();
      list.add(new XSDObjectAttribute(k, v));
    }

    // Occurrence attributes are appended last, after every declaration attribute.
    addParticleAttributues(list, this);
  }

  //---XSDObject implementation------------------------------------------
  public XSDObjectIterator getChildren() {
    return new ChildItr();
  }

  private class ChildItr implements XSDObjectIterator {
    private final Iterator multi_itr;

    /**
     * Holds up to two iterators, the anonymous type first and then the identity constraints, and
     * CombinedIterator chains them.
     */
    ChildItr() {
      ArrayList temp = new ArrayList(2);

      if (anonymousType != null) {
        temp.add(new SingleItemIterator(anonymousType));
      }

      if (identityConstraints != null &&
          identityConstraints.size() > 0) {
        temp.add(identityConstraints.iterator());
      }

      multi_itr = new CombinedIterator(temp);
    }

    public XSDObject next() throws NoSuchElementException {
      return (XSDObject)multi_itr.next();
    }

    public boolean hasNext() {
      return multi_itr.hasNext();
    }
  }

  //---Cloneable---------------------------------------------------------
  public Object clone() {
    XSDElement o = (XSDElement)super.clone();
    // Occurrence bounds are copied, so changing them on the clone leaves the original alone.
    o.particleInfo = (ParticleImpl)particleInfo.clone();
    if (identityConstraints != null) {
      // The list itself is new, but the constraint objects in it are shared with the original.
      o.identityConstraints = new ArrayList(identityConstraints);
    }
    if (ref != null) {
      o.ref = new ExpName(ref);
    }
    if (type != null) {
      o.type = new ExpName(type);
    }
    if (anonymousType != null) {
      o.anonymousType = (XSDAnyType)anonymousType.clone();
    }
    // valueConstraint and form are shared by reference rather than copied.
    o.valueConstraint = valueConstraint;
    o.form = form;
    if (nillable != null) {
      o.nillable = new Boolean(nillable.booleanValue());
    } else {
      o.nillable = null;
    }
    return o;
  }

}
