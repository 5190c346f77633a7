/*
 * Marks a prefix being bound to a namespace URI, holding just that pair; it has no name or
 * location.
 */
package weblogic.xml.stream.events;

import weblogic.xml.stream.StartPrefixMapping;

/**
 * A namespace declaration.
 */
public class StartPrefixMappingEvent extends ElementEvent
  implements StartPrefixMapping
{
  private final String prefix;
  private final String namespaceUri;

  public StartPrefixMappingEvent(String prefix, String namespaceUri) {
    super(START_PREFIX_MAPPING, null, null);
    this.prefix = prefix;
    this.namespaceUri = namespaceUri;
  }

  public String getPrefix() { return prefix; }

  public String getNamespaceUri() { return namespaceUri; }

  public String toString() {
    // The type tag then prefix='uri', for example [START_PREFIX_MAPPING] p='urn:a'.
    return super.toString() + " " + prefix + "='" + namespaceUri + "'";
  }
}
