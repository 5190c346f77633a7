/*
 * Adapts a single Deserializer to the JAX-RPC DeserializerFactory contract, offering it under the
 * one mechanism name "stream".
 */
package weblogic.xml.schema.binding.internal;

import java.util.Collections;
import java.util.Iterator;

import javax.xml.rpc.JAXRPCException;
import javax.xml.rpc.encoding.DeserializerFactory;

import weblogic.xml.schema.binding.Deserializer;

/**
 * <p>Implements the DeserializerFactory interface of JAXRPC.</p>
 * 
 */
public class StreamDeserializerFactory implements DeserializerFactory  {
  private final Deserializer deserializer;

  /**
   * The deserializer given here is returned for every "stream" request.
   */
  StreamDeserializerFactory(Deserializer d) {
    this.deserializer = d;
  }

  public javax.xml.rpc.encoding.Deserializer getDeserializerAs(String meth) {
    // The constant is compared first, so a null mechanism is simply unsupported and reaches the
    // exception.
    if ("stream".equals(meth)) {
      return deserializer;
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
