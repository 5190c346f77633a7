/*
 * Records a prefix being bound again, keeping both the URI it had and the URI it now has, so the
 * change can be reported or undone.
 */
package weblogic.xml.stream.events;

import weblogic.xml.stream.ChangePrefixMapping;

/**
 * A namespace declaration that binds a prefix in scope to another URI.
 */
public class ChangePrefixMappingEvent extends ElementEvent
  implements ChangePrefixMapping
{
  private final String prefix;
  private final String oldNamespaceUri;
  private final String newNamespaceUri;

  public ChangePrefixMappingEvent(String prefix, String oldNamespaceUri,
                                  String newNamespaceUri) {
    // No name and no location are set, so hasName() is false and getLocation() is null.
    super(CHANGE_PREFIX_MAPPING, null, null);
    this.prefix = prefix;
    this.oldNamespaceUri = oldNamespaceUri;
    this.newNamespaceUri = newNamespaceUri;
  }

  public String getPrefix() { return prefix; }

  public String getOldNamespaceUri() { return oldNamespaceUri; }

  public String getNewNamespaceUri() { return newNamespaceUri; }

  public String toString() {
    // Shows only the new URI, for example [CHANGE_PREFIX_MAPPING] p='urn:b'; the old URI is left
    // out.
    return super.toString() + " " + prefix + "='" + newNamespaceUri + "'";
  }
}
