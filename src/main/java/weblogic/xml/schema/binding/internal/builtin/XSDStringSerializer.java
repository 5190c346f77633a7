package weblogic.xml.schema.binding.internal.builtin;

import weblogic.xml.schema.binding.SerializationContext;
import weblogic.xml.schema.binding.SerializationException;
import weblogic.xml.schema.model.SchemaTypes;
import weblogic.xml.schema.types.XSDString;
import weblogic.xml.stream.XMLName;

/**
 * Class to convert an instance of the java String type into the
 * corresponding Xml String type. This class extends XSDSimpleTypeSerializer,
 * which defines how the serialization occurs.
 */
public class XSDStringSerializer
    extends XSDSimpleTypeSerializer {

    /** {@inheritDoc} */
    protected XMLName getXmlType() {
    return SchemaTypes.XSD_STRING_ENAME;
    }

    /**
     * {@inheritDoc}
     * @exception IllegalArgumentException if the object is not a String.
     */
    protected String getContentFromObject(Object obj, SerializationContext ctx)
        throws SerializationException {
        if(!(obj instanceof String)) {
            String msg = createInvalidInputMsg("String", obj);
            throw new IllegalArgumentException(msg);
        }
        return XSDString.getXml((String) obj, false);
    }
}
