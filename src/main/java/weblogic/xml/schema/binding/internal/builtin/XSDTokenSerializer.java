package weblogic.xml.schema.binding.internal.builtin;

import weblogic.xml.schema.binding.SerializationContext;
import weblogic.xml.schema.binding.SerializationException;
import weblogic.xml.schema.model.SchemaTypes;
import weblogic.xml.schema.types.XSDToken;
import weblogic.xml.stream.XMLName;

/**
 * Class to convert an instance of the java String type into the
 * corresponding Xml Token type. This class extends XSDStringSerializer,
 * which defines how the serialization occurs.
 */
public class XSDTokenSerializer
        extends    XSDStringSerializer
{
    /** {@inheritDoc} */
    protected XMLName getXmlType() {
      return SchemaTypes.XSD_TOKEN_ENAME;
    }

    /** {@inheritDoc} */
    protected String getContentFromObject(Object obj, SerializationContext ctx) throws SerializationException {
        return XSDToken.getXml((String) obj, false);
    }
}
