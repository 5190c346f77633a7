/*
 * Base for schema components that carry an expanded name (URI, local name, prefix) held in a
 * single ExpName, plus an optional target namespace. The name setters change that ExpName in place
 * once it exists. It adds the "name" attribute to the getSubAttributes chain and builds the error
 * raised when a ref cannot be resolved.
 */
package weblogic.xml.schema.model;

import java.util.List;

import weblogic.xml.stream.XMLName;

/**
 * This class represents basic values for 3.6 - 3.15
 *
 */
public abstract class XSDNamedObject extends XSDObject implements Cloneable {
  private ExpName expName;
  private String targetNamespace = null;  // non-null if globally declared

  protected XSDNamedObject(XMLName name)
  {
    setXMLName(name);
  }

  public String getName() {
    return getLocalName();
  }

  public XMLName getXMLName() {
    return expName;
  }

  public void setXMLName(XMLName name) {
    // The first call wraps the name in a new ExpName; later calls copy URI, local name and prefix
    // into the existing ExpName, so an object returned earlier by getXMLName sees the change.
    if (expName == null) {
      expName = new ExpName(name);
    } else {
      setUri(name.getNamespaceUri());
      setLocalName(name.getLocalName());
      setPrefix(name.getPrefix());
    }
  }

  /**
   * Handy for using name="something" naming attributes on schema...
   */
  public void setXMLNameFromNCName(String name) {
    if (expName == null) {
      expName = new ExpName(null, null, null);
    }
    // A colon marks a qualified name, which is rejected; URI and prefix stay as they were and only
    // the local name is replaced.
    if (name.indexOf(':') > -1) {
      throw new weblogic.utils.AssertionError("name attribute must be NCName, not " + name);
    }
    setLocalName(name);
  }

  /**
   * The value of the targetNamespace [attribute] of the ancestor element information item
   * if present, otherwise <b>null</b>.
   */
  public String getTargetNamespace() {
    return targetNamespace;
  }

  public void setTargetNamespace(String tns) {
    targetNamespace = tns;
  }

  public String getUri() {
    return expName.getUri();
  }

  public void setUri(String u) {
    expName.setUri(u);
  }

  public String getLocalName() {
    return expName.getLocalName();
  }

  public void setLocalName(String n) {
    expName.setLocalName(n);
  }

  public String getPrefix() {
    return expName.getPrefix();
  }

  public void setPrefix(String x) {
    expName.setPrefix(x);
  }

  protected XSDException createInvalidRefException(XMLName refTo) {
    String elemName = getXMLElementName().getLocalName();
    String msg = "unable to resolve " + elemName + " ref: \"" + refTo.getQualifiedName() + "\"";
    // Example message shape: unable to resolve <element> ref: "<ref>" in <element> "<name>"; the
    // part from "in" onward is dropped when this object's qualified name is null.
    String name = getXMLName().getQualifiedName();
    if (name != null) {
      msg += " in " + elemName + " \"" + name + "\"";
    }
    return new XSDValidityException(msg);
  }

  protected void getSubAttributes(List atts, boolean full) {
    super.getSubAttributes(atts, full);

    if (expName != null) {
      String value = expName.getLocalName();
      if (value != null) {
        atts.add(new XSDObjectAttribute("name", value));
      }
    }
  }

  private static final boolean DEBUG = true;

  /**
   * Return a clone of this object. Does a deep clone, cloning the children.
   */
  public Object clone() {
    XSDNamedObject n = (XSDNamedObject) super.clone();
    if (expName != null) {
      n.expName = (ExpName) expName.clone();
    } else {
      expName = null;
    }
    n.targetNamespace = targetNamespace;

    return n;
  }  

}
