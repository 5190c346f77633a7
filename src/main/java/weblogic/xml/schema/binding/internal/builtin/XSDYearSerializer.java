/*
 * Writes a Calendar as xsd:gYear text via XSDGYear.getXml and reports that type name; a value of
 * any other class fails the cast with ClassCastException.
 */
package weblogic.xml.schema.binding.internal.builtin;

import java.util.Calendar;

import weblogic.xml.schema.binding.SerializationContext;
import weblogic.xml.schema.binding.SerializationException;
import weblogic.xml.schema.model.SchemaTypes;
import weblogic.xml.schema.types.XSDGYear;
import weblogic.xml.stream.XMLName;

public class XSDYearSerializer
  extends    XSDSimpleTypeSerializer
{
  /** {@inheritDoc} */
  protected XMLName getXmlType()
  {
    return SchemaTypes.XSD_GYEAR_ENAME;
  }
  
  /** {@inheritDoc} */
  protected String getContentFromObject(Object obj, SerializationContext ctx) throws SerializationException
  {
    return XSDGYear.getXml((Calendar)obj);
  }
}
