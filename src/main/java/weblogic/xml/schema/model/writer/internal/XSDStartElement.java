/*
 * Presents a schema model object as a start-element stream event, reading its name, attributes and
 * namespace bindings from that object when asked rather than holding copies. The two flags are
 * fixed at construction and passed on to the object's attribute iterator, so one writer setting
 * decides how prefixes and annotation attributes are emitted for every element. Namespace lookups
 * walk up through the object's parents.
 */
package weblogic.xml.schema.model.writer.internal;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;

import weblogic.xml.schema.model.XSDObject;
import weblogic.xml.stream.Attribute;
import weblogic.xml.stream.AttributeIterator;
import weblogic.xml.stream.Location;
import weblogic.xml.stream.StartElement;
import weblogic.xml.stream.XMLName;
import weblogic.xml.stream.events.ElementEvent;

public class XSDStartElement
  extends ElementEvent
  implements
    StartElement
{
  private final XSDObject xsdObj;
  /**
   * Both flags stay true when the one-argument constructor is used.
   */
  private boolean trust_prefixs = true;
  private boolean with_ann_attrs = true;

  XSDStartElement(XSDObject xsdObj)
  {
    this.xsdObj = xsdObj;
  }

  XSDStartElement(XSDObject xsdObj,
                  boolean trust_prefixs,
                  boolean with_ann_attrs)
  {
    this.xsdObj = xsdObj;
    this.trust_prefixs = trust_prefixs;
    this.with_ann_attrs = with_ann_attrs;
  }


  public int getType()
  {
    return START_ELEMENT;
  }

  public String getTypeAsString()
  {
    return "START_ELEMENT";
  }

  public XMLName getName() {
     return xsdObj.getXMLElementName();
  }

  public boolean hasName() {
    return true;
  }

  public Location getLocation() { return null; }

  public AttributeIterator getAttributes() {
    // The middle argument selects whether namespace declarations are mixed in with the ordinary
    // attributes: false here, true in getAttributesAndNamespaces.
    return xsdObj.getAttributeIterator(trust_prefixs, false, with_ann_attrs);
  }

  public AttributeIterator getNamespaces() {
    return xsdObj.getNamespaceAttributeIterator();
  }

  public AttributeIterator getAttributesAndNamespaces()
  {
    return xsdObj.getAttributeIterator(trust_prefixs, true, with_ann_attrs);
  }

  public Attribute getAttributeByName(XMLName name)
  {
    throw new weblogic.utils.AssertionError("unimplemented");
  }

  public String getNamespaceUri(String prefix)
  {
    return xsdObj.getURIUsingParents(prefix);
  }

  /**
   * Return the Namespace Map in scope for the Current Context.
   * return An Map containing the Namespace Bindings
   */
  public Map getNamespaceMap() {
    HashMap result = new HashMap();
    List list = new ArrayList();
    XSDObject current = xsdObj;
    // Collects this object and every ancestor, then replays them from the root down. A prefix
    // bound again nearer to this object therefore overwrites the outer binding: if the root maps p
    // to A and the child maps p to B, the result maps p to B.
    while (current != null) {
      list.add(current);
      current = current.getParent();
    }
    ListIterator i = list.listIterator(list.size());
    while(i.hasPrevious()) {
      current = (XSDObject) i.previous();
      Map currentMap = current.getNamespaceMap();
      // Objects that declare no bindings of their own may return null and are skipped.
      if (currentMap != null) {
        result.putAll(currentMap);
      }
    }
    return result;
  }
}
