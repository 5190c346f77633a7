package weblogic.xml.schema.binding;

import weblogic.xml.stream.XMLName;
import weblogic.xml.stream.XMLOutputStream;

/**
 * Writes a java object as XML. A Serializer is its own JAX-RPC factory: the
 * type mapping stores it as the SerializerFactory of its entry, and it hands
 * out itself for the "stream" mechanism.
 */
public interface Serializer
  extends javax.xml.rpc.encoding.Serializer, javax.xml.rpc.encoding.SerializerFactory
{
  /**
   * Write <code>obj</code> as an element named <code>name</code> (or, in an
   * attribute context, as an attribute).
   */
  public void serialize(Object obj, XMLName name, XMLOutputStream out,
                        SerializationContext ctx)
    throws SerializationException;
}
