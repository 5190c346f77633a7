/*
 * Generates binding classes from rules.xsd once for the class into a temporary folder, then reads
 * BOX_XML into the generated Box class and inspects it through reflection. It writes the value
 * back and reads it again, expecting an equal value. The other tests expect an enumeration value
 * outside its list to fail on read and a too-long code to fail on write. generate must run before
 * any test because the tests share its mapping and class; restore puts back the context class
 * loader that generate replaced.
 */
package weblogic.xml.schema.binding.internal.codegen;

import java.io.File;
import java.math.BigDecimal;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import static org.junit.Assert.*;

import weblogic.xml.schema.binding.DeserializationException;
import weblogic.xml.schema.binding.SerializationException;
import weblogic.xml.schema.binding.TypeMapping;
import weblogic.xml.schema.binding.TypeMappingBuilder;
import weblogic.xml.schema.binding.util.BindToolTest;
import weblogic.xml.stream.ElementFactory;
import weblogic.xml.stream.XMLInputStreamFactory;
import weblogic.xml.stream.XMLName;

/**
 * The bindings generated for rules.xsd: an enumeration of xsd:double, a
 * choice, a type extending another (the items of a SOAP array), a complex
 * type with simple content, optional elements and a length facet.
 */
public class SchemaBindingTest {

  @ClassRule
  public static TemporaryFolder tmp = new TemporaryFolder();

  private static final XMLName BOX = ElementFactory.createXMLName("urn:rules", "Box");
  /**
   * WEIGHT is a placeholder that readBox replaces with the weight under test; everything else is
   * fixed.
   */
  private static final String BOX_XML =
    "<t:root xmlns:t='urn:t' xmlns:r='urn:rules'"
    + " xmlns:soapenc='http://schemas.xmlsoap.org/soap/encoding/'><t:value>"
    + "<r:weight>WEIGHT</r:weight><r:code>ab</r:code><r:pick><r:text>t</r:text></r:pick>"
    + "<r:circles soapenc:arrayType='r:Circle[1]'>"
    + "<r:Circle><r:label>c1</r:label><r:radius>3</r:radius></r:Circle></r:circles>"
    + "<r:size unit='cm'>2.5</r:size></t:value></t:root>";

  /**
   * Set by generate and shared by every test.
   */
  private static TypeMapping mapping;
  private static Class box;
  /**
   * The context class loader saved before generate swapped in one that sees the output folder.
   */
  private static ClassLoader loader;

  @BeforeClass
  public static void generate() throws Exception {
    File xsd = new File(SchemaBindingTest.class.getResource("rules.xsd").toURI());
    File out = tmp.newFolder("out");
    TypeMappingBuilder builder = BindToolTest.builder(out);
    // The loader is swapped before processSchemas so that the classes the builder compiles into
    // out can be loaded by it.
    loader = BindToolTest.setClassLoader(out);
    builder.processSchemas(XMLInputStreamFactory.newInstance().newInputStream(xsd),
                           xsd.toURI().toString());
    mapping = builder.getTypeMapping();
    // The generated bean class is looked up by the Box schema type.
    box = mapping.getClassFromXMLName(BOX);
  }

  @AfterClass
  public static void restore() {
    Thread.currentThread().setContextClassLoader(loader);
  }

  private static Object readBox(String weight) throws Exception {
    // The weight is used as a regex replacement string; the values used here are digits and a dot,
    // which it inserts literally.
    return BindToolTest.read(mapping, BOX_XML.replaceFirst("WEIGHT", weight), BOX, box);
  }

  private static Object get(Object bean, String getter) throws Exception {
    // Reflection is used because the generated classes exist only at run time.
    return bean.getClass().getMethod(getter, new Class[0]).invoke(bean, new Object[0]);
  }

  @Test
  public void testValuesRoundTrip() throws Exception {
    Object value = readBox("1.5");

    Object weight = get(value, "getWeight");
    assertEquals("rules.Weight", weight.getClass().getName());
    assertEquals(Double.valueOf(1.5), get(weight, "getValue"));
    assertEquals("t", get(get(value, "getPick"), "getChoiceContent"));
    Object[] circles = (Object[]) get(value, "getCircles");
    assertEquals(1, circles.length);
    assertEquals("rules.Shape", circles[0].getClass().getSuperclass().getName());
    assertEquals("c1", get(circles[0], "getLabel"));
    assertEquals(Integer.valueOf(3), get(circles[0], "getRadius"));
    // The simple content is read through get_value and the unit attribute through getUnit.
    assertEquals(new BigDecimal("2.5"), get(get(value, "getSize"), "get_value"));
    assertEquals("cm", get(get(value, "getSize"), "getUnit"));
    // The absent extra element reads as null, and the absent count is reported as not set.
    assertNull(get(value, "getExtra"));
    assertEquals(Boolean.FALSE, get(value, "_isSetCount"));

    String xml = BindToolTest.write(mapping, value, box);
    // Only the chosen branch of the choice is written, unset optional elements are left out, label
    // comes before radius, and the array element follows its arrayType attribute directly.
    assertTrue(xml, xml.indexOf(":text") > 0 && xml.indexOf(":number") < 0);
    assertTrue(xml, xml.indexOf(":extra") < 0 && xml.indexOf(":count") < 0);
    assertTrue(xml, xml.indexOf(":label") < xml.indexOf(":radius"));
    assertTrue(xml, xml.indexOf(":Circle[1]\"><") > 0);
    assertEquals(value, BindToolTest.read(mapping, xml, BOX, box));
  }

  @Test
  public void testEnumerationRejectsOtherValues() throws Exception {
    try {
      readBox("2.5");
      fail("2.5 read as a Weight");
    } catch (DeserializationException e) {
      assertTrue(e.getMessage(), e.getMessage().indexOf("2.5") >= 0);
    }
  }

  @Test
  public void testFacetCheckedOnWrite() throws Exception {
    Object value = readBox("0.5");
    // The code is changed on a value read successfully, so the only fault at write time is its
    // length.
    box.getMethod("setCode", new Class[] { String.class }).invoke(value, new Object[] { "toolong" });
    try {
      BindToolTest.write(mapping, value, box);
      fail("code longer than its maxLength written");
    } catch (SerializationException e) {
      assertTrue(e.getMessage(), e.getMessage().indexOf("toolong") >= 0);
    }
  }
}
