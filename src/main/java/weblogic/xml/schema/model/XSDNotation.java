package weblogic.xml.schema.model;

import java.util.List;

import weblogic.utils.Debug;
import weblogic.xml.stream.XMLName;

/**
 * XSD Notation (3-192), (3-193)
 * QNames: "notation"
 */
public class XSDNotation extends XSDNamedObject implements Cloneable {

  private String publicId;  // the "public" attribute; renamed since "public" is a Java keyword
  private String system;    // the "system" attribute

  public XSDNotation()
  {
    super(new ExpName(null, null));
  }

  public XSDNotation(XMLName baseName)
  {
    super(baseName);
  }

  public XSDNotation(String uri, String localName, String prefix)
  {
    super(new ExpName(uri, localName, prefix));
  }

  public int getTypeCode()
  {
    return XSDObject.NOTATION;
  }

  protected XMLName getXSDTypeName()
  {
    return SchemaTypes.NOTATION_ENAME;
  }

  public String getPublic()
  {
    return publicId;
  }

  public void setPublic(String p)
  {
    this.publicId = p;
  }

  public String getSystem()
  {
    return system;
  }

  public void setSystem(String s)
  {
    this.system = s;
  }

  protected void getSubAttributes(List atts, boolean full)
  {
    super.getSubAttributes(atts, full);
    if (publicId != null) {
      atts.add(new XSDObjectAttribute("public", publicId));
    }
    if (system != null) {
      atts.add(new XSDObjectAttribute("system", system));
    }
  }

  public XSDObjectIterator getChildren() {
    return EmptyXSDObjectIterator.INSTANCE;
  }

  /**
   * Cloning is not implemented: dumps a stack trace and returns null.
   * TODO: XSDNotation.clone() UNIMPLEMENTED!
   */
  public Object clone() {
    Debug.stackdump("TODO: clone UNIMP!");
    return null;
  }

}
