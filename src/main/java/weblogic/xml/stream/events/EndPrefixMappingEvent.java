/*
 * Marks where the binding of a prefix goes out of scope; only the prefix is kept.
 */
package weblogic.xml.stream.events;

import weblogic.xml.stream.EndPrefixMapping;

/**
 * The end of the scope of a namespace declaration.
 */
public class EndPrefixMappingEvent extends ElementEvent
  implements EndPrefixMapping
{
  private final String prefix;

  public EndPrefixMappingEvent(String prefix) {
    super(END_PREFIX_MAPPING, null, null);
    this.prefix = prefix;
  }

  public String getPrefix() { return prefix; }

  /**
   * The type tag followed by the prefix; a null prefix prints as null.
   */
  public String toString() { return super.toString() + " " + prefix; }
}
