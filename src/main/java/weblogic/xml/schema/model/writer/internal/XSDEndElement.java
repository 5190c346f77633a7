/*
 * Wraps a schema model object as an end-element stream event, so the writer can close the tag it
 * opened for that object; the name is read from the object on each call and no location is
 * supplied.
 */
package weblogic.xml.schema.model.writer.internal;

import weblogic.xml.schema.model.XSDObject;
import weblogic.xml.stream.EndElement;
import weblogic.xml.stream.Location;
import weblogic.xml.stream.XMLName;
import weblogic.xml.stream.events.ElementEvent;

public class XSDEndElement extends ElementEvent implements EndElement
{
  private XSDObject xsdObj;

  XSDEndElement(XSDObject xsdObj)
  {
    this.xsdObj = xsdObj;
  }

  public int getType()
  {
    return END_ELEMENT;
  }

  public String getTypeAsString()
  {
    return "END_ELEMENT";
  }

  public XMLName getName() {
    return xsdObj.getXMLElementName();
  }

  public boolean hasName() {
    return true;
  }

  public Location getLocation()
  {
    return null;
  }
}
