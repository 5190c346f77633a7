/*
 * Writes a BigDecimal as xsd:decimal text: getXmlType names the schema type, and
 * getContentFromObject casts the value and hands it to XSDDecimal.getXml for formatting.
 */
package weblogic.xml.schema.binding.internal.builtin;

import java.math.BigDecimal;

import weblogic.xml.schema.binding.SerializationContext;
import weblogic.xml.schema.binding.SerializationException;
import weblogic.xml.schema.model.SchemaTypes;
import weblogic.xml.schema.types.XSDDecimal;
import weblogic.xml.stream.XMLName;

public class XSDDecimalSerializer extends XSDSimpleTypeSerializer {

    protected XMLName getXmlType() {
        return SchemaTypes.XSD_DECIMAL_ENAME;
    }

    protected String getContentFromObject(Object obj, SerializationContext context)
                                                                  throws SerializationException
    {
        // Any object that is not a BigDecimal fails at this cast with a ClassCastException before
        // any text is produced.
        return XSDDecimal.getXml((BigDecimal) obj);
    }

}
