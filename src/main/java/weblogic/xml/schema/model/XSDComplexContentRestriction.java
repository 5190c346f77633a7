/*
 * Models a complex-content restriction by giving a fixed type code and the restriction element
 * name. Its other state and its cloning come from XSDComplexContentDerivation.
 */
package weblogic.xml.schema.model;

import weblogic.xml.stream.XMLName;

public class XSDComplexContentRestriction extends XSDComplexContentDerivation implements Cloneable {
  private static final boolean DEBUG = false;

  public int getTypeCode() {
    return 22;
  }

  protected XMLName getXSDTypeName() {
    return SchemaTypes.RESTRICTION_ENAME;
  }

  public Object clone() {
    return super.clone();
  }

}
