package weblogic.xml.schema.binding.internal.builtin;

import javax.xml.soap.SOAPElement;

import weblogic.xml.schema.binding.CodecBase;
import weblogic.xml.schema.binding.DeserializationContext;
import weblogic.xml.schema.binding.DeserializationException;
import weblogic.xml.schema.binding.Deserializer;
import weblogic.xml.schema.binding.RuntimeUtils;
import weblogic.xml.schema.binding.SchemaContext;
import weblogic.xml.schema.binding.SchemaContextFactory;
import weblogic.xml.schema.binding.SerializationContext;
import weblogic.xml.schema.binding.SerializationException;
import weblogic.xml.schema.binding.Serializer;
import weblogic.xml.schema.binding.SoapArrayCodecBase;
import weblogic.xml.schema.binding.internal.SoapTypes;
import weblogic.xml.schema.binding.util.runtime.ObjectRefTable;
import weblogic.xml.schema.binding.util.runtime.PropertyInfo;
import weblogic.xml.schema.model.SchemaTypes;
import weblogic.xml.stream.Attribute;
import weblogic.xml.stream.StartElement;
import weblogic.xml.stream.XMLEvent;
import weblogic.xml.stream.XMLInputStream;
import weblogic.xml.stream.XMLName;
import weblogic.xml.stream.XMLOutputStream;
import weblogic.xml.stream.XMLStreamException;

public final class XSDAnyCodec extends CodecBase {

  public int getPropertyCount() { return 0; }
  public PropertyInfo getPropertyInfo(int i) {
    if(ASSERT) {
      throw new IndexOutOfBoundsException("invalid index "+i);
    }
    return null;
  }
  
  protected XMLName getXmlType() {
    return SchemaTypes.XSD_ANY_TYPE_ENAME;
  }

  /**
   * Delegates to the serializer for the object's runtime class,
   * forcing xsi:type to be written.
   */
  public void serialize(Object obj, XMLName type, XMLOutputStream out,
                        SerializationContext ctx) 
    throws SerializationException {
    
    // special case null
    if(obj==null) {
      super.serialize(null, type, out, ctx);
    } else {
      if(Object.class.equals(obj.getClass())) {
        obj = obj.toString();
      }
      Serializer s = RuntimeUtils.lookup_serializer(obj.getClass(), ctx);
      boolean old_val = ctx.isIncludeXsiType();
      try {
        ctx.setIncludeXsiType(true);
        s.serialize(obj, type, out, ctx);
      } finally {
        ctx.setIncludeXsiType(old_val);
      }
    }
  }
  
  private static final SchemaContext SOAP_ELEM_CTX = 
  SchemaContextFactory.newInstance()
  .createSchemaContext(SOAPElement.class.getName());
 /**
  * Deserialize an element where the type is unknown.
  * If the element has an xsi:type other than xsd:anyType, delegates to the
  * deserializer for that type; otherwise deserializes it as a SOAP array
  * or as a SOAPElement.
  * @param type XMLName the XML qname of the root element.
  * @param in XMLInputStream the xml stream to fill out the parsing.
  * @param dctx DeserializationContext a context to break circular refs.
  * @return the deserialized object, or null for xsi:nil.
  */
  public Object deserialize(XMLName type, XMLInputStream in,
                            DeserializationContext dctx)
    throws DeserializationException
  {
    try {
      //move from SD to SE
      if(!in.skip(XMLEvent.START_ELEMENT)) {
        throw new DeserializationException("unexpected end of xml stream");
      }
      XMLEvent peeked = in.peek();
      StartElement current = (StartElement)peeked;
      
      // check for href or xsi:nil
      String ref_name = checkForRef(current);
      if(ref_name != null) {
          return deserializeReferredObject(ref_name, this, type, in,
                                           dctx);
      } else if(RuntimeUtils.checkForXsiNil(current)) {
        in.skipElement();
        return null;
      }
      
      // get xsi:type
      XMLName xsiType = RuntimeUtils.getXsiType(current);

      // if no type, check for soap array, else try SOAPElement
      Deserializer d;
      if(xsiType == null || 
         SchemaTypes.XSD_ANY_TYPE_ENAME.equals(xsiType)) {

        //NOTE: this is the generic SOAP Array deserializer.
        // if it has a soap array type, delegate.
        if(hasSoapArrayType(current)) {
          return genericSoapArrayDeser.deserialize(type, in, dctx);
        }
        // This can be any element.
        // Deserialize as SOAPElement.
        d = RuntimeUtils.lookup_deserializer(SchemaTypes.XSD_ANY_TYPE_ENAME,
                                             SOAP_ELEM_CTX, dctx);
      } else {
        d = RuntimeUtils.lookup_deserializer(xsiType, dctx);
      }
      return  d.deserialize(type, in, dctx);
    } catch (XMLStreamException xse) {
      throw new DeserializationException("stream error", xse);
    }
  }
  
  /** 
   * Not implemented.
   */
  public Object deserialize(XMLName type, Attribute current,
                            DeserializationContext dctx)
  throws DeserializationException
  {
    throw new weblogic.utils.AssertionError("UNIMP");
  }
  
  protected void gatherContents(Object obj,
                                ObjectRefTable.Entry inst,
                                XMLOutputStream out,
                                SerializationContext ctx)
    throws SerializationException
  {
    throw new weblogic.utils.AssertionError("not used");
  }
  
  
  protected void writeContents(Object obj,
                               ObjectRefTable.Entry inst,
                               XMLOutputStream out,
                               SerializationContext ctx)
    throws SerializationException, XMLStreamException {
    throw new weblogic.utils.AssertionError("not used");
  }
  
  private static boolean hasSoapArrayType(final StartElement start)
  {
    final Attribute att = start.getAttributeByName(SoapTypes.SoapArrayType);
    if (att == null) return false;
    final String attvalue = att.getValue();
    if (attvalue == null) return false;
    return attvalue.length() > 0;
  }

  
  private static final Deserializer genericSoapArrayDeser
      = new SoapArrayCodecBase();

  
  private static final boolean ASSERT = true;
}
