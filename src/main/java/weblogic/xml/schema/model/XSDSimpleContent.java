/*
 * Models a simpleContent element that wraps one derivation, either an extension or a restriction,
 * told apart by the derivation's type code. Queries about the kind or base of the derivation first
 * check that one is present. If none is present, they throw XSDValidityException. Cloning copies
 * the derivation through its own clone.
 */
package weblogic.xml.schema.model;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

import weblogic.utils.Debug;
import weblogic.xml.stream.XMLName;

public class XSDSimpleContent extends XSDObject implements Cloneable {
  private XSDSimpleContentDerivation derivation;

  public XSDSimpleContentDerivation getDerivation() {
    return derivation;
  }

  /**
   * All three setters write the same field, so the last call wins: setting an extension after a
   * restriction drops the restriction.
   */
  public void setDerivation(XSDSimpleContentDerivation d) {
    derivation = d;
  }

  public void setExtension(XSDSimpleContentExtension ext) {
    derivation = ext;
  }

  public void setRestriction(XSDSimpleContentRestriction res) {
    derivation = res;
  }

  /**
   * @return true if this is an extension
   */
  public boolean isExtension() throws XSDValidityException {
    checkForNullDerivation();
    boolean ret = (derivation.getTypeCode() == 24);
    if (DEBUG) {
      Debug.assertion(isRestriction() != ret);
    }
    return ret;
  }

  /**
   * @return true if this is a restriction
   */
  public boolean isRestriction() throws XSDValidityException {
    // Type code 25 is the code XSDSimpleContentRestriction returns.
    checkForNullDerivation();
    return (derivation.getTypeCode() == 25);
  }

  private void checkForNullDerivation() throws XSDValidityException {
    // The message names this element and both allowed children, so the schema author sees what is
    // missing.
    if (derivation == null) {
      String name = String.valueOf(getXSDTypeName());
      String ext = String.valueOf(SchemaTypes.EXTENSION_ENAME);
      String res = String.valueOf(SchemaTypes.RESTRICTION_ENAME);
      throw new XSDValidityException(name + " must contain either " + ext + " or " + res);
    }
  }
    
  public int getTypeCode() {
    return 23;
  }

  protected XMLName getXSDTypeName() {
    return SchemaTypes.SIMPLE_CONTENT_ENAME;
  }

  public XMLName getBaseType() throws XSDValidityException {
    // The base comes from the derivation, which defaults it to anyType unless setBase was called.
    checkForNullDerivation();
    return derivation.getBase();
  }
    
  public XSDObjectIterator getChildren() {
    return new ChildItr();
  }

  private class ChildItr implements XSDObjectIterator {
    private Iterator itr;
    /**
     * Takes a snapshot when created, yielding zero or one child depending on whether a derivation
     * was set at that moment.
     */
    ChildItr() {
      List objs = new ArrayList(2);
      if (derivation != null) objs.add(derivation);
      itr = objs.iterator();
    }
    
    public XSDObject next() throws NoSuchElementException {return (XSDObject) itr.next();}
    public boolean hasNext() {return itr.hasNext();}
  }
  
  @Override
  public Object clone() {
    XSDSimpleContent gen = (XSDSimpleContent) super.clone();
    if (derivation != null) {
      gen.derivation = (XSDSimpleContentDerivation) derivation.clone();
    } else {
      gen.derivation = null;
    }
    return gen;
  }

  private final static boolean DEBUG = true;
}
