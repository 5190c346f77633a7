/*
 * Models a simpleContent restriction. Besides what every derivation holds, it can carry a simple
 * type and a list of facets, and it makes itself the parent of each. Its children list the simple
 * type first, then the facets, then whatever the base derivation yields.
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

public class XSDSimpleContentRestriction extends XSDSimpleContentDerivation implements Cloneable {
  private final static boolean DEBUG = false;

  public int getTypeCode() {
    return 25;
  }

  protected XMLName getXSDTypeName() {
    return SchemaTypes.RESTRICTION_ENAME;
  }

  public XSDBaseSimpleType getSimpleType() {
    return simpleType;
  }

  /**
   * Calls setParent on the argument, so passing null throws NullPointerException.
   */
  public void setSimpleType(XSDBaseSimpleType simpleType) {
    this.simpleType = simpleType;
    simpleType.setParent(this);
  }

  /**
   * Creates the facet list on first use, so the list stays null on a restriction that never had a
   * facet.
   */
  public void addFacet(XSDFacet facet) {
    if (facets == null) facets = new ArrayList();
    facets.add(facet);
    facet.setParent(this);
  }

  public void removeFacet(XSDFacet facet) {
    if (facets == null) return;
    facets.remove(facet);
  }

  /**
   * Returns null, not an empty list, when no facet was ever added. Once every facet has been
   * removed, it returns an empty view instead.
   */
  public List getFacets() {
    if (facets == null) return null;
    return Collections.unmodifiableList(facets);
  }

  public XSDObjectIterator getChildren() {
    return new ChildItr(super.getChildren());
  }

  @Override
  public Object clone() {
    XSDSimpleContentRestriction gen = (XSDSimpleContentRestriction) super.clone();
    Debug.stackdump("TODO: implement clone!");
    return gen;
  }

  private XSDBaseSimpleType simpleType;

  private List facets;

  private class ChildItr implements XSDObjectIterator {
    private final Iterator multi_itr;
    /**
     * Drains the parent iterator right away into a list, so the base's children are fixed at
     * construction. The simple type and facets are placed in front of them.
     */
    ChildItr(XSDObjectIterator parent_itr) {
      List list = new ArrayList(3);

      List parent_list = new ArrayList();
      while (parent_itr.hasNext())
        parent_list.add(parent_itr.next());

      if (simpleType != null) {
        list.add(new SingleItemIterator(simpleType));
      }
      if (facets != null && facets.size() > 0) {
        list.add(facets.iterator());
      }
      list.add(parent_list.iterator());
      multi_itr = new CombinedIterator(list);
    }
    public XSDObject next() throws NoSuchElementException {return (XSDObject) multi_itr.next();}
    public boolean hasNext() {return multi_itr.hasNext();}
  }
}
