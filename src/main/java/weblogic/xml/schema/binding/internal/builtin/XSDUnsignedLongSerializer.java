/*
 * Writes a BigInteger as xsd:unsignedLong text through XSDUnsignedLong, and names that type for
 * the base class.
 */
package weblogic.xml.schema.binding.internal.builtin;

import java.math.BigInteger;

import weblogic.xml.schema.binding.SerializationContext;
import weblogic.xml.schema.binding.SerializationException;
import weblogic.xml.schema.model.SchemaTypes;
import weblogic.xml.schema.types.XSDUnsignedLong;
import weblogic.xml.stream.XMLName;

/**
 * Serializer for xsd:unsignedLong instances.
 */
public class XSDUnsignedLongSerializer
  extends    XSDSimpleTypeSerializer
{
  /** {@inheritDoc} */
  protected XMLName getXmlType()
  {
    return SchemaTypes.XSD_UNSIGNEDLONG_ENAME;
  }

  /** {@inheritDoc} */
  protected String getContentFromObject(Object obj, SerializationContext ctx) throws SerializationException
  {
    // Only a BigInteger is accepted; other Number types fail the cast instead of being converted,
    // unlike the serializers here that take any Number.
    return XSDUnsignedLong.getXml((BigInteger) obj);
  }
}
