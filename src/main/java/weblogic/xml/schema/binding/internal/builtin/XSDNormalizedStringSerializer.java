package weblogic.xml.schema.binding.internal.builtin;

import weblogic.xml.schema.binding.SerializationContext;
import weblogic.xml.schema.binding.SerializationException;
import weblogic.xml.schema.model.SchemaTypes;
import weblogic.xml.schema.types.XSDNormalizedString;
import weblogic.xml.stream.XMLName;

/**
 * Implements schema built-in type normalizedString serialization.
 *
 */
public class XSDNormalizedStringSerializer extends XSDStringSerializer {
  protected XMLName getXmlType() {
    return SchemaTypes.XSD_NORMALIZED_STRING_ENAME;
  }

  /**
   * Gets the content of the specified java object.
   *
   * @exception  SerializationException  if the serialization fails.
   */
  protected String
  getContentFromObject(Object object, SerializationContext context)
    throws SerializationException
  {
    return XSDNormalizedString.getXml((String)object, false);
  }
}
