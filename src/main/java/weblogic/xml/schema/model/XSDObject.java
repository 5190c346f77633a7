/*
 * Root of the schema object tree, giving every node a type code, a parent link, its own
 * prefix-to-URI declarations, an id and an optional annotation. Namespace questions walk up the
 * parent chain, and reference lookups first turn a prefix into a URI and then ask the nearest
 * enclosing XSDSchema. Serialization builds an attribute list in three steps: namespace
 * declarations, the getSubAttributes chain that subclasses extend, then annotation attributes.
 * Child iteration can put the annotation in front of the children each subclass reports.
 */
package weblogic.xml.schema.model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Set;

import weblogic.utils.Debug;
import weblogic.xml.stream.Attribute;
import weblogic.xml.stream.AttributeIterator;
import weblogic.xml.stream.ElementFactory;
import weblogic.xml.stream.XMLName;

/**
 * Base class for all XSD object instances.
 *
 * <BR><BR>
 *
 * Supports the following:
 * <UL>
 * <LI>Provides its XML attributes (getAttributeIterator())
 * <li>Enumerates contained XSDObject children (getChildren())
 * <LI>Namespace prefix / uri resolution through its parents
 * </UL>
 *
 */
public abstract class XSDObject
  implements Cloneable
{
  /**
   * Type codes returned by subclasses from getTypeCode; each kind of schema component has its own
   * value from 1 to 34.
   */
  public static final int SCHEMA = 1;
  public static final int ELEMENT = 2;
  public static final int ATTRIBUTE = 3;
  public static final int COMPLEX_TYPE = 4;
  public static final int SEQUENCE = 5;
  public static final int MODEL_GROUP_DEFN = 6;
  public static final int SIMPLE_TYPE = 7;
  public static final int UNION = 8;
  public static final int LIST = 9;
  public static final int SIMPLE_TYPE_RESTRICTION = 10;
  public static final int FACET = 11;
  public static final int ANNOTATION = 12;
  public static final int APPINFO = 13;
  public static final int DOCUMENTATION = 14;
  public static final int ALL = 15;
  public static final int CHOICE = 16;
  public static final int ATTRIBUTE_GROUP = 17;
  public static final int ANY = 18;
  public static final int ANY_ATTRIBUTE = 19;
  public static final int COMPLEX_CONTENT = 20;
  public static final int COMPLEX_CONTENT_EXTENSION = 21;
  public static final int COMPLEX_CONTENT_RESTRICTION = 22;
  public static final int SIMPLE_CONTENT = 23;
  public static final int SIMPLE_CONTENT_EXTENSION = 24;
  public static final int SIMPLE_CONTENT_RESTRICTION = 25;
  public static final int KEY = 26;
  public static final int KEYREF = 27;
  public static final int UNIQUE = 28;
  public static final int SELECTOR = 29;
  public static final int FIELD = 30;
  public static final int NOTATION = 31;
  public static final int INCLUDE = 32;
  public static final int IMPORT = 33;
  public static final int REDEFINE = 34;

  /**
   * Prefix-to-URI declarations made on this node only; the map is created on first addNamespace
   * and is null until then, which every reader checks.
   */
  private Map nsMap;
  /**
   * Parent link used for namespace resolution and for finding the containing schema; it is null at
   * the tree root or on a detached object.
   */
  private XSDObject parent;

  private String ID;

  private List annotationAttributes;

  private XSDAnnotation annotation;


  protected XSDObject() {
    this(null);
  }

  protected XSDObject(XSDObject parent) {
    this.parent = parent;
  }


  public void addAnnotationAttribute(Attribute attr) {
    // The list is created lazily, so objects without annotation attributes carry none.
    if (annotationAttributes == null) {
      annotationAttributes = new ArrayList();
    }
    annotationAttributes.add(attr);
  }

  public void removeAnnotationAttribute(Attribute attr) {
    if (annotationAttributes == null) return;
    annotationAttributes.remove(attr);
  }

  public AttributeIterator getAnnotationAttributes() {
    if (annotationAttributes == null) {
      return EmptyAttributeIterator.INSTANCE;
    }
    return new AttrItr(annotationAttributes);
  }


  public XSDAnnotation getAnnotation() {
    return annotation;
  }

  public void setAnnotation(XSDAnnotation ann) {
    annotation = ann;
  }

  protected abstract XMLName getXSDTypeName();

  /**
   * With withAnnotation true, the annotation, when present, comes before the subclass's own
   * children.
   */
  public XSDObjectIterator getChildren(boolean withAnnotation) {
    if (withAnnotation) {
      return new ChildItr();
    } else {
      return getChildren();
    }
  }

  protected abstract XSDObjectIterator getChildren();

  public abstract int getTypeCode();

  public XMLName getXMLElementName() {
    return getXMLElementName(true);  // fills in the prefix
  }

  public XMLName getXMLElementName(boolean fillPrefix)
  {
    // The prefix is set on a new ExpName built from the type name, and is null when no ancestor
    // binds that name's URI.
    ExpName name = new ExpName(getXSDTypeName());
    if (fillPrefix) {
      fillPrefix(name);
    }
    return name;
  }

  public void validate() {
    // Only prints a message naming the runtime class; no checks are made here.
    Debug.say("validate UNIMPLEMENTED for " + getClass().getName());
  }

  /**
   * String This is the xsd:ID that was declared on the XML that represented this object
   */
  public String getID() {
    return ID;
  }

  public void setID(final String s) {
    ID = s;
  }

  public XSDObject getParent()
  {
    return parent;
  }

  public void setParent(final XSDObject xo) {
    parent = xo;
  }

  // NAMESPACE and prefix definitions
  public void addNamespace(String prefix, String uri)
  {
    // A null uri is refused with an AssertionError; a null or empty prefix is stored as an
    // ordinary key, and a repeated prefix replaces its earlier URI.
    if (nsMap == null) { nsMap = new HashMap(); }
    if (uri == null) {
      throw new java.lang.AssertionError("addNamespace: <<" + prefix + ">> => " + uri
        + " this=" + this);
    }
    nsMap.put(prefix, uri);
  }

  public String removeNamespace(String prefix)
  {
    if (nsMap == null) { return null; }
    return (String) nsMap.remove(prefix);
  }

  public Map getNamespaceMap()
  {
    if (nsMap == null) { return null; }
    // Callers get a read-only view, or null rather than an empty map when nothing was ever
    // declared.
    return Collections.unmodifiableMap(nsMap);
  }

  /**
   * @return null if not declared with the prefix anywhere
   */
  public String getURI(String prefix)
  {
    if (nsMap == null) { return null; }
    return (String) nsMap.get(prefix);
  }

  public String getURIUsingParents(String prefix)
  {
    // A null prefix returns null at once; the walk starts at this node and the nearest declaring
    // ancestor wins, so an inner binding hides an outer one for the same prefix.
    if (prefix == null) {
      return null;
    }

    String uri = null;
    XSDObject result = this;

    while (result != null) {
      uri = result.getURI(prefix);
      if (uri != null) {
        break;
      }
      result = result.getParent();
    }
    return uri;
  }

  public XMLName fillURIUsingParents(XMLName name)
  {
    // The copy's URI becomes the one bound to the name's prefix anywhere up the parent chain, or
    // null when none binds it.
    String prefix = getURIUsingParents(name.getPrefix());
    ExpName result = new ExpName(name);
    result.setUri(prefix);
    return result;
  }

  /**
   * @param uri
   * @return null if not declared with the prefix anywhere
   */
  public String getPrefixUsingParents(String uri)
  {
    if (uri == null) {
      return null;
    }
    String prefix = null;
    XSDObject result = this;
    // Mirror of getURIUsingParents: the nearest ancestor with any prefix bound to uri supplies it.
    while (result != null) {
      prefix = result.getPrefix(uri);
      if (prefix != null) {
        break;
      }
      result = result.getParent();
    }
    return prefix;
  }



  /**
   * @param uri A namespace uri -- e.g. "http://www.w3.org/2001/XMLSchema"
   * @return the prefix or null
   */
  protected String getPrefix(String uri)
  {
    if (nsMap == null) {
      return null;
    }
    if (uri == null) {
      return null;
    }
    // Linear scan of the map's values; when several prefixes map to the same URI, which one is
    // returned follows HashMap iteration order.
    Set entries = nsMap.entrySet();
    Iterator itr = entries.iterator();
    while (itr.hasNext()) {
      Map.Entry ds = (Map.Entry) itr.next();
      if (ds != null) {
        if (uri.equals(ds.getValue())) {
          return (String) ds.getKey();
        }
      }
    }

    return null;
  }

  public XSDSchema getContainingSchema()
  {
    XSDObject x = this;
    // This object is checked first, so a schema returns itself; the result is null when no
    // ancestor is an XSDSchema.
    while (x != null) {
      if (x instanceof XSDSchema) {
        return (XSDSchema) x;
      }
      x = x.getParent();
    }
    return null;
  }

  protected XSDAnyType lookupType(XMLName name) throws XSDException {
    Debug.assertion(name != null);
    XMLName fixedName = fixUri(name);
    XSDSchema s = getContainingSchema();
    // A detached object yields null instead of an exception; getRefObject in XSDModelGroupDefn
    // treats that as an unresolved reference.
    if (s == null) {
      return null;
    }
    return s.lookupType(fixedName);
  }

  // fills in the namespace uri from the prefix when only a prefix is given
  private final XMLName fixUri(XMLName name)
  {
    Debug.assertion(name != null);
    XMLName fixedName = name;
    // Only a name with no URI (null or empty) but a non-empty prefix is rewritten; a name with a
    // URI, or with neither, is returned unchanged, so an unprefixed name is never given a default
    // namespace here.
    if ((name.getNamespaceUri() == null || name.getNamespaceUri().length() < 1)
      && (name.getPrefix() != null) && (name.getPrefix().length() > 0))
    {
      fixedName = fillURIUsingParents(name);
    }
    return fixedName;
  }


  protected XSDElement lookupElement(XMLName name) throws XSDException {
    Debug.assertion(name != null);
    XMLName fixedName = fixUri(name);

    XSDSchema s = getContainingSchema();
    if (s == null) {
      return null;
    }
    return s.lookupElement(fixedName);
  }


  protected XSDAttribute lookupAttribute(XMLName name) throws XSDException
  {
    Debug.assertion(name != null);
    XMLName fixedName = fixUri(name);

    XSDSchema s = getContainingSchema();
    if (s == null) {
      return null;
    }
    return s.lookupAttribute(fixedName);
  }

  protected XSDAttributeGroup lookupAttributeGroup(XMLName name) throws XSDException
  {
    Debug.assertion(name != null);
    XMLName fixedName = fixUri(name);

    XSDSchema s = getContainingSchema();
    if (s == null) {
      return null;
    }
    return s.lookupAttributeGroup(fixedName);
  }


  protected XSDModelGroupDefn lookupModelGroupDefn(XMLName name) throws XSDException
  {
    Debug.assertion(name != null);

    XMLName fixedName = fixUri(name);
    XSDSchema s = getContainingSchema();
    if (s == null) {
      return null;
    }
    return s.lookupModelGroupDefn(fixedName);
  }



  public final AttributeIterator getAttributeIterator(boolean full,
                                                      boolean includeNamespaces,
                                                      boolean includeAnnotations)
  {
    // Attributes are gathered in a fixed order: namespace declarations, then the getSubAttributes
    // chain from XSDObject down to the subclass, then annotation attributes.
    List result = new ArrayList();
    if (includeNamespaces) {
      addNameSpaceAttributues(result);
    }
    getSubAttributes(result, full);
    if (includeAnnotations) {
      addAnnotationAttributues(result);
    }

    return new AttrItr(result);
  }



  // just returns the namespace decls
  public final AttributeIterator getNamespaceAttributeIterator() {
    // The list is sized to the number of declarations, which is zero when the map was never
    // created.
    int nsCnt = (nsMap == null) ? 0 : nsMap.size();
    ArrayList attlist = new ArrayList(nsCnt);
    addNameSpaceAttributues(attlist);
    return new AttrItr(attlist);
  }

  protected String getXMLNameAsXML(XMLName name, boolean forceTargetNS) {
    String prefix = null;
    // forceTargetNS uses the name's own prefix; otherwise the prefix is found from the name's URI
    // through the ancestors. Example: a URI bound to xs on the schema gives xs:string for local
    // name string, while an unbound URI or an empty prefix gives just string.
    if (forceTargetNS) {
      prefix = name.getPrefix();
    } else {
      prefix = getPrefixUsingParents(name.getNamespaceUri());
    }

    String nameValue = null;
    if (prefix != null && (prefix.length() > 0)) {
      nameValue = prefix + ':' + name.getLocalName();
    } else {
      nameValue = name.getLocalName();
    }

    return nameValue;
  }

  protected void fillPrefix(ExpName result)
  {
    String prefix = getPrefixUsingParents(result.getNamespaceUri());
    result.setPrefix(prefix);
  }


  protected void getSubAttributes(List atts, boolean full) {
    // The overrides in XSDNamedObject and XSDModelGroupDefn call super first, so id comes before
    // the name, ref and occurrence attributes.
    if (ID != null) {
      atts.add(new XSDObjectAttribute("id", ID));
    }
  }

  private class ChildItr implements XSDObjectIterator {
    /**
     * Index 0 means the annotation is still to be returned; both the index and the subclass child
     * iterator are fixed when this iterator is created.
     */
    int idx = ((annotation == null) ? 1 : 0);
    XSDObjectIterator itr = getChildren();

    public XSDObject next() throws NoSuchElementException {
      if (idx == 0) {
        ++idx;
        return (XSDObject) annotation;

      }
      return itr.next();
    }


    public boolean hasNext() {
      if (idx == 0) {
        return true;
      }
      return itr.hasNext();

    }
  };

  private static class AttrItr implements AttributeIterator {
    private List atts;
    private ListIterator itr;

    AttrItr(List atts) {
      this.atts = atts;
      itr = this.atts.listIterator();
    }

    public Attribute next() throws NoSuchElementException {
      return (Attribute) itr.next();
    }

    public boolean hasNext() {
      return itr.hasNext();
    }

    public Attribute peek() {
      // peek reads the element at the iterator's next index without moving the iterator; skip
      // advances one element and does nothing at the end.
      int idx = itr.nextIndex();
      return (Attribute) atts.get(idx);
    }

    public void skip() {
      try {
        next();
      } catch (NoSuchElementException nse) {
        // NOP
      }
    }
  };

  private void addNameSpaceAttributues(List atts)
  {
    if (nsMap == null) { return; }
    Set entries = nsMap.entrySet();
    Iterator itr = entries.iterator();
    for (; itr.hasNext();) {
      Map.Entry ds = (Map.Entry) itr.next();
      String value = (String) ds.getValue();
      String key = (String) ds.getKey();
      // An empty-string prefix key is passed on as null, the same as a null key, when the
      // namespace attribute is created.
      if (key != null && (key.length() < 1)) {
        key = null;
      }
      atts.add(ElementFactory.createNamespaceAttribute(key, value));
    }
  }

  private void addAnnotationAttributues(List atts)
  {
    // Copies the annotation attributes into atts in insertion order.
    if (annotationAttributes == null) { return; }
    AttributeIterator itr = getAnnotationAttributes();
    while (itr.hasNext()) {
      atts.add(itr.next());
    }
  }


  // Utility functions to do boolean encode / decode logic
  protected static final String booleanAttribute(Boolean b)
  {
    // Null and FALSE both encode as "false".
    if (b != null && b.booleanValue() == true) {
      return "true";
    }
    return "false";
  }

  protected static final Boolean makeBoolean(boolean b)
  {
    return (b) ? Boolean.TRUE : Boolean.FALSE;
  }

  private static final String UNBOUNDED = "unbounded";

  // utility function adding the minOccurs / maxOccurs attributes of a particle
  protected static void addParticleAttributues(List atts, XSDParticle p)
  {
    // Only bounds that were explicitly set are written. Example: min set to 0 and max set to
    // unbounded give minOccurs="0" and maxOccurs="unbounded"; a max set to 5 gives maxOccurs="5".
    if (p.isMinSet()) {
      String min = p.getMinOccurs().toString();
      atts.add(new XSDObjectAttribute("minOccurs", min));
    }


    if (p.isMaxSet()) {
      String maxv = null;
      if (p.isMaxUnbounded()) {
        maxv = UNBOUNDED;
      } else {
        maxv = p.getMaxOccurs().toString();
      }
      atts.add(new XSDObjectAttribute("maxOccurs", maxv));
    }    
  }

  /**
   * Return a clone of this object. Does a deep clone, cloning the children.
   */
  public Object clone() {
    try {
      // Object.clone copies every field; the namespace map and the annotation attribute list are
      // then copied as new containers holding the same entries, so adding or removing entries on
      // one object doesn't reach the other.
      XSDObject xo = (XSDObject) super.clone();

      if (nsMap != null) {
        // shallowCopy of string->String
        xo.nsMap = (Map) ((HashMap)nsMap).clone();
      } else {
        xo.nsMap = null;
      }

      // The clone keeps the same parent, so it resolves namespaces and its containing schema
      // through the original's ancestors until it is reparented.
      xo.parent = parent;

      xo.ID = ID;

      if (annotationAttributes != null) {
        xo.annotationAttributes = (List) ((ArrayList)annotationAttributes).clone();
      } else {
        xo.annotationAttributes = null;
      }

      if (annotation != null) {
        // The annotation is itself cloned, so the copy owns a separate annotation object.
        xo.annotation = (XSDAnnotation) annotation.clone();
      } else {
        xo.annotation = null;
      }

      return xo;
    } catch (CloneNotSupportedException e) {
      // XSDObject implements Cloneable, so Object.clone does not throw here; the catch is needed
      // only because the exception is checked.
      throw new AssertionError("internal error");
    }
  }
}
