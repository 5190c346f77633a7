/*
 * Writes a Calendar as xsd:time text using XSDTime.getXml, and gives the base class the xsd:time
 * type name.
 */
package weblogic.xml.schema.binding.internal.builtin;

import java.util.Calendar;

import weblogic.xml.schema.binding.SerializationContext;
import weblogic.xml.schema.binding.SerializationException;
import weblogic.xml.schema.model.SchemaTypes;
import weblogic.xml.schema.types.XSDTime;
import weblogic.xml.stream.XMLName;

/**
 * Serializer for xsd:time instances.
 */
public class XSDTimeSerializer
  extends XSDSimpleTypeSerializer
{
  /** {@inheritDoc} */
  protected XMLName getXmlType()
  {
    return SchemaTypes.XSD_TIME_ENAME;
  }

  /** {@inheritDoc} */
  protected String getContentFromObject(Object obj, SerializationContext ctx)
      throws SerializationException
  {
    // A value of any class other than Calendar fails the cast with ClassCastException.
    return XSDTime.getXml((Calendar) obj);
  }
}
