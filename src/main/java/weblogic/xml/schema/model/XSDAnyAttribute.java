/*
 * Models an anyAttribute wildcard, adding only a type code and an element name to XSDWildcard, and
 * its clone relies wholly on the superclass copy.
 */
package weblogic.xml.schema.model;

import weblogic.xml.stream.XMLName;

/**
 * XSD <anyAttribute> element.
 */
public class XSDAnyAttribute extends XSDWildcard
  implements Cloneable
{

  public int getTypeCode() {
    return 19;
  }

  protected XMLName getXSDTypeName() {
    return SchemaTypes.ANY_ATTRIBUTE_ENAME;
  }

    public Object clone() {
        return (XSDAnyAttribute)super.clone();
    }

}
