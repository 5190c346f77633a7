/*
 * Runs the java2xsd and xsd2java command-line tools into temporary folders and checks the files
 * they write. It then builds a TypeMapping for the same input with TypeMappingBuilder and carries
 * a value through write and read. The static helpers are also used by SchemaBindingTest. builder
 * sets the output directory and compiler class path, and setClassLoader installs a context class
 * loader that sees that directory and returns the previous one, which callers restore in a finally
 * block. write and read wrap one SOAP-encoded t:value inside a t:root element.
 */
package weblogic.xml.schema.binding.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Iterator;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import static org.junit.Assert.*;

import weblogic.xml.schema.binding.BindingConfiguration;
import weblogic.xml.schema.binding.DeserializationContext;
import weblogic.xml.schema.binding.EncodingStyle;
import weblogic.xml.schema.binding.RuntimeUtils;
import weblogic.xml.schema.binding.SerializationContext;
import weblogic.xml.schema.binding.SerializationContextFactory;
import weblogic.xml.schema.binding.TypeMapping;
import weblogic.xml.schema.binding.TypeMappingBuilder;
import weblogic.xml.schema.binding.TypeMappingBuilderFactory;
import weblogic.xml.schema.binding.internal.DeserializationContextImpl;
import weblogic.xml.stream.ElementFactory;
import weblogic.xml.stream.XMLEvent;
import weblogic.xml.stream.XMLInputStream;
import weblogic.xml.stream.XMLInputStreamFactory;
import weblogic.xml.stream.XMLName;
import weblogic.xml.stream.XMLOutputStream;
import weblogic.xml.stream.XMLOutputStreamFactory;

/**
 * java2xsd and xsd2java: the tools write their output, and the
 * codecs the builder generates the same way carry a value there and back.
 */
public class BindToolTest {

  @Rule
  public TemporaryFolder tmp = new TemporaryFolder();

  private static final XMLName ROOT = ElementFactory.createXMLName("urn:t", "root", "t");
  private static final XMLName VALUE = ElementFactory.createXMLName("urn:t", "value", "t");

  @Test
  public void testJava2xsd() throws Exception {
    File out = tmp.newFolder("out");
    // With -gen_serials the test also expects compiled OrderCodec and CustomerCodec classes next
    // to the schema.
    java2xsd tool = new java2xsd(new String[] {
      "-d", out.getPath(), "-gen_serials", "-classpath", classpath(), Order.class.getName() });
    tool.setShowStackTrace(true);
    withClassLoader(out, tool);

    String schema = read(new File(out, "schemas.xsd"));
    assertTrue(schema, schema.indexOf("<xsd:complexType name=\"Order\">") > 0);
    assertTrue(schema, schema.indexOf("<xsd:complexType name=\"Customer\">") > 0);
    // The notes String[] must appear as a SOAP array of xsd:string, and the Date property placed
    // as xsd:dateTime.
    assertTrue(schema, schema.indexOf("wsdl:arrayType=\"xsd:string[]\"") > 0);
    assertTrue(schema, schema.indexOf("name=\"placed\" type=\"xsd:dateTime\"") > 0);
    String pkg = "weblogic/xml/schema/binding/util/";
    assertTrue(new File(out, pkg + "OrderCodec.class").isFile());
    assertTrue(new File(out, pkg + "CustomerCodec.class").isFile());

    File codecs = tmp.newFolder("codecs");
    TypeMappingBuilder builder = builder(codecs);
    // Automatic serializer generation is the builder-side counterpart of -gen_serials.
    builder.getBindingConfiguration().setAutoCreateSerials(true);
    ClassLoader loader = setClassLoader(codecs);
    try {
      // Run inside try so the previous loader is restored even if generation fails.
      builder.addMapping(new Class[] { Order.class });
    } finally {
      Thread.currentThread().setContextClassLoader(loader);
    }
    TypeMapping mapping = builder.getTypeMapping();

    Order order = new Order();
    order.setQuantity(3);
    order.setItem("pen");
    order.setNotes(new String[] { "red", "blue" });
    Customer customer = new Customer();
    customer.setName("Ann");
    customer.setZip(12345);
    order.setCustomer(customer);
    // A fixed millisecond value lets the read-back Date be compared exactly.
    order.setPlaced(new Date(1000000000000L));
    // A list of mixed item types, a String and an Integer, checks that each item keeps its own
    // type.
    order.setLines(new ArrayList(Arrays.asList(new Object[] { "a", Integer.valueOf(7) })));

    // The xml type to read with is taken from the mapping just built, not hard-coded.
    Order back = (Order) read(mapping, write(mapping, order, Order.class),
                              mapping.getXMLNameFromClass(Order.class), Order.class);
    assertEquals(3, back.getQuantity());
    assertEquals("pen", back.getItem());
    assertEquals(Arrays.asList(order.getNotes()), Arrays.asList(back.getNotes()));
    assertEquals("Ann", back.getCustomer().getName());
    assertEquals(12345, back.getCustomer().getZip());
    assertEquals(order.getPlaced(), back.getPlaced());
    assertEquals(order.getLines(), back.getLines());
  }

  @Test
  public void testXsd2java() throws Exception {
    File xsd = new File(getClass().getResource("shop.xsd").toURI());
    File out = tmp.newFolder("out");
    xsd2java tool = new xsd2java(new String[] {
      "-d", out.getPath(), "-classpath", classpath(), xsd.getPath() });
    tool.setShowStackTrace(true);
    withClassLoader(out, tool);

    String pkg = "com/example/shop/";
    // Expected outputs include the Item bean and its codec, plus separate serializer and
    // deserializer classes for Color and SizeList.
    String[] classes = { "Item", "Color", "ItemCodec", "ColorSerializer", "ColorDeserializer",
                         "SizeListSerializer", "SizeListDeserializer" };
    for (int i = 0; i < classes.length; i++)
      assertTrue(classes[i], new File(out, pkg + classes[i] + ".class").isFile());
    String bean = read(new File(out, pkg + "Item.java"));
    assertTrue(bean, bean.indexOf("public int[] getSizes()") > 0);
    assertTrue(bean, bean.indexOf("public com.example.shop.Color getColor()") > 0);

    File codecs = tmp.newFolder("codecs");
    TypeMappingBuilder builder = builder(codecs);
    ClassLoader loader = setClassLoader(codecs);
    // processSchemas and every read and write stay inside try because the generated classes are
    // visible only through the swapped loader.
    try {
      builder.processSchemas(XMLInputStreamFactory.newInstance().newInputStream(xsd),
                             xsd.toURI().toString());
      TypeMapping mapping = builder.getTypeMapping();
      XMLName itemType = ElementFactory.createXMLName("http://example.com/shop", "Item");
      Class item = mapping.getClassFromXMLName(itemType);
      // id is an attribute, sizes is a space-separated list, and tag repeats twice.
      String xml = "<t:root xmlns:t='urn:t'><s:value xmlns:s='http://example.com/shop' id='7'>"
        + "<s:name>shirt</s:name><s:price>9.5</s:price><s:color>green</s:color>"
        + "<s:sizes>1 2 3</s:sizes><s:tag>a</s:tag><s:tag>b</s:tag></s:value></t:root>";
      Object value = read(mapping, xml, itemType, item);
      // The expected text is the generated bean's toString, in which the absent note is null and
      // the repeated tags form a list.
      assertEquals("Item[ id=7 name=shirt price=9.5 color=green sizes=[1, 2, 3] note=null tag=[a, b] ]",
                   value.toString());
      String written = write(mapping, value, item);
      // Each of the two tag elements is written with its own namespace declaration.
      assertEquals(written, 2, written.split(":tag xmlns").length - 1);
      assertEquals(value, read(mapping, written, itemType, item));
    } finally {
      Thread.currentThread().setContextClassLoader(loader);
    }
  }

  //------------------------------------------------ helpers

  /**
   * The class path of the generated code: under surefire, java.class.path
   * may hold only the booter jar.
   */
  public static String classpath() {
    // The surefire property is preferred and java.class.path used only when it is absent.
    return System.getProperty("surefire.test.class.path", System.getProperty("java.class.path"));
  }

  /** a builder writing into dir, compiling against the test class path */
  public static TypeMappingBuilder builder(File dir) {
    TypeMappingBuilder builder = TypeMappingBuilderFactory.newInstance().createTypeMappingBuilder();
    BindingConfiguration cfg = builder.getBindingConfiguration();
    cfg.setBeanOutputDirectory(dir.getPath());
    // dir is added to the compiler class path so code generated later can compile against classes
    // already compiled there.
    cfg.setCompilerClasspath(classpath() + File.pathSeparator + dir.getPath());
    return builder;
  }

  /** makes the classes compiled into dir visible to the binding, which loads them */
  public static ClassLoader setClassLoader(File dir) throws Exception {
    ClassLoader loader = Thread.currentThread().getContextClassLoader();
    Thread.currentThread().setContextClassLoader(
      new URLClassLoader(new URL[] { dir.toURI().toURL() }, BindToolTest.class.getClassLoader()));
    // Returns the previous loader, not the new one, so the caller can restore it.
    return loader;
  }

  private static void withClassLoader(File dir, BindTool tool) throws Exception {
    ClassLoader loader = setClassLoader(dir);
    try {
      tool.run();
    } finally {
      Thread.currentThread().setContextClassLoader(loader);
    }
  }

  static String read(File f) throws Exception {
    return new String(java.nio.file.Files.readAllBytes(f.toPath()), "UTF-8");
  }

  /** writes the value, SOAP encoded, inside a root element */
  public static String write(TypeMapping mapping, Object value, Class c) throws Exception {
    SerializationContext ctx = SerializationContextFactory.newInstance().createSerializationContext();
    ctx.setMapping(mapping);
    ctx.setEncodingStyle(EncodingStyle.SOAP);
    Map prefixes = NamespacePrefixMap.createDefaultMap();
    // The default map is both given to the context and declared on the root, so every prefix the
    // serializers use is bound.
    ctx.setNamespacePrefixMap(prefixes);
    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    XMLOutputStream out = XMLOutputStreamFactory.newInstance().newOutputStream(bytes);
    out.add(ElementFactory.createStartElement(ROOT));
    for (Iterator i = prefixes.entrySet().iterator(); i.hasNext();) {
      Map.Entry e = (Map.Entry) i.next();
      out.add(ElementFactory.createNamespaceAttribute((String) e.getValue(), (String) e.getKey()));
    }
    RuntimeUtils.invoke_serializer(value, c, VALUE, out, ctx);
    // Called after the value, inside root, so any trailing blocks the context has gathered land in
    // the same document.
    RuntimeUtils.writeTrailingBlocks(out, ctx);
    out.add(ElementFactory.createEndElement(ROOT));
    out.flush();
    return bytes.toString("UTF-8");
  }

  /** reads the value in the root element */
  public static Object read(TypeMapping mapping, String xml, XMLName type, Class c) throws Exception {
    DeserializationContext ctx = new DeserializationContextImpl();
    ctx.setMapping(mapping);
    ctx.setEncodingStyle(EncodingStyle.SOAP);
    XMLInputStream in = XMLInputStreamFactory.newInstance().newInputStream(
      new ByteArrayInputStream(xml.getBytes("UTF-8")));
    // skip stops at the root's start tag and next() consumes it, so the value element comes next.
    in.skip(XMLEvent.START_ELEMENT);
    in.next();
    // The class is passed along with the type so the value is read as the given class, such as a
    // generated bean.
    return RuntimeUtils.invoke_deserializer(VALUE, type, c, in, ctx);
  }
}
