/*
 * Writes a Character as its one-character xsd:string text. It rejects objects that are not
 * Characters and any character that XSDString does not accept in XML.
 */
package weblogic.xml.schema.binding.internal.builtin;

import weblogic.xml.schema.binding.SerializationContext;
import weblogic.xml.schema.binding.SerializationException;
import weblogic.xml.schema.types.XSDString;

/**
 *
 * Serializes a <code>java.lang.Character</code> to xsd:string.
 *
 */
public class JavaCharSerializer extends XSDStringSerializer {

  protected String getContentFromObject(Object value, SerializationContext context)
      throws SerializationException {

    if (!(value instanceof Character)) {
      String msg = createInvalidInputMsg(
        Character.class.getName(), value);
      throw new SerializationException(msg);
    }

    // this will trap bad character values like (char)-1
    String str = value.toString();
    try {
      XSDString.validateXml(str, true);
    } catch (IllegalArgumentException e) {
      char c = ((Character) value).charValue();
      String msg = "invalid xml character: '" + value + "' [" + (int) c + "]";
      throw new SerializationException(msg);
    }

    return str;
  }
}
