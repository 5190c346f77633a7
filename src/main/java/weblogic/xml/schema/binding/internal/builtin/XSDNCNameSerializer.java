package weblogic.xml.schema.binding.internal.builtin;

import weblogic.xml.schema.binding.SerializationContext;
import weblogic.xml.schema.binding.SerializationException;
import weblogic.xml.schema.model.SchemaTypes;
import weblogic.xml.schema.types.XSDNCName;
import weblogic.xml.stream.XMLName;

/**
 * Implements schema built-in type NCName serialization.
 *
 */
public class XSDNCNameSerializer extends XSDStringSerializer {
  protected XMLName getXmlType() {
    return SchemaTypes.XSD_NCNAME_ENAME;
  }

  /**
   * Gets the content of the specified java object.
   *
   * @exception  SerializationException  if the serialization fails.
   */
  protected String
  getContentFromObject(Object object, SerializationContext context)
    throws SerializationException {
    return XSDNCName.getXml((String)object);
  }
}
