/*
 * Writes a numeric value as xsd:unsignedShort text through XSDUnsignedShort, and names that type
 * for the base class.
 */
package weblogic.xml.schema.binding.internal.builtin;

import weblogic.xml.schema.binding.SerializationContext;
import weblogic.xml.schema.binding.SerializationException;
import weblogic.xml.schema.model.SchemaTypes;
import weblogic.xml.schema.types.XSDUnsignedShort;
import weblogic.xml.stream.XMLName;

/**
 * Serializer for xsd:unsignedShort instances.
 */
public class XSDUnsignedShortSerializer
  extends XSDSimpleTypeSerializer
{
  /** {@inheritDoc} */
  protected String getContentFromObject(Object obj, SerializationContext ctx) throws SerializationException
  {
    // intValue narrows any Number, so a Long 4294967297 becomes 1 before formatting.
    return XSDUnsignedShort.getXml(((Number) obj).intValue());
  }
  
  /** {@inheritDoc} */
  protected XMLName getXmlType()
  {
    return SchemaTypes.XSD_UNSIGNEDSHORT_ENAME;
  }
}
