/*
 * Writes a byte array as xsd:hexBinary text through XSDHexBinary.getXml, checking the input type
 * itself so that wrong input gets a descriptive error.
 */
package weblogic.xml.schema.binding.internal.builtin;

import weblogic.xml.schema.binding.SerializationContext;
import weblogic.xml.schema.binding.SerializationException;
import weblogic.xml.schema.model.SchemaTypes;
import weblogic.xml.schema.types.XSDHexBinary;
import weblogic.xml.stream.XMLName;

public class XSDHexBinarySerializer extends XSDSimpleTypeSerializer {

    protected XMLName getXmlType() {
        return SchemaTypes.XSD_HEXBINARY_ENAME;
    }

    protected String getContentFromObject(Object obj, SerializationContext context)
                                                                  throws SerializationException
    {
        // Null fails this instanceof test too, so null and any non-byte[] value both end in the
        // IllegalArgumentException built from createInvalidInputMsg.
        if (obj instanceof byte[]) {
            return XSDHexBinary.getXml((byte[]) obj);
        } else {
            String msg = createInvalidInputMsg("byte[]", obj);
            throw new IllegalArgumentException(msg);
        }
    }


}
