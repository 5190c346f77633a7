/*
 * Models a selector element that holds only an xpath string, which it writes out as an attribute
 * and carries over on clone.
 */
package weblogic.xml.schema.model;

import java.util.List;

import weblogic.xml.stream.XMLName;

public class XSDSelector extends XSDObject implements Cloneable {
  private String xpath;

  public String getXpath() {
    return xpath;
  }

  public void setXpath(String xpath) {
    this.xpath = xpath;
  }

  public int getTypeCode() {
    return 29;
  }

  protected XMLName getXSDTypeName() {return SchemaTypes.SELECTOR_ENAME;}

  /**
   * A selector has no child components.
   */
  public XSDObjectIterator getChildren() {
    return EmptyXSDObjectIterator.INSTANCE;
  }

  /**
   * The xpath attribute is emitted only when one has been set, so a null value leaves it out.
   */
  @Override
  protected void getSubAttributes(List subAtts, boolean qualified) {
    super.getSubAttributes(subAtts, qualified);
    if (xpath != null) {
      subAtts.add(new XSDObjectAttribute("xpath", xpath));
    }
  }

  @Override
  public Object clone() {
    XSDSelector gen = (XSDSelector) super.clone();
    gen.xpath = this.xpath;
    return gen;
  }
}
