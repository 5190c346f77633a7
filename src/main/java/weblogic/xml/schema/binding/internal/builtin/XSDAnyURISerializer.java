/*
 * Writes a String as xsd:anyURI text, reusing the string serializer and changing only the type
 * name and the text conversion.
 */
package weblogic.xml.schema.binding.internal.builtin;

import weblogic.xml.schema.binding.SerializationContext;
import weblogic.xml.schema.binding.SerializationException;
import weblogic.xml.schema.model.SchemaTypes;
import weblogic.xml.schema.types.XSDAnyURI;
import weblogic.xml.stream.XMLName;

public class XSDAnyURISerializer 
extends XSDStringSerializer 
{
  
  protected XMLName getXmlType() {
    return SchemaTypes.XSD_ANYURI_ENAME;
  }

  protected String getContentFromObject(Object obj,
                         SerializationContext ctx)
    throws SerializationException
  {
    // Non-String values fail this cast with ClassCastException.
    return XSDAnyURI.getXml((String)obj, false);
  }

}
