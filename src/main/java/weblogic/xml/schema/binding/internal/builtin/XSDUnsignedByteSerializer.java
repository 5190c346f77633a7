/*
 * Writes a numeric value as xsd:unsignedByte text through XSDUnsignedByte, and names that type for
 * the base class.
 */
package weblogic.xml.schema.binding.internal.builtin;

import weblogic.xml.schema.binding.SerializationContext;
import weblogic.xml.schema.binding.SerializationException;
import weblogic.xml.schema.model.SchemaTypes;
import weblogic.xml.schema.types.XSDUnsignedByte;
import weblogic.xml.stream.XMLName;

/**
 * Serializer for xsd:unsignedByte instances.
 */
public class XSDUnsignedByteSerializer
  extends    XSDSimpleTypeSerializer
{
  /** {@inheritDoc} */
  protected XMLName getXmlType()
  {
    return SchemaTypes.XSD_UNSIGNEDBYTE_ENAME;
  }

  /** {@inheritDoc} */
  protected String getContentFromObject(Object obj, SerializationContext ctx) throws SerializationException
  {
    // Any Number is accepted and narrowed with shortValue, so a Long 70000 arrives as 4464; Short
    // matches what the matching deserializer returns.
    return XSDUnsignedByte.getXml(((Number) obj).shortValue());
  }
}
