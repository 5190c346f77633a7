/*
 * Builds each XML Schema element name and built-in type name once, at class load, through the xsd
 * helper. Each is an expanded name in the schema namespace with the xsd prefix. One further name,
 * xml:lang, belongs to the XML namespace instead. The class holds nothing but these constants and
 * cannot be instantiated.
 */
package weblogic.xml.schema.model;

import weblogic.xml.stream.XMLName;

/**
 * The names of the XML Schema elements and of the built-in types, in the
 * namespace http://www.w3.org/2001/XMLSchema with the prefix "xsd".
 */
public final class SchemaTypes {

    /**
     * The same URI that StdNamespace.schema() returns. The two literals are separate, so a change
     * to one must be made to the other.
     */
    private static final String SCHEMA_NAMESPACE = "http://www.w3.org/2001/XMLSchema";
    /**
     * Used only as the prefix of the names that xsd builds.
     */
    private static final String SCHEMA_PREFIX = "xsd";

    /**
     * Serves only XML_LANG. XSDObjectAttribute reads this URI back through
     * XML_LANG.getNamespaceUri() for any attribute written with the xml prefix.
     */
    private static final String XML_NAMESPACE = "http://www.w3.org/XML/1998/namespace";

    /** xml:lang */
    public static final XMLName XML_LANG = new ExpName(XML_NAMESPACE, "lang", "xml");

    /**
     * Private and never called, because the class only carries constants.
     */
    private SchemaTypes() {
    }

    /**
     * Both strings it reads are compile-time constants, so they are already set when the static
     * fields call this helper during class initialization. Each call makes a new ExpName.
     */
    private static XMLName xsd(String localName) {
        return new ExpName(SCHEMA_NAMESPACE, localName, SCHEMA_PREFIX);
    }

    // schema elements
    public static final XMLName ALL_ENAME = xsd("all");
    /**
     * Local names keep the exact case of the schema's tags, such as anyAttribute and
     * attributeGroup, because XML names are case-sensitive.
     */
    public static final XMLName ANNOTATION_ENAME = xsd("annotation");
    public static final XMLName ANY_ENAME = xsd("any");
    public static final XMLName ANY_ATTRIBUTE_ENAME = xsd("anyAttribute");
    /**
     * appinfo is all lowercase, unlike the camel-cased names around it. That is how XML Schema
     * spells the tag.
     */
    public static final XMLName APPINFO_ENAME = xsd("appinfo");
    public static final XMLName ATTRIBUTE_ENAME = xsd("attribute");
    public static final XMLName ATTRIBUTE_GROUP_ENAME = xsd("attributeGroup");
    public static final XMLName CHOICE_ENAME = xsd("choice");
    public static final XMLName COMPLEX_CONTENT_ENAME = xsd("complexContent");
    public static final XMLName COMPLEX_TYPE_ENAME = xsd("complexType");
    public static final XMLName DOCUMENTATION_ENAME = xsd("documentation");
    public static final XMLName ELEMENT_ENAME = xsd("element");
    public static final XMLName ENUMERATION_ENAME = xsd("enumeration");
    public static final XMLName EXTENSION_ENAME = xsd("extension");
    public static final XMLName FIELD_ENAME = xsd("field");
    /**
     * Facet tags such as fractionDigits, length and the min and max bounds are element names here
     * too. Their constant names run the words together, as in FRACTIONDIGITS.
     */
    public static final XMLName FRACTIONDIGITS_ENAME = xsd("fractionDigits");
    public static final XMLName GROUP_ENAME = xsd("group");
    public static final XMLName IMPORT_ENAME = xsd("import");
    public static final XMLName INCLUDE_ENAME = xsd("include");
    public static final XMLName KEY_ENAME = xsd("key");
    public static final XMLName KEYREF_ENAME = xsd("keyref");
    public static final XMLName LENGTH_ENAME = xsd("length");
    public static final XMLName LIST_ENAME = xsd("list");
    public static final XMLName MAXEXCLUSIVE_ENAME = xsd("maxExclusive");
    public static final XMLName MAXINCLUSIVE_ENAME = xsd("maxInclusive");
    public static final XMLName MAXLENGTH_ENAME = xsd("maxLength");
    public static final XMLName MINEXCLUSIVE_ENAME = xsd("minExclusive");
    public static final XMLName MININCLUSIVE_ENAME = xsd("minInclusive");
    public static final XMLName MINLENGTH_ENAME = xsd("minLength");
    /**
     * The notation declaration element. XSD_NOTATION_ENAME below is the built-in NOTATION type;
     * the two local names differ only in case.
     */
    public static final XMLName NOTATION_ENAME = xsd("notation");
    public static final XMLName PATTERN_ENAME = xsd("pattern");
    public static final XMLName REDEFINE_ENAME = xsd("redefine");
    public static final XMLName RESTRICTION_ENAME = xsd("restriction");
    public static final XMLName SCHEMA_ENAME = xsd("schema");
    public static final XMLName SELECTOR_ENAME = xsd("selector");
    public static final XMLName SEQUENCE_ENAME = xsd("sequence");
    public static final XMLName SIMPLE_CONTENT_ENAME = xsd("simpleContent");
    public static final XMLName SIMPLE_TYPE_ENAME = xsd("simpleType");
    public static final XMLName TOTALDIGITS_ENAME = xsd("totalDigits");
    public static final XMLName UNION_ENAME = xsd("union");
    public static final XMLName UNIQUE_ENAME = xsd("unique");
    /**
     * The facet whose three values WhitespaceFacetType models.
     */
    public static final XMLName WHITESPACE_ENAME = xsd("whiteSpace");

    // built-in types
    public static final XMLName XSD_ANYURI_ENAME = xsd("anyURI");
    /**
     * In XML Schema, anyType is the root of all types, and anySimpleType is the root of the simple
     * types.
     */
    public static final XMLName XSD_ANY_SIMPLE_TYPE_ENAME = xsd("anySimpleType");
    public static final XMLName XSD_ANY_TYPE_ENAME = xsd("anyType");
    public static final XMLName XSD_BASE64BINARY_ENAME = xsd("base64Binary");
    public static final XMLName XSD_BOOLEAN_ENAME = xsd("boolean");
    public static final XMLName XSD_BYTE_ENAME = xsd("byte");
    public static final XMLName XSD_DATE_ENAME = xsd("date");
    public static final XMLName XSD_DATETIME_ENAME = xsd("dateTime");
    public static final XMLName XSD_DECIMAL_ENAME = xsd("decimal");
    public static final XMLName XSD_DOUBLE_ENAME = xsd("double");
    public static final XMLName XSD_DURATION_ENAME = xsd("duration");
    /**
     * ENTITIES, ENTITY, ID, IDREF, IDREFS, NMTOKEN, NMTOKENS and NOTATION are upper case in XML
     * Schema, and their local names must stay that way.
     */
    public static final XMLName XSD_ENTITIES_ENAME = xsd("ENTITIES");
    public static final XMLName XSD_ENTITY_ENAME = xsd("ENTITY");
    public static final XMLName XSD_FLOAT_ENAME = xsd("float");
    public static final XMLName XSD_GDAY_ENAME = xsd("gDay");
    public static final XMLName XSD_GMONTH_ENAME = xsd("gMonth");
    public static final XMLName XSD_GMONTHDAY_ENAME = xsd("gMonthDay");
    public static final XMLName XSD_GYEAR_ENAME = xsd("gYear");
    public static final XMLName XSD_GYEARMONTH_ENAME = xsd("gYearMonth");
    public static final XMLName XSD_HEXBINARY_ENAME = xsd("hexBinary");
    public static final XMLName XSD_ID_ENAME = xsd("ID");
    public static final XMLName XSD_IDREF_ENAME = xsd("IDREF");
    public static final XMLName XSD_IDREFS_ENAME = xsd("IDREFS");
    /**
     * int is the 32-bit bounded type and integer the unbounded one, so the two names must not be
     * swapped.
     */
    public static final XMLName XSD_INT_ENAME = xsd("int");
    public static final XMLName XSD_INTEGER_ENAME = xsd("integer");
    public static final XMLName XSD_LANGUAGE_ENAME = xsd("language");
    public static final XMLName XSD_LONG_ENAME = xsd("long");
    public static final XMLName XSD_NAME_ENAME = xsd("Name");
    public static final XMLName XSD_NCNAME_ENAME = xsd("NCName");
    public static final XMLName XSD_NEGATIVEINTEGER_ENAME = xsd("negativeInteger");
    public static final XMLName XSD_NMTOKEN_ENAME = xsd("NMTOKEN");
    public static final XMLName XSD_NMTOKENS_ENAME = xsd("NMTOKENS");
    public static final XMLName XSD_NONNEGATIVEINTEGER_ENAME = xsd("nonNegativeInteger");
    public static final XMLName XSD_NONPOSITIVEINTEGER_ENAME = xsd("nonPositiveInteger");
    public static final XMLName XSD_NORMALIZED_STRING_ENAME = xsd("normalizedString");
    public static final XMLName XSD_NOTATION_ENAME = xsd("NOTATION");
    public static final XMLName XSD_POSITIVEINTEGER_ENAME = xsd("positiveInteger");
    public static final XMLName XSD_QNAME_ENAME = xsd("QName");
    public static final XMLName XSD_SHORT_ENAME = xsd("short");
    public static final XMLName XSD_STRING_ENAME = xsd("string");
    public static final XMLName XSD_TIME_ENAME = xsd("time");
    public static final XMLName XSD_TOKEN_ENAME = xsd("token");
    public static final XMLName XSD_UNSIGNEDBYTE_ENAME = xsd("unsignedByte");
    public static final XMLName XSD_UNSIGNEDINT_ENAME = xsd("unsignedInt");
    public static final XMLName XSD_UNSIGNEDLONG_ENAME = xsd("unsignedLong");
    public static final XMLName XSD_UNSIGNEDSHORT_ENAME = xsd("unsignedShort");
}
