/*
 * Turns the text of an xsd:string element into a Character, and reads an element with no content
 * as a space.
 */
package weblogic.xml.schema.binding.internal.builtin;

import weblogic.xml.schema.binding.DeserializationContext;
import weblogic.xml.schema.binding.DeserializationException;

/**
 *
 * Deserializes a <code>java.lang.Character</code> from a 1-character xsd:string.
 *
 */
public class JavaCharDeserializer extends XSDStringDeserializer {

  protected Object getObjectFromContent(String value, DeserializationContext context)
      throws DeserializationException
  {
    // Null content is rejected. The length check below runs before charAt(0) reads the single
    // character; for example, "x" gives 'x'.
    if (value == null) {
      throw new DeserializationException("null values not allowed for this type");
    }
    checkLengthFacet(value, 1);

    return new Character(value.charAt(0));
  }

  /**
   * A single shared Character is returned for every element without content.
   */
  private static final Character SPACE = new Character(' ');

  // content-less elements represent the space character
  protected Object getObjectFromNoContent() throws DeserializationException {
    return SPACE;
  }

}
