/*
 * Writes xsd:duration text from either Duration class. getContentFromObject first normalizes its
 * input to the types-package Duration, building one from an old binding.util.Duration through the
 * eight-argument constructor. It then formats the result with XSDDuration.getXml, and rejects any
 * other input with an IllegalArgumentException.
 */
package weblogic.xml.schema.binding.internal.builtin;

import weblogic.xml.schema.binding.SerializationContext;
import weblogic.xml.schema.binding.SerializationException;
import weblogic.xml.schema.model.SchemaTypes;
import weblogic.xml.schema.types.Duration;
import weblogic.xml.schema.types.XSDDuration;
import weblogic.xml.stream.XMLName;

/** You can set weblogic.xml.schema.binding.util.Duration or
    weblogic.xml.schema.types.Duration.
 */
public class XSDDurationSerializer extends XSDSimpleTypeSerializer {

    protected XMLName getXmlType() {
        return SchemaTypes.XSD_DURATION_ENAME;
    }

    protected String getContentFromObject(Object obj, SerializationContext context)
                                                                  throws SerializationException
    {
        Duration duration;
        if (obj instanceof weblogic.xml.schema.binding.util.Duration) {
            weblogic.xml.schema.binding.util.Duration oldDuration =
                (weblogic.xml.schema.binding.util.Duration) obj;
            // Arguments go in the same order the old deserializer copies them: signum, years,
            // months, days, hours, minutes, seconds, second fraction.
            duration =  new Duration(oldDuration.getSignum(),
                                               oldDuration.getYears(),
                                               oldDuration.getMonths(),
                                               oldDuration.getDays(),
                                               oldDuration.getHours(),
                                               oldDuration.getMinutes(),
                                               oldDuration.getSeconds(),
                                               oldDuration.getSecondFraction());
        } else if (obj instanceof Duration) {
            duration = (Duration) obj;
        } else {
            // Null lands here as well, since instanceof is false for null, so both null and a
            // wrong type produce a message naming Duration as the expected type.
            String msg = createInvalidInputMsg("Duration", obj);
            throw new IllegalArgumentException(msg);
        }
        return XSDDuration.getXml(duration);
    }
}
