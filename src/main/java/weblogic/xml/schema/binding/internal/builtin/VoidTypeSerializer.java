/*
 * Serializer for void: it reports no properties, writes no xsi:type and writes no content, so it
 * adds nothing beyond what the base codec itself emits for the element.
 */
package weblogic.xml.schema.binding.internal.builtin;

import weblogic.xml.schema.binding.CodecBase;
import weblogic.xml.schema.binding.SerializationContext;
import weblogic.xml.schema.binding.SerializationException;
import weblogic.xml.schema.binding.util.runtime.ObjectRefTable;
import weblogic.xml.schema.binding.util.runtime.PropertyInfo;
import weblogic.xml.stream.ElementFactory;
import weblogic.xml.stream.XMLName;
import weblogic.xml.stream.XMLOutputStream;
import weblogic.xml.stream.XMLStreamException;

/**
 * This class provides an xmltype representation of void.
 */
public final class VoidTypeSerializer extends CodecBase {

  /**
   * Returns 0.
   * @return 0
   */
  public int getPropertyCount() { return 0; }
  
  /**
   * With zero properties every index is out of range. While ASSERT is true this always throws, so
   * the null return is reached only if ASSERT is set to false.
   */
  public PropertyInfo getPropertyInfo(int i) {
    if(ASSERT) {
      throw new IndexOutOfBoundsException("invalid index "+i);
    }
    return null;
  }

  
  /**
   * Built from the local name "void" alone, with no namespace argument.
   */
  private static final XMLName VOID_NAME = 
    ElementFactory.createXMLName("void");
  
  protected XMLName getXmlType() { return VOID_NAME; }
  
  /**
   * Returning false keeps the xsi:type attribute out of the output for void values.
   */
  protected boolean writeXsiType(SerializationContext ctx) {
    return false;
  }

  protected void gatherContents(Object obj, 
                                ObjectRefTable.Entry inst,
                                XMLOutputStream out,
                                SerializationContext ctx) 
    throws SerializationException 
  {
    // empty body.
  }
  
  protected void writeContents(Object obj, ObjectRefTable.Entry inst, 
                               XMLOutputStream out, SerializationContext ctx)
    throws SerializationException, XMLStreamException 
  {
    // empty body.
  }
  
  
  private final static boolean ASSERT = true;
}
