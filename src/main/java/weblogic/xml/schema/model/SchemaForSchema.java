/*
 * Builds, once when the class loads, an in-memory model of the 2001 XML Schema namespace and hands
 * that same instance to every caller of getSchemaForSchemas. The builder sets schema-wide
 * properties, adds the ur complex type and the primitive built-ins from XSDPrimitiveSimpleType,
 * then derives the remaining built-in simple types by restriction or by list. Each derived type
 * names its base through the XMLName of a type created just before it. The string chain runs
 * normalizedString, token, then language, NMTOKEN and Name, and the integer chain runs from
 * integer down to byte and to the unsigned and positive types.
 */
package weblogic.xml.schema.model;

import java.util.Iterator;

import weblogic.utils.Debug;

/**
 * this is the schema for schemas.
 */
public final class SchemaForSchema {
    private static final boolean DEBUG = true;

    /**
     * Static initialisation runs build2001Schema exactly once; an exception thrown there makes
     * class initialisation fail, so any problem building the model surfaces on the first use of
     * the class.
     */
    private static final XSDSchema XSDSchema2001 = build2001Schema();
    /**
     * Returns the one shared instance, so every caller sees the same XSDSchema object, and a
     * change made through its setters by one caller is visible to all the others.
     */
    public static XSDSchema getSchemaForSchemas() {
        return XSDSchema2001;
    }

    /**
     * The private constructor keeps the class static-only.
     */
    private SchemaForSchema() {
    }

    // Facet kinds are passed to XSDFacet.createXSDFacet as numeric codes.
    private static XSDSchema build2001Schema() {
        // Starts as null only to satisfy definite assignment; the catch below always throws, so
        // rVal holds a schema whenever the code after the try runs.
        XSDSchema rVal = null;
        XSDSimpleTypeRestriction restriction;
        try {
            rVal = new XSDSchema(false);
        } catch (XSDException xsdee) {
            // A failure to create the empty schema is turned into an unchecked internal error,
            // because the static accessor offers callers no checked exception to handle.
            throw new weblogic.utils.AssertionError("internal error");
        }
        rVal.setTargetNamespace("http://www.w3.org/2001/XMLSchema");
        rVal.setBlockDefault(BlockSet.ALL);
        rVal.setElementFormDefault(FormChoice.QUALIFIED);
        rVal.setVersion("1.0");
        rVal.addNamespace("xs", "http://www.w3.org/2001/XMLSchema");
        rVal.setLanguage("EN");

        // urtype
        XSDUrComplexType urCType = new XSDUrComplexType();
        urCType.setParent(rVal);
        rVal.addType(urCType);
        // built-in types
        Iterator itr = XSDPrimitiveSimpleType.createBuiltInTypes().values().iterator();
        // Each primitive from the factory map is attached to this schema before it is added, and
        // the assertion checks that the factory marked it built-in; the map's iteration order
        // decides the order in which they are added.
        while (itr.hasNext()) {
            XSDAnyType t = (XSDAnyType) itr.next();
            t.setParent(rVal);
            rVal.addType(t);
            Debug.assertion(t.isBuiltin());
        }

        // Scratch variables reused for every type below, while named locals such as token, ncName
        // or integer keep the types that later ones derive from.
        XSDSimpleType simpleType = null;
        XSDList list = null;
        XSDSimpleType simpleTypeDerived = null;

        // Built-in simple types
        XSDSimpleType normalizedString = simpleType = new XSDSimpleType(SchemaTypes.XSD_NORMALIZED_STRING_ENAME, true);
        // The base is given directly by its ename constant, because string comes from the
        // primitive set added above rather than from a local built here.
        restriction = new XSDSimpleTypeRestriction();
        restriction.setBase(SchemaTypes.XSD_STRING_ENAME);
        // Facet kind 6 is given the value replace here, and token below uses the same kind with
        // collapse, so each of the two string types carries its own setting for that facet.
        restriction.addFacet(XSDFacet.createXSDFacet(6, "replace"));
        simpleType.setRestriction(restriction);
        rVal.addType(simpleType);

        XSDSimpleType token = simpleType = new XSDSimpleType(SchemaTypes.XSD_TOKEN_ENAME, true);
        restriction = new XSDSimpleTypeRestriction();
        restriction.setBase(normalizedString.getXMLName());
        restriction.addFacet(XSDFacet.createXSDFacet(6, "collapse"));
        simpleType.setRestriction(restriction);
        rVal.addType(simpleType);

        simpleType = new XSDSimpleType(SchemaTypes.XSD_LANGUAGE_ENAME, true);
        restriction = new XSDSimpleTypeRestriction();
        restriction.setBase(token.getXMLName());
        // Facets of kind 4, here and further down, carry regular-expression strings.
        restriction.addFacet(XSDFacet.createXSDFacet(4, "([a-zA-Z]{2}|[iI]-[a-zA-Z]+|[xX]-[a-zA-Z]{1,8})(-[a-zA-Z]{1,8})*"));
        simpleType.setRestriction(restriction);
        rVal.addType(simpleType);

        XSDSimpleType nmtoken = simpleType = new XSDSimpleType(SchemaTypes.XSD_NMTOKEN_ENAME, true);
        restriction = new XSDSimpleTypeRestriction();
        restriction.setBase(token.getXMLName());
        restriction.addFacet(XSDFacet.createXSDFacet(4, "\\c+"));
        simpleType.setRestriction(restriction);
        rVal.addType(simpleType);

        simpleType = new XSDSimpleType(SchemaTypes.XSD_NMTOKENS_ENAME, true);
        // List types are built as a restriction of an anonymous XSDSimpleType whose XSDList holds
        // the item type's name. No base name is set, because the inner simple type takes its
        // place, and a kind 2 facet with value 1 is added. IDREFS and ENTITIES repeat this shape
        // with IDREF and ENTITY as items.
        simpleTypeDerived = new XSDSimpleType();
        list = new XSDList();
        list.setItemType(nmtoken.getXMLName());
        simpleTypeDerived.setList(list);
        restriction = new XSDSimpleTypeRestriction();
        restriction.setSimpleType(simpleTypeDerived);
        restriction.addFacet(XSDFacet.createXSDFacet(2, "1"));
        simpleType.setRestriction(restriction);
        rVal.addType(simpleType);

        XSDSimpleType name = simpleType = new XSDSimpleType(SchemaTypes.XSD_NAME_ENAME, true);
        restriction = new XSDSimpleTypeRestriction();
        restriction.setBase(token.getXMLName());
        restriction.addFacet(XSDFacet.createXSDFacet(4, "\\i\\c*"));
        simpleType.setRestriction(restriction);
        rVal.addType(simpleType);

        XSDSimpleType ncName = simpleType = new XSDSimpleType(SchemaTypes.XSD_NCNAME_ENAME, true);
        restriction = new XSDSimpleTypeRestriction();
        restriction.setBase(name.getXMLName());
        restriction.addFacet(XSDFacet.createXSDFacet(4, "[\\i-[:]][\\c-[:]]*"));
        simpleType.setRestriction(restriction);
        rVal.addType(simpleType);

        // ID, IDREF and ENTITY each restrict NCName without adding any facet, so within this model
        // they differ from NCName only by name.
        simpleType = new XSDSimpleType(SchemaTypes.XSD_ID_ENAME, true);
        restriction = new XSDSimpleTypeRestriction();
        restriction.setBase(ncName.getXMLName());
        simpleType.setRestriction(restriction);
        rVal.addType(simpleType);

        XSDSimpleType IDREF = simpleType = new XSDSimpleType(SchemaTypes.XSD_IDREF_ENAME, true);
        restriction = new XSDSimpleTypeRestriction();
        restriction.setBase(ncName.getXMLName());
        simpleType.setRestriction(restriction);
        rVal.addType(simpleType);

        simpleType = new XSDSimpleType(SchemaTypes.XSD_IDREFS_ENAME, true);
        simpleTypeDerived = new XSDSimpleType();
        list = new XSDList();
        list.setItemType(IDREF.getXMLName());
        simpleTypeDerived.setList(list);
        restriction = new XSDSimpleTypeRestriction();
        restriction.setSimpleType(simpleTypeDerived);
        restriction.addFacet(XSDFacet.createXSDFacet(2, "1"));
        simpleType.setRestriction(restriction);
        rVal.addType(simpleType);

        XSDSimpleType ENTITY = simpleType = new XSDSimpleType(SchemaTypes.XSD_ENTITY_ENAME, true);
        restriction = new XSDSimpleTypeRestriction();
        restriction.setBase(ncName.getXMLName());
        simpleType.setRestriction(restriction);
        rVal.addType(simpleType);

        simpleType = new XSDSimpleType(SchemaTypes.XSD_ENTITIES_ENAME, true);
        simpleTypeDerived = new XSDSimpleType();
        list = new XSDList();
        list.setItemType(ENTITY.getXMLName());
        simpleTypeDerived.setList(list);
        restriction = new XSDSimpleTypeRestriction();
        restriction.setSimpleType(simpleTypeDerived);
        restriction.addFacet(XSDFacet.createXSDFacet(2, "1"));
        simpleType.setRestriction(restriction);
        rVal.addType(simpleType);

        XSDSimpleType integer = simpleType = new XSDSimpleType(SchemaTypes.XSD_INTEGER_ENAME, true);
        restriction = new XSDSimpleTypeRestriction();
        restriction.setBase(SchemaTypes.XSD_DECIMAL_ENAME);
        // The facet is created separately so that setFixed can mark it before it is added; it is
        // the only facet in this builder that is marked fixed.
        XSDFacet f = XSDFacet.createXSDFacet(12, "0");
        f.setFixed(true);
        restriction.addFacet(f);
        simpleType.setRestriction(restriction);
        rVal.addType(simpleType);

        XSDSimpleType nonPosIntType = simpleType = new XSDSimpleType(SchemaTypes.XSD_NONPOSITIVEINTEGER_ENAME, true);
        restriction = new XSDSimpleTypeRestriction();
        restriction.setBase(integer.getXMLName());
        // nonPositiveInteger gets a kind 7 facet of 0, and negativeInteger below tightens the same
        // kind to -1.
        restriction.addFacet(XSDFacet.createXSDFacet(7, "0"));
        simpleType.setRestriction(restriction);
        rVal.addType(simpleType);

        simpleType = new XSDSimpleType(SchemaTypes.XSD_NEGATIVEINTEGER_ENAME, true);
        restriction = new XSDSimpleTypeRestriction();
        restriction.setBase(nonPosIntType.getXMLName());
        restriction.addFacet(XSDFacet.createXSDFacet(7, "-1"));
        simpleType.setRestriction(restriction);
        rVal.addType(simpleType);

        XSDSimpleType longType = simpleType = new XSDSimpleType(SchemaTypes.XSD_LONG_ENAME, true);
        restriction = new XSDSimpleTypeRestriction();
        restriction.setBase(integer.getXMLName());
        // These two values are the limits of a Java long. int, short and byte below repeat the
        // same shape with the limits of Java int, short and byte, each one deriving from the type
        // built just before it.
        restriction.addFacet(XSDFacet.createXSDFacet(10, "-9223372036854775808"));
        restriction.addFacet(XSDFacet.createXSDFacet(7, "9223372036854775807"));
        simpleType.setRestriction(restriction);
        rVal.addType(simpleType);

        XSDSimpleType intType = simpleType = new XSDSimpleType(SchemaTypes.XSD_INT_ENAME, true);
        restriction = new XSDSimpleTypeRestriction();
        restriction.setBase(longType.getXMLName());
        restriction.addFacet(XSDFacet.createXSDFacet(10, "-2147483648"));
        restriction.addFacet(XSDFacet.createXSDFacet(7, "2147483647"));
        simpleType.setRestriction(restriction);
        rVal.addType(simpleType);

        XSDSimpleType shortType = simpleType = new XSDSimpleType(SchemaTypes.XSD_SHORT_ENAME, true);
        restriction = new XSDSimpleTypeRestriction();
        restriction.setBase(intType.getXMLName());
        restriction.addFacet(XSDFacet.createXSDFacet(10, "-32768"));
        restriction.addFacet(XSDFacet.createXSDFacet(7, "32767"));
        simpleType.setRestriction(restriction);
        rVal.addType(simpleType);

        simpleType = new XSDSimpleType(SchemaTypes.XSD_BYTE_ENAME, true);
        restriction = new XSDSimpleTypeRestriction();
        restriction.setBase(shortType.getXMLName());
        restriction.addFacet(XSDFacet.createXSDFacet(10, "-128"));
        restriction.addFacet(XSDFacet.createXSDFacet(7, "127"));
        simpleType.setRestriction(restriction);
        rVal.addType(simpleType);

        XSDSimpleType nonNegIntType = simpleType = new XSDSimpleType(SchemaTypes.XSD_NONNEGATIVEINTEGER_ENAME, true);
        restriction = new XSDSimpleTypeRestriction();
        restriction.setBase(integer.getXMLName());
        restriction.addFacet(XSDFacet.createXSDFacet(10, "0"));
        simpleType.setRestriction(restriction);
        rVal.addType(simpleType);

        // The unsigned chain starts from nonNegativeInteger, and each step adds a single kind 7
        // facet. 18446744073709551615 is 2^64-1, followed by 2^32-1, 2^16-1 and 2^8-1 for
        // unsignedInt, unsignedShort and unsignedByte.
        XSDSimpleType unsignedLongType = simpleType = new XSDSimpleType(SchemaTypes.XSD_UNSIGNEDLONG_ENAME, true);
        restriction = new XSDSimpleTypeRestriction();
        restriction.setBase(nonNegIntType.getXMLName());
        restriction.addFacet(XSDFacet.createXSDFacet(7, "18446744073709551615"));
        simpleType.setRestriction(restriction);
        rVal.addType(simpleType);

        XSDSimpleType unsignedIntType = simpleType = new XSDSimpleType(SchemaTypes.XSD_UNSIGNEDINT_ENAME, true);
        restriction = new XSDSimpleTypeRestriction();
        restriction.setBase(unsignedLongType.getXMLName());
        restriction.addFacet(XSDFacet.createXSDFacet(7, "4294967295"));
        simpleType.setRestriction(restriction);
        rVal.addType(simpleType);

        XSDSimpleType unsignedShortType = simpleType = new XSDSimpleType(SchemaTypes.XSD_UNSIGNEDSHORT_ENAME, true);
        restriction = new XSDSimpleTypeRestriction();
        restriction.setBase(unsignedIntType.getXMLName());
        restriction.addFacet(XSDFacet.createXSDFacet(7, "65535"));
        simpleType.setRestriction(restriction);
        rVal.addType(simpleType);

        simpleType = new XSDSimpleType(SchemaTypes.XSD_UNSIGNEDBYTE_ENAME, true);
        restriction = new XSDSimpleTypeRestriction();
        restriction.setBase(unsignedShortType.getXMLName());
        restriction.addFacet(XSDFacet.createXSDFacet(7, "255"));
        simpleType.setRestriction(restriction);
        rVal.addType(simpleType);

        // positiveInteger also derives from nonNegativeInteger but uses a kind 10 facet of 1 where
        // nonNegativeInteger used 0.
        simpleType = new XSDSimpleType(SchemaTypes.XSD_POSITIVEINTEGER_ENAME, true);
        restriction = new XSDSimpleTypeRestriction();
        restriction.setBase(nonNegIntType.getXMLName());
        restriction.addFacet(XSDFacet.createXSDFacet(10, "1"));
        simpleType.setRestriction(restriction);
        rVal.addType(simpleType);

        // Returned fully populated; the static field keeps it for the life of the class.
        return rVal;
    }
}
