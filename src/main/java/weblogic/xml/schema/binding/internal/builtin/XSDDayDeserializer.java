/*
 * Turns xsd:gDay text into a Java value with XSDGDay.convertXml and returns that value unchanged.
 */
package weblogic.xml.schema.binding.internal.builtin;

import weblogic.xml.schema.binding.DeserializationContext;
import weblogic.xml.schema.binding.DeserializationException;
import weblogic.xml.schema.types.XSDGDay;

public class XSDDayDeserializer extends XSDSimpleTypeDeserializer {

  protected Object getObjectFromContent(String content, 
                                 DeserializationContext ctx)
    throws DeserializationException
  {
    return XSDGDay.convertXml(content);
  }

}
