/*
 * Runs XSDWriterBase's command-line main on a copy of order.xsd, then runs it again on its own
 * output. It checks that the second output equals the first, that JAXP accepts the first as a W3C
 * schema, and that given fragments appear in it word for word. All files live in a per-test
 * temporary folder that the JUnit rule creates and removes.
 */
package weblogic.xml.schema.model.writer.internal;

import java.io.File;
import java.nio.file.Files;

import javax.xml.XMLConstants;
import javax.xml.validation.SchemaFactory;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import static org.junit.Assert.*;

public class XSDWriterBaseTest {

  @Rule
  public TemporaryFolder tmp = new TemporaryFolder();

  /**
   * Copies a model resource into the temporary folder under the same name, so relative
   * schemaLocation values between the copies still point at each other.
   */
  private File copy(String name) throws Exception {
    File f = new File(tmp.getRoot(), name);
    Files.copy(getClass().getResourceAsStream("/weblogic/xml/schema/model/" + name),
               f.toPath());
    return f;
  }

  private static String read(File f) throws Exception {
    return new String(Files.readAllBytes(f.toPath()), "UTF-8");
  }

  @Test
  public void testMainWritesTheSchemaBack() throws Exception {
    File in = copy("order.xsd");
    // common.xsd is placed next to order.xsd and out.xsd because the import names it by the
    // relative location "common.xsd".
    copy("common.xsd");
    File out = new File(tmp.getRoot(), "out.xsd");
    File again = new File(tmp.getRoot(), "again.xsd");

    // main takes the input path and then the output path. The second call feeds the first output
    // back in as input.
    XSDWriterBase.main(new String[] {in.getPath(), out.getPath()});
    XSDWriterBase.main(new String[] {out.getPath(), again.getPath()});

    String written = read(out);
    // what is written parses to a model that is written the same way
    assertEquals(written, read(again));
    // and is a valid schema: no component dropped, children in schema order
    SchemaFactory.newInstance(XMLConstants.W3C_XML_SCHEMA_NS_URI).newSchema(out);
    String[] parts = {
      "<xsd:import schemaLocation=\"common.xsd\" namespace=\"urn:common\"/>",
      "<xsd:documentation xml:lang=\"en\">Orders and their items.</xsd:documentation>",
      "<xsd:enumeration value=\"closed\"/>",
      "<xsd:restriction base=\"tns:Tags\">",
      "<xsd:choice minOccurs=\"0\">",
      "<xsd:element name=\"item\" type=\"tns:Item\" minOccurs=\"1\" maxOccurs=\"unbounded\"/>",
      "<xsd:attribute name=\"status\" type=\"tns:Status\" use=\"required\"/>",
      "<xsd:attributeGroup ref=\"tns:Audit\"/>",
    };
    for (int i = 0; i < parts.length; i++) {
      // indexOf > 0 requires each fragment to appear after the first character, with its exact
      // attribute order, quoting and xsd prefix. The fragment's text doubles as the failure
      // message.
      assertTrue(parts[i], written.indexOf(parts[i]) > 0);
    }
  }
}
