/*
 * Lets one codec object act as serializer, deserializer and both JAX-RPC factories. The factory
 * methods hand back this same instance for the "stream" mechanism and refuse any other name, null
 * included, with JAXRPCException. Subclasses supply the three abstract write and read methods.
 */
package weblogic.xml.schema.binding;

import java.util.Collections;
import java.util.Iterator;

import javax.xml.rpc.JAXRPCException;

import weblogic.xml.stream.Attribute;
import weblogic.xml.stream.XMLInputStream;
import weblogic.xml.stream.XMLName;
import weblogic.xml.stream.XMLOutputStream;

/**
 * Base class of the codecs that write and read their elements themselves.
 * Like every codec, it is its own JAX-RPC factory for the "stream"
 * mechanism.
 */
public abstract class JAXRPCCodecBase implements Serializer, Deserializer
{
  /**
   * One constant keeps getMechanismType, both getters and the supported list in agreement, so
   * changing it here changes all four.
   */
  private static final String MECHANISM = "stream";

  public abstract void serialize(Object obj, XMLName name, XMLOutputStream out,
                                 SerializationContext ctx)
    throws SerializationException;

  public abstract Object deserialize(XMLName name, XMLInputStream in,
                                     DeserializationContext ctx)
    throws DeserializationException;

  public abstract Object deserialize(XMLName name, Attribute att,
                                     DeserializationContext ctx)
    throws DeserializationException;

  public String getMechanismType() {
    return MECHANISM;
  }

  public javax.xml.rpc.encoding.Serializer getSerializerAs(String mechanism) {
    if (MECHANISM.equals(mechanism)) return this;
    throw new JAXRPCException("unsupported mechanism: " + mechanism);
  }

  public javax.xml.rpc.encoding.Deserializer getDeserializerAs(String mechanism) {
    if (MECHANISM.equals(mechanism)) return this;
    throw new JAXRPCException("unsupported mechanism: " + mechanism);
  }

  /**
   * Exactly one mechanism is reported, and the iterator comes from an immutable list, so calling
   * remove on it throws UnsupportedOperationException.
   */
  public Iterator getSupportedMechanismTypes() {
    return Collections.singletonList(MECHANISM).iterator();
  }
}
