/*
 * Models the built-in primitive simple types of XML Schema as atomic type objects that serve as
 * their own primitive base. Each type carries a table of which facet kinds may be applied to it.
 * createBuiltInTypes builds the whole set and returns it keyed by XML name, and isLegalFacet
 * answers facet checks by indexing that table. Several types share one table array, so the entries
 * set on the first type of a group are what every other type in that group reports. Primitive
 * types have no children, no list form and no base type object.
 */
package weblogic.xml.schema.model;

import java.util.HashMap;
import java.util.Map;
import java.util.NoSuchElementException;

import weblogic.utils.Debug;
import weblogic.xml.stream.XMLName;

public class XSDPrimitiveSimpleType extends XSDBaseSimpleType implements Cloneable {
  /**
   * Turns on the index bound assertion in isLegalFacetAtomic.
   */
  private static final boolean DEBUG = true;

  @Override
  public boolean isBuiltin()
  {
    return true;
  }

  @Override
  public boolean isPrimitive()
  {
    return true;
  }

  /**
   * A primitive type is its own primitive base, so a walk up a derivation chain stops here.
   */
  @Override
  public XSDBaseSimpleType getBasePrimitiveTypeObject() throws XSDException {
    return this;
  }

  @Override
  public XSDList getListResolved() throws XSDException {
    return null;  // not a list...
  }

  /**
   * Builds twenty type objects and registers each one before its facet table is filled. This works
   * because the map holds the same object, so later writes show through lookups. Only
   * anySimpleType, anyURI, boolean, dateTime and decimal get tables of their own. Every other type
   * is handed the anyURI or dateTime array itself, not a copy. anySimpleType keeps an all-false
   * table, so isLegalFacet returns false for every facet kind on it.
   */
  static Map createBuiltInTypes() {
    Map map = new HashMap();

    addTypeToMap(map, new XSDPrimitiveSimpleType(SchemaTypes.XSD_ANY_SIMPLE_TYPE_ENAME));

    XSDPrimitiveSimpleType anyuri_type = new XSDPrimitiveSimpleType(SchemaTypes.XSD_ANYURI_ENAME);
    addTypeToMap(map, anyuri_type);
    // Entries 1 through 6 become legal here. base64Binary, hexBinary, NOTATION, QName and string
    // later take this same array.
    anyuri_type.legalFacets[1] = true;
    anyuri_type.legalFacets[2] = true;
    anyuri_type.legalFacets[3] = true;
    anyuri_type.legalFacets[4] = true;
    anyuri_type.legalFacets[5] = true;
    anyuri_type.legalFacets[6] = true;

    XSDPrimitiveSimpleType base64binary_type = new XSDPrimitiveSimpleType(SchemaTypes.XSD_BASE64BINARY_ENAME);
    addTypeToMap(map, base64binary_type);
    // Assigns the shared array, so a later change to any entry changes it for anyURI and every
    // type sharing it.
    base64binary_type.legalFacets = anyuri_type.legalFacets;

    XSDPrimitiveSimpleType boolean_type = 
      new XSDPrimitiveSimpleType(SchemaTypes.XSD_BOOLEAN_ENAME);
    addTypeToMap(map, boolean_type);
    boolean_type.legalFacets[4] = true;
    boolean_type.legalFacets[6] = true;

    XSDPrimitiveSimpleType datetime_type = 
      new XSDPrimitiveSimpleType(SchemaTypes.XSD_DATETIME_ENAME);
    addTypeToMap(map, datetime_type);
    // This array is later shared by date, double, duration, float, the g-types and time, so all of
    // them report entries 4 through 10 as legal.
    datetime_type.legalFacets[4] = true;
    datetime_type.legalFacets[5] 
      = true;
    datetime_type.legalFacets[6] = true;
    datetime_type.legalFacets[7] = true;
    datetime_type.legalFacets[10] = true;
    datetime_type.legalFacets[8] = true;
    datetime_type.legalFacets[9] = true;

    XSDPrimitiveSimpleType date_type = 
      new XSDPrimitiveSimpleType(SchemaTypes.XSD_DATE_ENAME);
    addTypeToMap(map, date_type);
    date_type.legalFacets = datetime_type.legalFacets;

    XSDPrimitiveSimpleType decimal_type = 
      new XSDPrimitiveSimpleType(SchemaTypes.XSD_DECIMAL_ENAME);
    addTypeToMap(map, decimal_type);
    // decimal keeps its own array, with entries 4 through 12 legal, two more than the dateTime
    // group.
    decimal_type.legalFacets[11] = true;
    decimal_type.legalFacets[12] = true;
    decimal_type.legalFacets[4] = true;
    decimal_type.legalFacets[5] = true;
    decimal_type.legalFacets[6] = true;
    decimal_type.legalFacets[7] = true;
    decimal_type.legalFacets[10] = true;
    decimal_type.legalFacets[8] = true;
    decimal_type.legalFacets[9] = true;

    XSDPrimitiveSimpleType double_type = 
      new XSDPrimitiveSimpleType(SchemaTypes.XSD_DOUBLE_ENAME);
    addTypeToMap(map, double_type);
    double_type.legalFacets = datetime_type.legalFacets;

    XSDPrimitiveSimpleType duration_type = 
      new XSDPrimitiveSimpleType(SchemaTypes.XSD_DURATION_ENAME);
    addTypeToMap(map, duration_type);
    duration_type.legalFacets = datetime_type.legalFacets;

    XSDPrimitiveSimpleType float_type = 
      new XSDPrimitiveSimpleType(SchemaTypes.XSD_FLOAT_ENAME);
    addTypeToMap(map, float_type);
    float_type.legalFacets = datetime_type.legalFacets;

    XSDPrimitiveSimpleType gday_type = 
      new XSDPrimitiveSimpleType(SchemaTypes.XSD_GDAY_ENAME);
    addTypeToMap(map, gday_type);
    gday_type.legalFacets = datetime_type.legalFacets;

    XSDPrimitiveSimpleType gmonthday_type = 
      new XSDPrimitiveSimpleType(SchemaTypes.XSD_GMONTHDAY_ENAME);
    addTypeToMap(map, gmonthday_type);
    gmonthday_type.legalFacets = datetime_type.legalFacets;

    XSDPrimitiveSimpleType gmonth_type = 
      new XSDPrimitiveSimpleType(SchemaTypes.XSD_GMONTH_ENAME);
    addTypeToMap(map, gmonth_type);
    gmonth_type.legalFacets = datetime_type.legalFacets;

    XSDPrimitiveSimpleType gyearmonth_type = 
      new XSDPrimitiveSimpleType(SchemaTypes.XSD_GYEARMONTH_ENAME);
    addTypeToMap(map, gyearmonth_type);
    gyearmonth_type.legalFacets = datetime_type.legalFacets;

    XSDPrimitiveSimpleType gyear_type = 
      new XSDPrimitiveSimpleType(SchemaTypes.XSD_GYEAR_ENAME);
    addTypeToMap(map, gyear_type);
    gyear_type.legalFacets = datetime_type.legalFacets;

    XSDPrimitiveSimpleType hexbinary = 
      new XSDPrimitiveSimpleType(SchemaTypes.XSD_HEXBINARY_ENAME);
    addTypeToMap(map, hexbinary);
    hexbinary.legalFacets = anyuri_type.legalFacets;

    XSDPrimitiveSimpleType notation_type = new XSDPrimitiveSimpleType(SchemaTypes.XSD_NOTATION_ENAME);
    addTypeToMap(map, notation_type);
    notation_type.legalFacets = anyuri_type.legalFacets;

    XSDPrimitiveSimpleType qname_type = new XSDPrimitiveSimpleType(SchemaTypes.XSD_QNAME_ENAME);
    addTypeToMap(map, qname_type);
    qname_type.legalFacets = anyuri_type.legalFacets;

    XSDPrimitiveSimpleType string_type = 
      new XSDPrimitiveSimpleType(SchemaTypes.XSD_STRING_ENAME);
    addTypeToMap(map, string_type);
    string_type.legalFacets = anyuri_type.legalFacets;

    XSDPrimitiveSimpleType time_type = 
      new XSDPrimitiveSimpleType(SchemaTypes.XSD_TIME_ENAME);
    addTypeToMap(map, time_type);
    time_type.legalFacets = datetime_type.legalFacets;

    return map;
  }

  /**
   * Primitive types are atomic, so the general check defers to the atomic one.
   */
  @Override
  public boolean isLegalFacet(int type) {
    return isLegalFacetAtomic(type);
  }

  /**
   * The table has getMaxFacetType()+1 slots, so the maximum itself is a valid index. The assertion
   * catches only indexes above it, and a negative type still throws
   * ArrayIndexOutOfBoundsException.
   */
  @Override
  protected boolean isLegalFacetAtomic(int type) {
    if (DEBUG) {
      Debug.assertion(type <= XSDFacet.getMaxFacetType());
    }
    return legalFacets[type];
  }

  XSDPrimitiveSimpleType() {
    super();
  }

  XSDPrimitiveSimpleType(XMLName name) {
    super(name);
  }

  XSDPrimitiveSimpleType(String ns, String prefix, String local) {
    super(ns, prefix, local);
  }

  /**
   * Reports anySimpleType as the base name, while getBaseTypeObject yields no object.
   */
  @Override
  public XMLName getBaseType() {
    return SchemaTypes.XSD_ANY_SIMPLE_TYPE_ENAME;
  }

  /**
   * Logs and returns null rather than throwing, so callers must check for null.
   */
  @Override
  public XSDAnyType getBaseTypeObject() {
    Debug.say("no base type for primitive simple types");
    return null;
  }

  @Override
  public SimpleTypeVariety getVariety() {
    return SimpleTypeVariety.ATOMIC;
  }

  /**
   * Keys each type by its XML name, so a second type with an equal name would replace the first.
   */
  private static void addTypeToMap(Map map, XSDBaseSimpleType type) {
    map.put(type.getXMLName(), type);
  }

  /**
   * Sized one past the highest facet type code so that the code can index it directly. Every entry
   * starts false until createBuiltInTypes sets it.
   */
  private boolean[] legalFacets = new boolean[1 + XSDFacet.getMaxFacetType()];

  @Override
  public XSDObjectIterator getChildren() {
    return new ChildItr();
  }

  /**
   * Always empty: hasNext is false and next throws.
   */
  private class ChildItr implements XSDObjectIterator {
    @Override
    public XSDObject next() throws NoSuchElementException {throw new NoSuchElementException();}
    @Override
    public boolean hasNext() {return false;}
  }

  /**
   * The copy keeps a reference to the same facet array, so both objects see one legality table.
   */
  @Override
  public Object clone() {
    XSDPrimitiveSimpleType gen = (XSDPrimitiveSimpleType) super.clone();
    gen.legalFacets = this.legalFacets;
    return gen;
  }
}
