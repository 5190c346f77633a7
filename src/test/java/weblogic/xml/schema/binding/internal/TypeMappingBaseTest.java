/*
 * Tests TypeMapping persistence and lookup. writeXML followed by readXML must reproduce the
 * entries, compared as sets of descriptive strings, and the read mapping must answer through its
 * JAX-RPC view, both for its own entries and for its parent's. For every built-in XSD entry,
 * lookup by class and lookup by xml type must return the same entry. The default mapping puts its
 * own entries before its parent's and refuses a second xml type for a class context already used.
 */
package weblogic.xml.schema.binding.internal;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.HashSet;
import java.util.Set;

import javax.xml.namespace.QName;
import javax.xml.rpc.encoding.DeserializerFactory;
import javax.xml.rpc.encoding.SerializerFactory;

import org.junit.Test;

import static org.junit.Assert.*;

import weblogic.xml.schema.binding.ClassContextFactory;
import weblogic.xml.schema.binding.SchemaContextFactory;
import weblogic.xml.schema.binding.SoapArrayCodecBase;
import weblogic.xml.schema.binding.TypeMapping;
import weblogic.xml.schema.binding.TypeMappingEntry;
import weblogic.xml.schema.binding.TypeMappingFactory;
import weblogic.xml.schema.binding.internal.builtin.XSDIntSerializer;
import weblogic.xml.schema.model.SchemaTypes;
import weblogic.xml.stream.ElementFactory;
import weblogic.xml.stream.XMLName;

public class TypeMappingBaseTest {

  private static final XMLName GRID = ElementFactory.createXMLName("urn:t", "Grid");

  /** class name, schema type, serializer and deserializer class of each entry */
  private static Set describe(TypeMapping mapping) {
    Set set = new HashSet();
    TypeMappingEntry[] entries = mapping.getEntries();
    for (int i = 0; i < entries.length; i++) {
      TypeMappingEntry e = entries[i];
      set.add(e.getJavaType().getName() + " " + e.getSchemaType().getNamespaceUri() + " "
              + e.getSchemaType().getLocalName() + " " + e.getSerializer().getClass().getName()
              + " " + e.getDeserializer().getClass().getName());
    }
    return set;
  }

  /**
   * Serializes the mapping to bytes and loads them into the given mapping, which may already have
   * a parent, as a default mapping does, and returns it.
   */
  private static TypeMapping copy(TypeMapping mapping, TypeMapping into) throws Exception {
    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    mapping.writeXML(new PrintStream(bytes));
    into.readXML(new ByteArrayInputStream(bytes.toByteArray()));
    return into;
  }

  @Test
  public void testTypeMappingFileReadBack() throws Exception {
    TypeMapping xsd = XSDTypeMapping.createXSDMapping();
    TypeMapping read = copy(xsd, new TypeMappingBase());
    assertEquals(xsd.getEntries().length, read.getEntries().length);
    assertEquals(describe(xsd), describe(read));

    TypeMapping user = TypeMappingFactory.newInstance().createDefaultMapping();
    assertTrue(user.add(int[][].class, GRID, new SoapArrayCodecBase(), new SoapArrayCodecBase()));
    read = copy(user, TypeMappingFactory.newInstance().createDefaultMapping());
    assertEquals(describe(user), describe(read));

    // the JAX-RPC view of the mapping read, its own entry and one of its parent
    javax.xml.rpc.encoding.TypeMapping jaxrpc = (javax.xml.rpc.encoding.TypeMapping) read;
    QName grid = new QName("urn:t", "Grid");
    QName xsdInt = new QName("http://www.w3.org/2001/XMLSchema", "int");
    assertTrue(jaxrpc.isRegistered(int[][].class, grid));
    assertTrue(jaxrpc.isRegistered(int.class, xsdInt));
    assertFalse(jaxrpc.isRegistered(String.class, grid));
    assertTrue(jaxrpc.getDeserializer(int[][].class, grid) instanceof SoapArrayCodecBase);
    SerializerFactory sf = jaxrpc.getSerializer(int.class, xsdInt);
    // A serializer is requested for the "stream" mechanism; for xsd:int it must be an
    // XSDIntSerializer.
    assertTrue(sf.getSerializerAs("stream") instanceof XSDIntSerializer);
    DeserializerFactory df = jaxrpc.getDeserializer(int.class, xsdInt);
    assertNotNull(df.getDeserializerAs("stream"));
  }

  @Test
  public void testLookupByXmlTypeAndByClass() throws Exception {
    TypeMapping mapping = TypeMappingFactory.newInstance().createDefaultMapping();
    TypeMappingEntry[] entries = XSDTypeMapping.createXSDMapping().getEntries();
    for (int i = 0; i < entries.length; i++) {
      TypeMappingEntry e = entries[i];
      XMLName type = e.getSchemaType();
      Class cls = e.getJavaType();
      // Looks the entry up from both sides, by class with a context naming the xml type and by xml
      // type with a context naming the class. assertSame requires the default mapping to return
      // its parent's identical entry.
      assertSame(e, mapping.get(cls, ClassContextFactory.newInstance().createClassContext(type)));
      assertSame(e, mapping.get(type, SchemaContextFactory.newInstance().createSchemaContext(cls.getName())));
      // every built-in type maps back to a class registered with it
      Class back = mapping.getClassFromXMLName(type);
      assertNotNull(type.toString(), mapping.get(type, SchemaContextFactory.newInstance()
                                                 .createSchemaContext(back.getName())));
    }
    assertEquals(int.class, mapping.getClassFromXMLName(SchemaTypes.XSD_INT_ENAME));
    assertEquals(SchemaTypes.XSD_DATETIME_ENAME, mapping.getXMLNameFromClass(java.util.Calendar.class));

    // an entry of the mapping comes before its parent's
    assertTrue(mapping.add(Integer.class, GRID, new XSDIntSerializer(), new SoapArrayCodecBase()));
    assertEquals(GRID, mapping.getXMLNameFromClass(Integer.class));
    assertEquals(Integer.class, mapping.getClassFromXMLName(GRID));
    // The parent still maps Integer to xsd:int; only lookups through the child see GRID.
    assertEquals(SchemaTypes.XSD_INT_ENAME, mapping.getParent().getXMLNameFromClass(Integer.class));
    // one class context may not map a class to a second xml type
    TypeMappingEntry other = new TypeMappingEntryImpl(
      Integer.class, new TypedClassContext(GRID), SchemaTypes.XSD_INT_ENAME,
      new TypedSchemaContext("java.lang.Integer"), new XSDIntSerializer(), new SoapArrayCodecBase());
    // The conflict is reported by a false return, not an exception.
    assertFalse(mapping.add(other));
  }
}
