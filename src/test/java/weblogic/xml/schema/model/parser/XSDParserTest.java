/*
 * Parses the shared order.xsd and a WSDL that embeds schemas, then walks the resulting models. The
 * first test checks element-to-type links, content models and particles, enumeration and other
 * facets, attribute groups, and a write-and-reparse round trip. The second checks that ParserUtils
 * gathers a WSDL's schemas into a SchemaMap keyed by namespace and resolves references between
 * them.
 */
package weblogic.xml.schema.model.parser;

import java.io.StringReader;
import java.io.StringWriter;
import java.net.URL;
import java.util.List;
import java.util.Set;

import org.junit.Test;

import weblogic.xml.schema.model.ContentType;
import weblogic.xml.schema.model.SchemaDocument;
import weblogic.xml.schema.model.XSDAttribute;
import weblogic.xml.schema.model.XSDChoice;
import weblogic.xml.schema.model.XSDComplexType;
import weblogic.xml.schema.model.XSDElement;
import weblogic.xml.schema.model.XSDFacet;
import weblogic.xml.schema.model.XSDModelGroup;
import weblogic.xml.schema.model.XSDSchema;
import weblogic.xml.schema.model.XSDSequence;
import weblogic.xml.schema.model.util.SchemaMap;
import weblogic.xml.schema.model.writer.XSDWriter;
import weblogic.xml.schema.model.writer.XSDWriterFactory;
import weblogic.xml.stream.ElementFactory;
import weblogic.xml.stream.XMLInputStream;
import weblogic.xml.stream.XMLInputStreamFactory;
import weblogic.xml.stream.XMLName;
import weblogic.xml.stream.XMLOutputStream;
import weblogic.xml.stream.XMLOutputStreamFactory;

import static org.junit.Assert.*;

public class XSDParserTest {

  /**
   * The SOAP encoding namespace, used to name the Array base type and the arrayType attribute
   * expected from types.wsdl.
   */
  private static final String SOAPENC = "http://schemas.xmlsoap.org/soap/encoding/";

  private static XMLName name(String ns, String local) {
    return ElementFactory.createXMLName(ns, local);
  }

  private static XMLInputStream open(URL url) throws Exception {
    return XMLInputStreamFactory.newInstance().newInputStream(url.openStream());
  }

  /**
   * The path is absolute, so this test reads the same files under the model package that
   * XSDSchemaTest reads relative to its own class.
   */
  private URL resource(String name) {
    return getClass().getResource("/weblogic/xml/schema/model/" + name);
  }

  @Test
  public void testParseLookUpAndWrite() throws Exception {
    URL url = resource("order.xsd");
    SchemaDocument doc = XSDParserFactory.newInstance().createXSDParser()
      .parseSchema(open(url), url.toString());
    XSDSchema schema = doc.getSchema();

    // The element's type object and the named-type lookup must be one instance, so the element's
    // type reference resolves to the shared type, not a copy.
    XSDComplexType order = (XSDComplexType)
      schema.lookupElement(name("urn:orders", "order")).getTypeObject();
    assertSame(order, schema.lookupType(name("urn:orders", "Order")));
    assertEquals(ContentType.ELEMENT_ONLY, order.getContentType());
    // The resolved content model of Order is a sequence. Its first particle is the item element,
    // whose maxOccurs is unbounded.
    XSDElement item = (XSDElement)
      ((XSDSequence) order.getResolvedContentModel()).getContentModel().get(0);
    assertTrue(item.isMaxUnbounded());
    // Item's own content model is read unresolved, as a model group. Its third particle is a
    // choice, and its first is an element typed by Code from the imported namespace.
    List parts = ((XSDModelGroup)
      ((XSDComplexType) item.getTypeObject()).getContentModel()).getContentModel();
    assertTrue(parts.get(2) instanceof XSDChoice);
    assertEquals(name("urn:common", "Code"),
                 ((XSDElement) parts.get(0)).getTypeObject().getXMLName());

    // enumeration values share one slot
    Set values = (Set) schema.lookupType(name("urn:orders", "Status")).getFacets().get(5);
    assertEquals(2, values.size());
    assertTrue(values.contains("closed"));
    // attributes of a group named in a complexContent extension
    XSDAttribute[] atts = ((XSDComplexType)
      schema.lookupType(name("urn:orders", "AuditedOrder"))).getAttributesExpanded();
    assertEquals(1, atts.length);
    assertEquals("createdBy", atts[0].getName());
    // SmallPrice is a complex type with simple content, yet its resolved facets are read the same
    // way as a simple type's, with index 7 holding "10".
    XSDComplexType price = (XSDComplexType) schema.lookupType(name("urn:orders", "SmallPrice"));
    assertEquals(ContentType.SIMPLE, price.getContentType());
    assertEquals("10", ((XSDFacet) price.getResolvedFacets().get(7)).getValue());

    // written to an output stream and read back
    StringWriter sw = new StringWriter();
    XMLOutputStream out = XMLOutputStreamFactory.newInstance().newDebugOutputStream(sw);
    XSDWriter writer = XSDWriterFactory.newInstance().createXSDWriter();
    writer.setTrustPrefixs(false);
    writer.outputSchema(out, doc);
    // Flushed before sw is read, so every written event is in the string that is parsed again.
    out.flush();
    // Reparsed from a StringReader, which has no location, so the original URL is passed again as
    // the document's location.
    XSDSchema again = XSDParserFactory.newInstance().createXSDParser().parseSchema(
      XMLInputStreamFactory.newInstance().newInputStream(new StringReader(sw.toString())),
      url.toString()).getSchema();
    // Only the set of type names and the number of components are compared here; the content of
    // each type is checked by the assertions on the first model.
    assertEquals(schema.getTypes().keySet(), again.getTypes().keySet());
    assertEquals(schema.getComponenets().size(), again.getComponenets().size());
  }

  @Test
  public void testSchemasOfAWsdl() throws Exception {
    URL url = resource("types.wsdl");
    // The schemas found in the WSDL come back keyed by target namespace, so two entries means one
    // each for urn:a and urn:b.
    SchemaMap map = ParserUtils.parseMultipleSchema(open(url), url.toString());
    assertEquals(2, map.getMap().size());
    XSDSchema a = map.getSchema("urn:a");
    // the two schemas for urn:a are merged
    XSDComplexType at = (XSDComplexType) a.lookupElement(name("urn:a", "a")).getTypeObject();
    // The first particle of a's type is the element whose type is B in urn:b.
    XSDElement b = (XSDElement) ((XSDModelGroup) at.getContentModel()).getContentModel().get(0);
    // urn:b has no schemaLocation: it is found among the WSDL's schemas
    assertSame(map.getSchema("urn:b").getType(name("urn:b", "B")), b.getTypeObject());
    // the SOAP encoding schema comes from the resolver's cache
    XSDComplexType array = (XSDComplexType) a.lookupType(name("urn:a", "ArrayOfA"));
    assertEquals(name(SOAPENC, "Array"), array.getBaseTypeObject().getXMLName());
    assertEquals(name(SOAPENC, "arrayType"),
                 array.getAttributesExpanded()[0].getRefObject().getXMLName());
  }
}
