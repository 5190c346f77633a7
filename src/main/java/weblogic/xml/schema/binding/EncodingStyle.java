package weblogic.xml.schema.binding;

/**
 * The encoding styles a context can serialize and deserialize with:
 * literal XML, or the SOAP 1.1 encoding.  Instances are compared by
 * identity.
 */
public final class EncodingStyle
{
  public static final EncodingStyle LITERAL = new EncodingStyle("literal", null);
  public static final EncodingStyle SOAP =
    new EncodingStyle("soap", "http://schemas.xmlsoap.org/soap/encoding/");

  private final String name;
  private final String uri;

  private EncodingStyle(String name, String uri) {
    this.name = name;
    this.uri = uri;
  }

  /** @return "literal" or "soap" */
  public String getEncodingName() {
    return name;
  }

  /** @return the encodingStyle URI, or null for literal */
  public String getEncodingURI() {
    return uri;
  }

  public String toString() {
    return name;
  }
}
