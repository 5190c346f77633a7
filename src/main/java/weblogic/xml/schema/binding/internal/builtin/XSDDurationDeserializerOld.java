/*
 * Parses xsd:duration text but returns it as the older weblogic.xml.schema.binding.util.Duration
 * instead of the types-package Duration. XSDDuration.convertXml does all the parsing, and each
 * parsed field is then copied into a freshly built old-style object.
 */
package weblogic.xml.schema.binding.internal.builtin;

import weblogic.xml.schema.binding.DeserializationContext;
import weblogic.xml.schema.binding.DeserializationException;
import weblogic.xml.schema.binding.Deserializer;
import weblogic.xml.schema.types.Duration;
import weblogic.xml.schema.types.XSDDuration;

/** Duration is mapped to weblogic.xml.schema.binding.util.Duration

 */
public class XSDDurationDeserializerOld
    extends XSDSimpleTypeDeserializer
    implements Deserializer {

    protected Object getObjectFromContent(String content, DeserializationContext context)
        throws DeserializationException {
        Duration duration = XSDDuration.convertXml(content);
        // Convert to the old type...
        weblogic.xml.schema.binding.util.Duration oldDuration = new weblogic.xml.schema.binding.util.Duration();
        // The copy covers signum, years, months, days, hours, minutes, seconds and the second
        // fraction; a field not set here keeps whatever the no-argument constructor gave it.
        oldDuration.setSignum(duration.getSignum());
        oldDuration.setYears(duration.getYears());
        oldDuration.setMonths(duration.getMonths());
        oldDuration.setDays(duration.getDays());
        oldDuration.setHours(duration.getHours());
        oldDuration.setMinutes(duration.getMinutes());
        oldDuration.setSeconds(duration.getSeconds());
        oldDuration.setSecondFraction(duration.getSecondFraction());
        return oldDuration;
    }

}
