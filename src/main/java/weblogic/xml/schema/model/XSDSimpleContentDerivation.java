/*
 * Holds what extensions and restrictions of simple content share: a base type name, attributes,
 * attribute group references and an optional any-attribute wildcard. The lists feed the child
 * iterator, which walks them in a fixed order. They also feed getAttributesExpanded, which
 * flattens groups into plain attributes. The base name is written out as the base attribute when
 * the object lists its attributes.
 */
package weblogic.xml.schema.model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

import weblogic.utils.Debug;
import weblogic.utils.collections.CombinedIterator;
import weblogic.utils.collections.SingleItemIterator;
import weblogic.xml.stream.XMLName;

/**
 * Base for both extensions and restrictions for simple content.
 */
public abstract class XSDSimpleContentDerivation extends XSDObject implements Cloneable {
  private final static boolean DEBUG = false;

  /**
   * Defaults to anyType, so a derivation whose base was never set still reports one. Setting null
   * suppresses the base attribute.
   */
  private XMLName base = SchemaTypes.XSD_ANY_TYPE_ENAME;
  public XMLName getBase() {return base;}
  public void setBase(XMLName b) {base = b;}

  public void addAttribute(XSDAttribute att) {
    if (attributes == null) attributes = new ArrayList();
    attributes.add(att);
  }

  public void removeAttribute(XSDAttribute att) {
    attributes.remove(att);
  }

  private List attributes = new ArrayList();
  private List attributeGroups = new ArrayList();
  private XSDAnyAttribute anyAttribute;

  public void addAttributeGroup(XSDAttributeGroup ag) {
    if (attributeGroups == null)
      attributeGroups = new ArrayList();
    
    attributeGroups.add(ag);
  }

  public void removeAttributeGroup(XSDAttributeGroup ag) {
    attributeGroups.remove(ag);
  }

  public XSDAnyAttribute getAnyAttribute() {
    return anyAttribute;
  }

  public void setAnyAttribute(XSDAnyAttribute anyAttribute) {
    this.anyAttribute = anyAttribute;
  }

  public List getAttributes() {
    return Collections.unmodifiableList(attributes);
  }

  /**
   * Builds a flat array. Entries of the attribute list that are groups contribute their
   * getAttributes, plain attributes go in as they are, and any other kind raises an
   * AssertionError. Then every referenced group adds its getResolvedAttributes, so list entries
   * come first and group references second.
   */
  public XSDAttribute[] getAttributesExpanded() throws XSDException {
    // Initial capacity is a third above the attribute count, with room left over for group
    // members. For example, 6 attributes give room for 9.
    List expandedList = new ArrayList((attributes.size()*4)/3+1);
    Iterator it = attributes.iterator();
    while (it.hasNext()) {
      XSDAttributeBase att = (XSDAttributeBase) it.next();
      if (att instanceof XSDAttributeGroup) {
        expandedList.addAll(((XSDAttributeGroup) att).getAttributes());
      } else if (att instanceof XSDAttribute) {
        expandedList.add(att);
      } else {
        throw new weblogic.utils.AssertionError("unknown type");
      }
    }
    it = attributeGroups.iterator();
    while (it.hasNext()) {
      expandedList.addAll(((XSDAttributeGroup) it.next()).getResolvedAttributes());
    }
    XSDAttribute [] ret_val = new XSDAttribute[expandedList.size()];
    return (XSDAttribute[]) expandedList.toArray(ret_val);
  }

  /**
   * Unlike getAttributesExpanded, returns the stored entries without resolving any groups.
   */
  public XSDAttributeBase[] getAttributesAsArray() {
    XSDAttributeBase[] ret = new XSDAttributeBase[attributes.size()];
    return (XSDAttributeBase[]) attributes.toArray(ret);
  }

  public XSDObjectIterator getChildren() {
    return new ChildItr();
  }

  /**
   * Children come in the order attributes, attribute groups, then the wildcard, and empty lists
   * and an unset wildcard are skipped. The iterators run over the live lists, so changing them
   * during iteration makes ArrayList's iterator throw ConcurrentModificationException.
   */
  private class ChildItr implements XSDObjectIterator {
    private final Iterator multi_itr;
    ChildItr() {
      ArrayList list = new ArrayList(3);
      if (attributes != null && attributes.size() > 0) {
        list.add(attributes.iterator());
      }
      if (attributeGroups != null && attributeGroups.size() > 0) {
        list.add(attributeGroups.iterator());
      }
      if (anyAttribute != null) {
        list.add(new SingleItemIterator(anyAttribute));
      }
      multi_itr = new CombinedIterator(list);
    }
    public XSDObject next() throws NoSuchElementException {return (XSDObject) multi_itr.next();}
    public boolean hasNext() {return multi_itr.hasNext();}
  }
    
  protected void getSubAttributes(List subAtts, boolean qualified) {
    // The base is written qualified or not as the caller asks, through getXMLNameAsXML.
    super.getSubAttributes(subAtts, qualified);
    if (base != null) {
      String val = getXMLNameAsXML(base, qualified);
      subAtts.add(new XSDObjectAttribute("base", val));
    }
  }

  @Override
  public Object clone() {
    XSDSimpleContentDerivation gen = (XSDSimpleContentDerivation) super.clone();
    
    Debug.stackdump("TODO: implement clone!");
    return gen;
  }
}
