/*
 * Writes a String as xsd:ID text through XSDId.getXml, overriding the string serializer's schema
 * type name and content conversion.
 */
package weblogic.xml.schema.binding.internal.builtin;

import weblogic.xml.schema.binding.SerializationContext;
import weblogic.xml.schema.binding.SerializationException;
import weblogic.xml.schema.model.SchemaTypes;
import weblogic.xml.schema.types.XSDId;
import weblogic.xml.stream.XMLName;

public class XSDIdSerializer extends XSDStringSerializer {

    protected XMLName getXmlType() {
        return SchemaTypes.XSD_ID_ENAME;
    }

    protected String getContentFromObject(Object obj, SerializationContext context)
                                                                  throws SerializationException
    {
        // Non-String values fail at this cast with a ClassCastException.
        return XSDId.getXml((String) obj);
    }
}
