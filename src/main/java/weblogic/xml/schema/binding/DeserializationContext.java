/*
 * The state a deserializer reads and changes while it reads one document: the type mapping, the
 * validation switches, the encoding style, the prefixes in scope and the objects read so far under
 * their reference ids.
 */
package weblogic.xml.schema.binding;

import java.util.Map;

import javax.xml.soap.SOAPElement;
import javax.xml.soap.SOAPMessage;

public interface DeserializationContext
{
  /** @return the namespaces in scope, keyed by prefix */
  public Map getCurrentPrefixToNamespaceMap();
  public void setCurrentPrefixToNamespaceMap(Map map);

  public boolean isStrictValidation();
  public void setStrictValidation(boolean strictValidation);

  public EncodingStyle getEncodingStyle();
  public void setEncodingStyle(EncodingStyle encodingStyle);

  /**
   * @return the object stored under the id, or null if there is none; an
   * object stored as null comes back as a marker that resolveNullObject
   * turns into null
   */
  public Object getObjectFromReference(String reference);
  public Object resolveNullObject(Object obj);
  public void storeObjectWithReference(String reference, Object object);
  public void clearReferenceMap();

  public TypeMapping getMapping();
  public void setMapping(TypeMapping mapping);

  public boolean isValidateNames();
  public void setValidateNames(boolean validateNames);

  public boolean isValidateLocalNameOnly();
  public void setValidateLocalNameOnly(boolean validateLocalNameOnly);

  public SOAPElement getSOAPElement();
  public void setSOAPElement(SOAPElement element);

  public SOAPMessage getSOAPMessage();
  public void setSOAPMessage(SOAPMessage message);
}
