package weblogic.xml.schema.binding.internal.builtin;

import java.math.BigInteger;

import weblogic.xml.schema.binding.SerializationContext;
import weblogic.xml.schema.binding.SerializationException;
import weblogic.xml.schema.model.SchemaTypes;
import weblogic.xml.schema.types.XSDNonPositiveInteger;
import weblogic.xml.stream.XMLName;

/**
 * Implements schema built-in type nonPositiveInteger serialization.
 *
 */
public class XSDNonPositiveIntegerSerializer extends XSDSimpleTypeSerializer{

  protected XMLName getXmlType() {
    return SchemaTypes.XSD_NONPOSITIVEINTEGER_ENAME;
  }

  /**
   * Gets the content of the specified java object.
   *
   * @exception  SerializationException  if the serialization fails.
   */
  protected String getContentFromObject(Object object, SerializationContext context)
    throws SerializationException
  {
    return XSDNonPositiveInteger.getXml((BigInteger)object);
  }
}
