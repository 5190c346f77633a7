/*
 * Writes a String array as xsd:IDREFS text through XSDIdRefs.getXml, overriding the string
 * serializer's schema type name and content conversion.
 */
package weblogic.xml.schema.binding.internal.builtin;

import weblogic.xml.schema.binding.SerializationContext;
import weblogic.xml.schema.binding.SerializationException;
import weblogic.xml.schema.model.SchemaTypes;
import weblogic.xml.schema.types.XSDIdRefs;
import weblogic.xml.stream.XMLName;

public class XSDIdRefsSerializer extends XSDStringSerializer {

    protected XMLName getXmlType() {
        return SchemaTypes.XSD_IDREFS_ENAME;
    }

    protected String getContentFromObject(Object obj, SerializationContext context)
                                                                  throws SerializationException
    {
        // A value that is not a String[] fails here with a ClassCastException.
        return XSDIdRefs.getXml((String []) obj);
    }

}
