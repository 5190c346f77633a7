/*
 * Models a complex-content extension by giving a fixed type code and the extension element name.
 * Its other state and its cloning come from XSDComplexContentDerivation.
 */
package weblogic.xml.schema.model;

import weblogic.xml.stream.XMLName;

public class XSDComplexContentExtension extends XSDComplexContentDerivation implements Cloneable {
  private static final boolean DEBUG = false;

  public int getTypeCode() {
    return 21;
  }

  protected XMLName getXSDTypeName() {
    return SchemaTypes.EXTENSION_ENAME;
  }

  public Object clone() {
    return super.clone();
  }

}
