/*
 * Holds the components declared inside a schema redefine element in one list, kept in insertion
 * order. The list mixes types, attribute groups and model group definitions. The add methods link
 * each component back to this object as its parent, and the list feeds both the read-only view and
 * the child iterator.
 */
package weblogic.xml.schema.model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import weblogic.utils.Debug;
import weblogic.xml.stream.XMLName;

public class XSDRedefine extends XSDInclusion implements Cloneable {
  public int getTypeCode() {
    return 34;
  }

  protected XMLName getXSDTypeName() {
    return SchemaTypes.REDEFINE_ENAME;
  }

  /**
   * Each add method also makes this redefine the component's parent. The remove methods take the
   * entry out of the list without resetting that parent.
   */
  public void addType(XSDAnyType type) {
    componentList.add(type);
    type.setParent(this);
  }

  public void removeType(XSDAnyType type) {
    componentList.remove(type);
  }

  public void addAttributeGroup(XSDAttributeGroup group) {
    componentList.add(group);
    group.setParent(this);
  }

  public void removeAttributeGroup(XSDAttributeGroup group) {
    componentList.remove(group);
  }

  public void addModelGroupDefn(XSDModelGroupDefn defn) {
    componentList.add(defn);
    defn.setParent(this);
  }

  public void removeModelGroupDefn(XSDModelGroupDefn defn) {
    componentList.remove(defn);
  }

  /**
   * Returns a read-only view, so edits must go through the add and remove methods. The view still
   * reflects later changes.
   */
  public List getComponenets() {
    return Collections.unmodifiableList(componentList);
  }

  private List componentList = new ArrayList();

  /**
   * Children come back in the order they were added, whatever their kind.
   */
  public XSDObjectIterator getChildren() {
    return new XSDSchema.ChildItrFromList(componentList);
  }

  @Override
  public Object clone() {
    Debug.stackdump("TODO: clone UNIMP!");
    return null;
  }
}
