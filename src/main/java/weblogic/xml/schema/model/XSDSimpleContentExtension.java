/*
 * Marks a simpleContent derivation as an extension, adding only its type code and element name to
 * the shared base.
 */
package weblogic.xml.schema.model;

import weblogic.xml.stream.XMLName;

public class XSDSimpleContentExtension extends XSDSimpleContentDerivation implements Cloneable {
  private final static boolean DEBUG = false;

  /**
   * XSDSimpleContent.isExtension tests for this code, 24.
   */
  public int getTypeCode() {
    return 24;
  }

  protected XMLName getXSDTypeName() {
    return SchemaTypes.EXTENSION_ENAME;
  }

  @Override
  public Object clone() {
    XSDSimpleContentExtension ext = (XSDSimpleContentExtension) super.clone();
    return ext;
  }
}
