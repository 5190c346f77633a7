package weblogic.xml.schema.binding;

import weblogic.xml.stream.Attribute;
import weblogic.xml.stream.XMLInputStream;
import weblogic.xml.stream.XMLName;

/**
 * Reads a java object from XML. Like a Serializer, a Deserializer is its own
 * JAX-RPC factory for the "stream" mechanism.
 */
public interface Deserializer
  extends javax.xml.rpc.encoding.Deserializer, javax.xml.rpc.encoding.DeserializerFactory
{
  /**
   * Read the next element of the stream, named <code>name</code>, and return
   * the java object it holds.
   */
  public Object deserialize(XMLName name, XMLInputStream in,
                            DeserializationContext ctx)
    throws DeserializationException;

  /**
   * Return the java object held by the attribute.
   */
  public Object deserialize(XMLName name, Attribute att,
                            DeserializationContext ctx)
    throws DeserializationException;
}
