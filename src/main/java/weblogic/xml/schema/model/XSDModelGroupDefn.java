/*
 * Represents a named model group (the schema "group" component), which either holds its own
 * content model or names another group definition through ref. Resolution of a ref goes from
 * getRefObject through the inherited lookupModelGroupDefn to the containing schema. Occurrence
 * bounds are kept in a ParticleImpl and written out as minOccurs/maxOccurs after the inherited id
 * and name attributes and the ref attribute. The content model is the only child the group
 * enumerates, and clone copies the ref, the occurrence bounds and the content model.
 */
package weblogic.xml.schema.model;

import java.math.BigInteger;
import java.util.List;
import java.util.NoSuchElementException;

import weblogic.xml.stream.XMLName;

/**
 * XSD Model Defintion Group (3-156)
 * QName: "group"
 */
public class XSDModelGroupDefn extends XSDNamedObject
  implements XSDParticle, Cloneable
{
  private XMLName ref = null;
  /**
   * Each instance owns its own ParticleImpl, built from 1 and 1; clone copies it, so two groups
   * never share occurrence settings.
   */
  private ParticleImpl particleInfo = new ParticleImpl(1L, 1L);

  // either contentModel or ref must be set...
  private XSDParticle contentModel;

  public XSDModelGroupDefn(XMLName qname) {
    super(qname);
  }

  public XSDModelGroupDefn(String nsUri, String localName, String prefix) {
    super(new ExpName(nsUri, localName, prefix));
  }

  public XSDModelGroupDefn() {
    this(null, null, null);
  }

  public int getTypeCode() {
    return XSDObject.MODEL_GROUP_DEFN;
  }

  protected XMLName getXSDTypeName() {
    return SchemaTypes.GROUP_ENAME;
  }

  /**
   * Either all, choice or sequence
   */
  public XSDParticle getContentModel() {
    return contentModel;
  }

  public void setContentModel(XSDParticle mg) {
    // The new content model is reparented to this group, so mg must be a non-null XSDObject; the
    // previous content model's parent is left untouched.
    contentModel = mg;
    ((XSDObject) mg).setParent(this);
  }

  /**
   * Either all, choice or sequence
   */
  public XSDParticle getContentModelResolved() throws XSDException {
    // A local content model wins over ref; otherwise the referenced definition's own
    // getContentModelResolved is called, so a chain of references is followed until a group with a
    // content model is reached.
    if (contentModel != null) {
      // a real definition
      return contentModel;
    } else if (ref != null) {
      // declared by reference
      XSDModelGroupDefn def = getRefObject();
      return def.getContentModelResolved();
    } else {
      throw new XSDValidityException("ref or contentModel must be non null");
    }
  }

  public XMLName getRef() {
    return ref;
  }

  public XSDModelGroupDefn getRefObject() throws XSDException {
    if (ref == null) {
      throw new XSDException("ref attribute is unset");
    }
    // The ref prefix is resolved through the ancestors and the containing schema is asked; a null
    // result, including when this group has no containing schema, becomes a validity exception
    // naming the ref.
    XSDModelGroupDefn refDef = lookupModelGroupDefn(ref);
    if (refDef == null) {
      throw createInvalidRefException(ref);
    }
    return refDef;
  }

  public void setRef(XMLName r) {
    ref = r;
  }

  // ParticleImpl delegation...
  public BigInteger getMaxOccurs() {
    return particleInfo.getMaxOccurs();
  }

  public void setMaxOccurs(BigInteger num) {
    particleInfo.setMaxOccurs(num);
  }

  public BigInteger getMinOccurs() {
    return particleInfo.getMinOccurs();
  }

  public void setMinOccurs(BigInteger num) {
    particleInfo.setMinOccurs(num);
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

  public void setMaxUnbounded(boolean unbounded) {
    particleInfo.setMaxUnbounded(unbounded);
  }

  // XSDObject override...
  protected void getSubAttributes(List atts, boolean full) {
    super.getSubAttributes(atts, full);
    if (ref != null) {
      atts.add(new XSDObjectAttribute("ref", ref.getQualifiedName()));
    }
    // print particle info
    addParticleAttributues(atts, this);
  }

  public XSDObjectIterator getChildren() {
    return new ChildItr();
  }

  private class ChildItr implements XSDObjectIterator {
    /**
     * The start index is fixed when the iterator is built: 0 yields the content model once, 1
     * means there are no children.
     */
    int idx = (contentModel == null ? 1 : 0);

    public XSDObject next() throws NoSuchElementException {
      if (idx == 0) {
        ++idx;
        return (XSDObject) contentModel;

      }
      throw new NoSuchElementException();
    }

    public boolean hasNext() {
      return (idx == 0);
    }
  };

  /**
   * Return a cloned instance. Does a deep copy, duping children
   */
  public Object clone() {
    XSDModelGroupDefn n = (XSDModelGroupDefn) super.clone();
    if (ref != null) {
      n.ref = new ExpName(ref);
    }
    n.particleInfo = (ParticleImpl) particleInfo.clone();
    // Going through setContentModel points the cloned content model's parent at the new group
    // rather than at this one.
    if (contentModel != null) {
      n.setContentModel((XSDParticle) contentModel.clone());
    } else {
      n.contentModel = null;
    }

    return n;
  }
}
