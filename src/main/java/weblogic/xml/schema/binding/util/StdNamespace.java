/*
 * Hands out the URIs of four standard namespaces through one shared instance. The private
 * constructor makes instance() the only way to get it, and each getter always returns the same
 * literal.
 */
package weblogic.xml.schema.binding.util;

/**
 * The URIs of the standard namespaces.
 */
public final class StdNamespace
{
  private static final StdNamespace INSTANCE = new StdNamespace();

  private StdNamespace() {}

  public static StdNamespace instance() {
    return INSTANCE;
  }

  public String schema() {
    return "http://www.w3.org/2001/XMLSchema";
  }

  public String schemaInstance() {
    return "http://www.w3.org/2001/XMLSchema-instance";
  }

  public String soapEnvelope() {
    return "http://schemas.xmlsoap.org/soap/envelope/";
  }

  public String soapEncoding() {
    return "http://schemas.xmlsoap.org/soap/encoding/";
  }
}
