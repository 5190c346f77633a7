/*
 * Adapts a single Serializer to the JAX-RPC SerializerFactory contract, offering it under the one
 * mechanism name "stream".
 */
package weblogic.xml.schema.binding.internal;

import java.util.Collections;
import java.util.Iterator;

import javax.xml.rpc.JAXRPCException;
import javax.xml.rpc.encoding.SerializerFactory;

import weblogic.xml.schema.binding.Serializer;

/**
 * <p>Implements the JAXRPC SerializerFactory interface.</p>
 *
 */
public class StreamSerializerFactory implements SerializerFactory  {
  private final Serializer serializer;

  /**
   * The serializer given here is returned for every "stream" request.
   */
  StreamSerializerFactory(Serializer s) {
    this.serializer = s;
  }

  public javax.xml.rpc.encoding.Serializer getSerializerAs(String meth) {
    // The constant is compared first, so a null mechanism is simply unsupported and reaches the
    // exception.
    if ("stream".equals(meth)) {
      return serializer;
    }
    throw new JAXRPCException("unsupported mechanism: "+meth);
  }

  public Iterator getSupportedMechanismTypes() {
    // The list holds a single fixed entry, so the iterator yields only "stream" and cannot remove
    // it.
    return Collections.singletonList("stream")
                                     .iterator();
  }
}
