package weblogic.xml.schema.binding.internal.builtin;

import java.math.BigInteger;

import weblogic.xml.schema.binding.SerializationContext;
import weblogic.xml.schema.binding.SerializationException;
import weblogic.xml.schema.model.SchemaTypes;
import weblogic.xml.schema.types.XSDNegativeInteger;
import weblogic.xml.stream.XMLName;

/**
 * Implements schema built-in type negativeInteger serialization.
 *
 */
public class XSDNegativeIntegerSerializer extends XSDSimpleTypeSerializer {

  protected XMLName getXmlType() {
    return SchemaTypes.XSD_NEGATIVEINTEGER_ENAME;
  }

  /**
   * Gets the content of the specified java object.
   *
   * @exception  SerializationException  if the serialization fails.
   */
  protected String getContentFromObject(Object object,
                                        SerializationContext context)
    throws SerializationException
  {
    return XSDNegativeInteger.getXml((BigInteger)object);
  }
}
