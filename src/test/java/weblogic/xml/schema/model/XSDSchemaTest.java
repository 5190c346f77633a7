/*
 * Parses order.xsd once for the whole class and checks lookups on the resulting schema model. It
 * covers types reached through an import, unknown names, a namespace that is not imported, and the
 * variety, base primitive and resolved facets of atomic and list simple types. Every test reads
 * the one static schema that parse() fills in before any of them runs.
 */
package weblogic.xml.schema.model;

import java.net.URL;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

import weblogic.xml.schema.model.parser.XSDParserFactory;
import weblogic.xml.stream.ElementFactory;
import weblogic.xml.stream.XMLInputStreamFactory;
import weblogic.xml.stream.XMLName;

import static org.junit.Assert.*;

public class XSDSchemaTest {

  /**
   * Set once by parse() and shared by every test; if that parse throws, JUnit fails every test in
   * the class.
   */
  private static XSDSchema schema;

  private static XMLName name(String ns, String local) {
    return ElementFactory.createXMLName(ns, local);
  }

  private static XMLName orders(String local) {
    return name("urn:orders", local);
  }

  @BeforeClass
  public static void parse() throws Exception {
    // The resource name is relative, so order.xsd is looked up in this class's package. The URL
    // string is passed along with the stream because a bare stream carries no location of its own.
    URL url = XSDSchemaTest.class.getResource("order.xsd");
    schema = XSDParserFactory.newInstance().createXSDParser().parseSchema(
      XMLInputStreamFactory.newInstance().newInputStream(url.openStream()),
      url.toString()).getSchema();
  }

  @Test
  public void testLookupAcrossImport() throws Exception {
    // resolved through the import's schemaLocation, once
    XSDAnyType code = schema.lookupType(name("urn:common", "Code"));
    assertEquals("urn:common", code.getContainingSchema().getTargetNamespace());
    // Same instance, not merely an equal one: a second lookup returns the type object found the
    // first time.
    assertSame(code, schema.lookupType(name("urn:common", "Code")));
    // An unknown local name yields null, both in the imported namespace and in the schema's own
    // one. A namespace with no import at all throws XSDException instead.
    assertNull(schema.lookupType(name("urn:common", "Missing")));
    assertNull(schema.lookupType(orders("Missing")));
    try {
      schema.lookupType(name("urn:elsewhere", "T"));
      fail("no import for urn:elsewhere");
    } catch (XSDException expected) {
    }
  }

  @Test
  public void testFacetsOfATypeDerivedFromABuiltinType() throws Exception {
    XSDSimpleType quantity = (XSDSimpleType) schema.lookupType(orders("Quantity"));
    assertEquals(SimpleTypeVariety.ATOMIC, quantity.getVariety());
    assertEquals(SchemaTypes.XSD_DECIMAL_ENAME,
                 quantity.getBasePrimitiveTypeObject().getXMLName());
    // Resolved facets are read by fixed index, the same kind of number that isLegalFacet takes
    // below. Index 7 is checked both ways: it holds "100" and it is legal for this type.
    List facets = quantity.getResolvedFacets();
    assertEquals("1", ((XSDFacet) facets.get(10)).getValue());
    assertEquals("100", ((XSDFacet) facets.get(7)).getValue());
    // the legal facets are those of the primitive at the root, decimal
    assertTrue(quantity.isLegalFacet(7));
    assertFalse(quantity.isLegalFacet(1));
  }

  @Test
  public void testListType() throws Exception {
    XSDSimpleType tags = (XSDSimpleType) schema.lookupType(orders("Tags"));
    assertEquals(SimpleTypeVariety.LIST, tags.getVariety());
    // getListResolved gives the item type as a name, compared here with the built-in token name.
    assertEquals(SchemaTypes.XSD_TOKEN_ENAME, tags.getListResolved().getItemType());
    // a restriction of a list type is a list, and it keeps its restriction
    XSDSimpleType two = (XSDSimpleType) schema.lookupType(orders("TwoTags"));
    assertEquals(SimpleTypeVariety.LIST, two.getVariety());
    // The restricted list holds its own value "2" at index 1 of its resolved facets.
    assertEquals("2", ((XSDFacet) two.getResolvedFacets().get(1)).getValue());
    // The restriction object is also the first child that getChildren yields.
    assertSame(two.getRestriction(), two.getChildren().next());
  }
}
