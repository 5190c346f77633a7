/*
 * Writes a BigInteger as xsd:integer text: getXmlType names the schema type, and
 * getContentFromObject casts the value and formats it with XSDInteger.getXml.
 */
package weblogic.xml.schema.binding.internal.builtin;

import java.math.BigInteger;

import weblogic.xml.schema.binding.SerializationContext;
import weblogic.xml.schema.binding.SerializationException;
import weblogic.xml.schema.model.SchemaTypes;
import weblogic.xml.schema.types.XSDInteger;
import weblogic.xml.stream.XMLName;

public class XSDIntegerSerializer extends XSDSimpleTypeSerializer {

    protected XMLName getXmlType() {
        return SchemaTypes.XSD_INTEGER_ENAME;
    }

    protected String getContentFromObject(Object obj, SerializationContext context)
                                                                  throws SerializationException
    {
        // Only BigInteger passes this cast; an Integer or Long throws ClassCastException rather
        // than being widened.
        return XSDInteger.getXml((BigInteger) obj);
    }

}
