/*
 * Writes a numeric value as xsd:unsignedInt text through XSDUnsignedInt, and names that type for
 * the base class.
 */
package weblogic.xml.schema.binding.internal.builtin;

import weblogic.xml.schema.binding.SerializationContext;
import weblogic.xml.schema.binding.SerializationException;
import weblogic.xml.schema.model.SchemaTypes;
import weblogic.xml.schema.types.XSDUnsignedInt;
import weblogic.xml.stream.XMLName;

/**
 * Serializer for xsd:unsignedInt instances.
 */
public class XSDUnsignedIntSerializer
  extends    XSDSimpleTypeSerializer
{
  /** {@inheritDoc} */
  protected XMLName getXmlType()
  {
    return SchemaTypes.XSD_UNSIGNEDINT_ENAME;
  }

  /** {@inheritDoc} */
  protected String getContentFromObject(Object obj, SerializationContext ctx) throws SerializationException
  {
    // longValue accepts any Number, so a Long from the matching deserializer passes straight
    // through, while a Double 3.9 becomes 3.
    return XSDUnsignedInt.getXml(((Number) obj).longValue());
  }
}
