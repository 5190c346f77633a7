/*
 * Models a documentation annotation with an optional language. When set, the language is written
 * as an xml:lang attribute after the superclass's attributes, and clone copies it.
 */
package weblogic.xml.schema.model;

import java.util.List;

import weblogic.xml.stream.XMLName;

public class XSDDocumentation extends XSDAnnotationInfo implements Cloneable {
  private String language;

  public int getTypeCode() {
    return 14;
  }

  protected XMLName getXSDTypeName() {
    return SchemaTypes.DOCUMENTATION_ENAME;
  }

  /**
   * Returns the value of the 'lang' attribute, or null if it's not set.
   */
  public String getLanguage() {
    return language;
  }

  public void setLanguage(String language) {
    this.language = language;
  }

  protected void getSubAttributes(List list, boolean useQualified) {
    super.getSubAttributes(list, useQualified);
    if(language != null) {
      // The name is always produced in qualified form, whatever useQualified says, because
      // xml:lang belongs to the reserved XML namespace.
      String n = getXMLNameAsXML(SchemaTypes.XML_LANG, true);
      list.add(new XSDObjectAttribute(n, language));
    }
  }

  public Object clone() {
    XSDDocumentation doc = (XSDDocumentation)super.clone();
    doc.language = this.language;
    return doc;
  }

}
