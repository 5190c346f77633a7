/*
 * Round-trip tests of RuntimeUtils. Values are written with invoke_serializer into a t:root
 * element that declares the context's namespace prefixes, followed by writeTrailingBlocks, and are
 * then read back in the same order from one stream with invoke_deserializer. The serialization and
 * deserialization contexts are built from the same TypeMapping and EncodingStyle. The element
 * names v0, v1 and so on tie each value to its read. The tests cover SOAP and literal encoding,
 * SOAP array dimensions, href references to one shared value, nil, and rejection of a value of the
 * wrong type on write and on read.
 */
package weblogic.xml.schema.binding;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import javax.xml.namespace.QName;
import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Test;
import org.w3c.dom.Document;
import org.w3c.dom.DocumentFragment;
import org.w3c.dom.Element;

import static org.junit.Assert.*;

import weblogic.xml.schema.binding.internal.DeserializationContextImpl;
import weblogic.xml.schema.binding.internal.SoapTypes;
import weblogic.xml.schema.binding.internal.builtin.JavaUtilListCodec;
import weblogic.xml.schema.binding.internal.builtin.JavaUtilListSequenceCodec;
import weblogic.xml.schema.binding.util.NamespacePrefixMap;
import weblogic.xml.schema.model.SchemaTypes;
import weblogic.xml.stream.ElementFactory;
import weblogic.xml.stream.XMLEvent;
import weblogic.xml.stream.XMLInputStream;
import weblogic.xml.stream.XMLInputStreamFactory;
import weblogic.xml.stream.XMLName;
import weblogic.xml.stream.XMLOutputStream;
import weblogic.xml.stream.XMLOutputStreamFactory;

public class RuntimeUtilsTest {

  private static final String NS = "urn:t";
  private static final XMLName ROOT = ElementFactory.createXMLName(NS, "root", "t");
  private static final XMLName LIST = ElementFactory.createXMLName("java:language_builtins.util", "List");
  private static final XMLName ANY = SchemaTypes.XSD_ANY_TYPE_ENAME;

  /**
   * Names have no prefix of their own; the writer takes "t" from the prefix map, which binds NS to
   * it.
   */
  private static XMLName name(String local) {
    return ElementFactory.createXMLName(NS, local);
  }

  /**
   * Starts from the default prefix map and adds NS with prefix "t", so values written in NS use
   * that prefix.
   */
  private static SerializationContext serializationContext(TypeMapping mapping, EncodingStyle style) {
    SerializationContext ctx = SerializationContextFactory.newInstance().createSerializationContext();
    ctx.setMapping(mapping);
    ctx.setEncodingStyle(style);
    Map prefixes = NamespacePrefixMap.createDefaultMap();
    prefixes.put(NS, "t");
    ctx.setNamespacePrefixMap(prefixes);
    return ctx;
  }

  /** the values: {value, java class, xml type or null}, each written through invoke_serializer */
  private static String write(SerializationContext ctx, Object[][] values) throws Exception {
    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    XMLOutputStream out = XMLOutputStreamFactory.newInstance().newOutputStream(bytes);
    out.add(ElementFactory.createStartElement(ROOT));
    Map prefixes = ctx.getNamespacePrefixMap();
    // Declares each prefix of the context map on the root. The map holds URI as key and prefix as
    // value, hence the argument order.
    for (Iterator i = prefixes.entrySet().iterator(); i.hasNext();) {
      Map.Entry e = (Map.Entry) i.next();
      out.add(ElementFactory.createNamespaceAttribute((String) e.getValue(), (String) e.getKey()));
    }
    for (int i = 0; i < values.length; i++) {
      Object[] v = values[i];
      // A null third column selects the overload without an xml type; otherwise the given type is
      // passed, as with SoapTypes.Array for a String[] declared as Object.
      if (v[2] == null)
        RuntimeUtils.invoke_serializer(v[0], (Class) v[1], name("v" + i), out, ctx);
      else
        RuntimeUtils.invoke_serializer(v[0], (Class) v[1], (XMLName) v[2], name("v" + i), out, ctx);
    }
    // Called after every value and before the root closes; the href test expects the single
    // element with an id, which the hrefs point to, to appear here, after the array.
    RuntimeUtils.writeTrailingBlocks(out, ctx);
    out.add(ElementFactory.createEndElement(ROOT));
    out.flush();
    return bytes.toString("UTF-8");
  }

  /** a buffered stream positioned inside the root element */
  private static XMLInputStream open(String xml) throws Exception {
    XMLInputStreamFactory f = XMLInputStreamFactory.newInstance();
    XMLInputStream in = f.newBufferedInputStream(f.newInputStream(new ByteArrayInputStream(xml.getBytes("UTF-8"))));
    // skip stops at the root's start tag and next() consumes it, leaving the first value as the
    // next event.
    in.skip(XMLEvent.START_ELEMENT);
    in.next();
    return in;
  }

  private static DeserializationContext deserializationContext(TypeMapping mapping, EncodingStyle style) {
    // Built directly from DeserializationContextImpl, unlike the serialization context, which
    // comes from a factory.
    DeserializationContext ctx = new DeserializationContextImpl();
    ctx.setMapping(mapping);
    ctx.setEncodingStyle(style);
    return ctx;
  }

  private static Element parse(String xml) throws Exception {
    DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
    dbf.setNamespaceAware(true);
    return dbf.newDocumentBuilder().parse(new ByteArrayInputStream(xml.getBytes("UTF-8"))).getDocumentElement();
  }

  @Test
  public void testValuesWrittenAndReadBack() throws Exception {
    TypeMapping mapping = TypeMappingFactory.newInstance().createDefaultMapping();
    mapping.add(List.class, LIST, new JavaUtilListCodec(), new JavaUtilListCodec());
    // UTC and clear() fix every field including milliseconds, so the instant written is
    // 2003-05-06T07:08:09Z whatever the default time zone.
    Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
    cal.clear();
    cal.set(2003, Calendar.MAY, 6, 7, 8, 9);
    // the element has the local name of the element it is written in
    Element element = parse("<p:v8 xmlns:p='urn:p'><p:to>Ann</p:to></p:v8>");
    Document doc = parse("<p:memo xmlns:p='urn:p'>hi</p:memo>").getOwnerDocument();
    // a fragment holding an element of the wrapper's local name in another namespace
    DocumentFragment fragment = doc.createDocumentFragment();
    // The fragment holds an element named v11 in urn:p, the same local name as its t:v11 wrapper.
    fragment.appendChild(doc.importNode(parse("<p:v11 xmlns:p='urn:p'>kept</p:v11>"), true));
    // The null item checks that an empty list slot survives the round trip.
    List list = new ArrayList(Arrays.asList(new Object[] { "x", new Integer(7), null }));
    // Row i is written as element "v" + i, and the read loop and the types array use the same
    // index, so rows must stay in this order.
    Object[][] values = {
      { new Integer(42), int.class, null },
      { "hello", String.class, null },
      { cal, Calendar.class, null },
      { new BigDecimal("12.50"), BigDecimal.class, null },
      { new QName("urn:q", "local"), QName.class, null },
      { new byte[] { 1, 2, 3 }, byte[].class, null },
      { new String[] { "a", "b" }, Object.class, SoapTypes.Array },
      { list, List.class, null },
      { element, Element.class, ANY },
      { doc, Document.class, ANY },
      { new Integer(5), Object.class, ANY },
      { fragment, DocumentFragment.class, ANY },
    };
    // types[i] is the xml type passed when reading value i and must line up with values; the
    // Object-typed rows with ANY read back as their own kinds.
    XMLName[] types = {
      SchemaTypes.XSD_INT_ENAME, SchemaTypes.XSD_STRING_ENAME, SchemaTypes.XSD_DATETIME_ENAME,
      SchemaTypes.XSD_DECIMAL_ENAME, SchemaTypes.XSD_QNAME_ENAME, SchemaTypes.XSD_BASE64BINARY_ENAME,
      SoapTypes.Array, LIST, ANY, ANY, ANY, ANY,
    };

    String xml = write(serializationContext(mapping, EncodingStyle.SOAP), values);
    XMLInputStream in = open(xml);
    DeserializationContext ctx = deserializationContext(mapping, EncodingStyle.SOAP);
    Object[] read = new Object[values.length];
    // Reads must follow write order because each call consumes the next value element from the one
    // shared stream.
    for (int i = 0; i < values.length; i++) {
      // The three DOM kinds share the ANY type, so their Java class is passed to pick the result
      // kind; the other reads go by xml type alone.
      if (values[i][1] == Element.class || values[i][1] == Document.class
          || values[i][1] == DocumentFragment.class)
        read[i] = RuntimeUtils.invoke_deserializer(name("v" + i), types[i], (Class) values[i][1], in, ctx);
      else
        read[i] = RuntimeUtils.invoke_deserializer(name("v" + i), types[i], in, ctx);
    }

    assertEquals(new Integer(42), read[0]);
    assertEquals("hello", read[1]);
    // Only the instant is compared, not the Calendar object.
    assertEquals(cal.getTimeInMillis(), ((Calendar) read[2]).getTimeInMillis());
    assertEquals(new BigDecimal("12.50"), read[3]);
    assertEquals(new QName("urn:q", "local"), read[4]);
    assertArrayEquals(new byte[] { 1, 2, 3 }, (byte[]) read[5]);
    assertArrayEquals(new String[] { "a", "b" }, (String[]) read[6]);
    assertEquals(list, read[7]);
    assertTrue(element.isEqualNode((Element) read[8]));
    assertTrue(doc.getDocumentElement().isEqualNode(((Document) read[9]).getDocumentElement()));
    assertEquals(new Integer(5), read[10]);
    assertTrue(fragment.getFirstChild().isEqualNode(((DocumentFragment) read[11]).getFirstChild()));
  }

  @Test
  public void testLiteralSequenceWrittenAndReadBack() throws Exception {
    TypeMapping mapping = TypeMappingFactory.newInstance().createDefaultMapping();
    // A sequence codec registered for List, used here with LITERAL encoding.
    mapping.add(List.class, LIST, new JavaUtilListSequenceCodec(), new JavaUtilListSequenceCodec());
    List list = new ArrayList(Arrays.asList(new Object[] { "x", new Integer(7) }));

    String xml = write(serializationContext(mapping, EncodingStyle.LITERAL),
                       new Object[][] { { list, List.class, null } });
    // Literal output carries no arrayType attribute.
    assertFalse(xml.indexOf("arrayType") >= 0);
    Object read = RuntimeUtils.invoke_deserializer(name("v0"), LIST, open(xml),
                                                   deserializationContext(mapping, EncodingStyle.LITERAL));
    assertEquals(list, read);
  }

  @Test
  public void testSoapArrayTypeGivesTheDimensions() throws Exception {
    TypeMapping mapping = TypeMappingFactory.newInstance().createDefaultMapping();
    // Two rows of three ints; the expected arrayType "xsd:int[2,3]" lists the outer length and
    // then the inner one.
    int[][] grid = { { 1, 2, 3 }, { 4, 5, 6 } };
    String xml = write(serializationContext(mapping, EncodingStyle.SOAP),
                       new Object[][] { { grid, Object.class, SoapTypes.Array } });
    assertTrue(xml, xml.indexOf("soapenc:arrayType=\"xsd:int[2,3]\"") > 0);

    int[][] read = (int[][]) RuntimeUtils.invoke_deserializer(
      name("v0"), SoapTypes.Array, open(xml), deserializationContext(mapping, EncodingStyle.SOAP));
    assertArrayEquals(grid, read);
  }

  @Test
  public void testHrefToMultiRefValue() throws Exception {
    TypeMapping mapping = TypeMappingFactory.newInstance().createDefaultMapping();
    // String[] is registered under SoapTypes.Array, with SoapArrayCodecBase as both serializer and
    // deserializer.
    mapping.add(String[].class, SoapTypes.Array, new SoapArrayCodecBase(), new SoapArrayCodecBase());
    String[] shared = { "s1", "s2" };
    String xml = write(serializationContext(mapping, EncodingStyle.SOAP),
                       new Object[][] { { new Object[] { shared, shared }, Object.class, SoapTypes.Array } });
    // both items refer to one element written after the array
    assertEquals(xml, 2, xml.split("href=\"#ID_").length - 1);
    assertEquals(xml, 1, xml.split(" id=\"ID_").length - 1);

    Object[] read = (Object[]) RuntimeUtils.invoke_deserializer(
      name("v0"), SoapTypes.Array, open(xml), deserializationContext(mapping, EncodingStyle.SOAP));
    assertArrayEquals(shared, (String[]) read[0]);
    // assertSame requires both references to resolve to one deserialized instance, not two equal
    // copies.
    assertSame(read[0], read[1]);
  }

  @Test
  public void testNilValue() throws Exception {
    TypeMapping mapping = TypeMappingFactory.newInstance().createDefaultMapping();
    // A null Calendar in LITERAL style is followed by a string, to check that reading moves past
    // the nil element to the next one.
    String xml = write(serializationContext(mapping, EncodingStyle.LITERAL),
                       new Object[][] { { null, Calendar.class, null }, { "after", String.class, null } });
    assertTrue(xml, xml.indexOf("xsi:nil=\"true\"") > 0);

    XMLInputStream in = open(xml);
    DeserializationContext ctx = deserializationContext(mapping, EncodingStyle.LITERAL);
    assertNull(RuntimeUtils.invoke_deserializer(name("v0"), SchemaTypes.XSD_DATETIME_ENAME, in, ctx));
    assertEquals("after", RuntimeUtils.invoke_deserializer(name("v1"), SchemaTypes.XSD_STRING_ENAME, in, ctx));
  }

  @Test
  public void testValueOfWrongTypeRejected() throws Exception {
    TypeMapping mapping = TypeMappingFactory.newInstance().createDefaultMapping();
    try {
      // A String passed as a Calendar must make invoke_serializer throw IllegalArgumentException.
      write(serializationContext(mapping, EncodingStyle.LITERAL),
            new Object[][] { { "not a date", Calendar.class, null } });
      fail();
    } catch (IllegalArgumentException e) {
      // The message must name the expected class.
      assertTrue(e.getMessage(), e.getMessage().indexOf("java.util.Calendar") > 0);
    }
    try {
      // "abc" read as xsd:int surfaces as NumberFormatException.
      RuntimeUtils.invoke_deserializer(name("v0"), SchemaTypes.XSD_INT_ENAME,
                                       open("<t:root xmlns:t='urn:t'><t:v0>abc</t:v0></t:root>"),
                                       deserializationContext(mapping, EncodingStyle.LITERAL));
      fail();
    } catch (NumberFormatException e) {
    }
  }
}
