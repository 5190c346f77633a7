package weblogic.xml.schema.binding.util;

import java.util.HashMap;
import java.util.Map;

/**
 * A class holding the default namespace prefixes map.
 *
 */
public class NamespacePrefixMap
{
  public static final HashMap DEFAULT = buildDefaultMap();

  /**
   * @return a copy of the default namespace-to-prefix mapping.
   */
  public static Map createDefaultMap() {
    return (Map)DEFAULT.clone();
  }
  // don't let anyone instance this
  private NamespacePrefixMap() {}

  private static HashMap buildDefaultMap()
  {
    StdNamespace std = StdNamespace.instance();
    HashMap ret = new HashMap();

    ret.put(std.schema(), "xsd");
    ret.put(std.schemaInstance(), "xsi");

    ret.put(std.soapEnvelope(), "env");
    ret.put(std.soapEncoding(), "soapenc");

    return ret;
  }

}
