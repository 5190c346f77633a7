/*
 * Codec for types the binding cannot map: both deserialize forms and serialize throw at once,
 * without reading or writing the stream. A lookup that lands here therefore fails instead of
 * producing partial output.
 */
package weblogic.xml.schema.binding.internal.builtin;

import weblogic.xml.schema.binding.DeserializationContext;
import weblogic.xml.schema.binding.DeserializationException;
import weblogic.xml.schema.binding.JAXRPCCodecBase;
import weblogic.xml.schema.binding.SerializationContext;
import weblogic.xml.schema.binding.SerializationException;
import weblogic.xml.stream.Attribute;
import weblogic.xml.stream.XMLInputStream;
import weblogic.xml.stream.XMLName;
import weblogic.xml.stream.XMLOutputStream;

/**
 * Codec for types that cannot be handled.
 * Every operation throws an exception.
 */
public class NotSupportedCodec extends JAXRPCCodecBase
{
  /**
   * The stream form puts the XML type in its message and hints that the type may be an attachment
   * part; the input stream is left unconsumed.
   */
  public Object deserialize(XMLName xmlType, XMLInputStream in,
                            DeserializationContext dctx)
    throws DeserializationException {
    throw new DeserializationException("[INTERNAL ERROR] Do not know how to deserialize this type "+xmlType+".Is this an attachment part?");
  }
  

  /**
   * The attribute form gives only a generic message and does not name the type.
   */
  public Object deserialize(XMLName xmlType,
                                  Attribute root,
                                  DeserializationContext dctx)
    throws DeserializationException {
    throw new DeserializationException("Not supported.");
  }
  
  public void serialize(Object obj, XMLName xmlType,
                        XMLOutputStream m_out, SerializationContext context)
    throws SerializationException {
    throw new SerializationException("[INTERNAL ERROR] Do not know how to deserialize this type "+xmlType+".Is this an attachment part?");
  }

}
