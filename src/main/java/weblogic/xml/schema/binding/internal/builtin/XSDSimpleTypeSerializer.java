/*
 * Base class for writing a Java value as the text of an XSD simple type, with subclasses supplying
 * the text through getContentFromObject. In attribute context, serialize writes one attribute
 * carrying that text. Otherwise it defers to CodecBase.serialize, and the writeContents hook here
 * emits the text as a single character-data event.
 */
package weblogic.xml.schema.binding.internal.builtin;

import weblogic.xml.schema.binding.CodecBase;
import weblogic.xml.schema.binding.SerializationContext;
import weblogic.xml.schema.binding.SerializationContextFactory;
import weblogic.xml.schema.binding.SerializationException;
import weblogic.xml.schema.binding.util.runtime.ObjectRefTable;
import weblogic.xml.schema.binding.util.runtime.PropertyInfo;
import weblogic.xml.stream.Attribute;
import weblogic.xml.stream.CharacterData;
import weblogic.xml.stream.ElementFactory;
import weblogic.xml.stream.XMLName;
import weblogic.xml.stream.XMLOutputStream;
import weblogic.xml.stream.XMLStreamException;

public abstract class XSDSimpleTypeSerializer extends CodecBase {
  
  private static final boolean ASSERT = false;

  public int getPropertyCount() {
    return 0;
  }
  
  public PropertyInfo getPropertyInfo(int i) {
    throw new IndexOutOfBoundsException("invalid index " + i);
  }
  
  protected abstract String getContentFromObject(Object obj, SerializationContext ctx) throws SerializationException;

  public String basicSerialize(Object obj) throws SerializationException {
    // Converts without any stream, creating a new SerializationContext on every call.
    return getContentFromObject(obj, SerializationContextFactory.newInstance().createSerializationContext());
  }
  
  protected String getContentFromNullObject() throws SerializationException {
    return "";
  }
  
  /** {@inheritDoc} */
  public void serialize(Object obj, XMLName xmlName, 
      XMLOutputStream stream, SerializationContext ctx) 
      throws SerializationException {
    if (ctx.isInAttribute()) {
      // A null value in attribute position writes nothing, so the attribute is absent from the
      // output.
      if (obj == null) {
        return;
      }
      
      Attribute attribute = 
          ElementFactory.createAttribute(xmlName, getContentFromObject(obj, ctx));
      try {
          stream.add(attribute);
      } catch (XMLStreamException x) {
          // The stream failure is rethrown with its cause attached.
          throw new SerializationException("stream error", x);
      }
    } else {
      super.serialize(obj, xmlName, stream, ctx);
    }
  }
  
  /** {@inheritDoc} */
  protected void gatherContents(Object obj, ObjectRefTable.Entry entry,
      XMLOutputStream xos, SerializationContext ctx) 
      throws SerializationException {
  }
  
  /** {@inheritDoc} */
  protected void writeContents(Object obj, ObjectRefTable.Entry entry,
      XMLOutputStream xos, SerializationContext ctx) 
      throws SerializationException, XMLStreamException {
    // A simple value becomes exactly one character-data event; the entry argument is not used.
    writeContentToStream(obj, xos, ctx);
  }
  
  /**
   * Generate xml for the given object and write the content to xml stream.
   *
   * @param obj The object to convert.
   * @param xos The stream that will receive the object's xml representation.
   * @param ctx the serialization context
   * @see weblogic.xml.schema.binding.Serializer#serialize
   */
  public void writeContentToStream(Object obj, XMLOutputStream xos,
      SerializationContext ctx)
      throws SerializationException, XMLStreamException {
    CharacterData charData = ElementFactory.createCharacterData(getContentFromObject(obj, ctx));
    xos.add(charData);
  }
  
  protected String createInvalidInputMsg(String type,
                                       Object obj)
  {
    // Names this serializer's class, the expected type and the received class; e.g.
    // XSDStringSerializer given an Integer gives "...XSDStringSerializer can only serialize
    // objects of type String.  Received object of type class java.lang.Integer".
    return this.getClass().getName() + " can only serialize objects of type " +
           type + ".  Received object of type " + obj.getClass();
  }
}
