/*
 * The state a serializer reads and changes while it writes one object graph: the type mapping,
 * the encoding style and phase, the table of multi-referenced objects, where the output stands
 * (top-level element, attribute) and the namespace prefixes in scope.
 */
package weblogic.xml.schema.binding;

import java.util.Map;

import javax.xml.soap.SOAPElement;
import javax.xml.soap.SOAPMessage;

import weblogic.xml.schema.binding.util.runtime.ObjectRefTable;

public interface SerializationContext
{
  public boolean isIncludeXsiType();
  public void setIncludeXsiType(boolean includeXsiType);

  public boolean isStrictValidation();
  public void setStrictValidation(boolean strictValidation);

  public boolean isQualifyElements();
  public void setQualifyElements(boolean qualifyElements);

  public EncodingStyle getEncodingStyle();
  public void setEncodingStyle(EncodingStyle encodingStyle);

  public ObjectRefTable getObjectRefTable();
  /** @return true if no multi-ref objects wait to be written */
  public boolean isMultiRefEmpty();

  public SerializationPhase getPhase();
  public void setPhase(SerializationPhase phase);

  public boolean isInTopLevelElement();
  public void setInTopLevelElement(boolean inTopLevelElement);

  public boolean isInAttribute();
  public void setInAttribute(boolean inAttribute);

  /** @return the prefixes in scope, keyed by namespace URI */
  public Map getNamespacePrefixMap();
  public void setNamespacePrefixMap(Map namespacePrefixMap);
  public String getPrefixForUri(String uri);
  /** @return a prefix not handed out before by this context */
  public String getNextRandomPrefix();

  public TypeMapping getMapping();
  public void setMapping(TypeMapping mapping);

  public SOAPElement getSOAPElement();
  public void setSOAPElement(SOAPElement element);

  public SOAPMessage getSOAPMessage();
  public void setSOAPMessage(SOAPMessage message);
}
