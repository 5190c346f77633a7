package weblogic.xml.schema.binding;

/**
 * The encoding styles a context can serialize and deserialize with:
 * literal XML, or the SOAP 1.1 encoding.  Instances are compared by
 * identity.
 */
public final class EncodingStyle
{
  public static final EncodingStyle LITERAL = new EncodingStyle("literal");
  public static final EncodingStyle SOAP = new EncodingStyle("soap");

  private final String name;

  private EncodingStyle(String name) {
    this.name = name;
  }

  /** @return "literal" or "soap" */
  public String getEncodingName() {
    return name;
  }

  public String toString() {
    return name;
  }
}
