/*
 * Builds one eagerly created table that pairs Java classes with XML Schema and SOAP-encoding type
 * names, and attaches a serializer and a deserializer to each pair. Class initialization runs
 * createInstance, which calls createPrimaryMapping. That method registers the fixed entries
 * through addEntries and then the optional ones through createOptionalMapping. Optional entries
 * get their class and both codecs by name through loadClass and newInstance, and are dropped when
 * any of the three cannot be obtained. A registration that add rejects becomes an assertion error,
 * so the table either builds in full or the class fails to initialize. The two lookup methods
 * answer from static helpers, not from this table.
 */
package weblogic.xml.schema.binding.internal;

import javax.xml.soap.SOAPElement;

import weblogic.webservice.core.encoding.stream.CopyingSOAPElementCodec;
import weblogic.webservice.core.soap.SOAPElementImpl;
import weblogic.xml.schema.binding.BindingException;
import weblogic.xml.schema.binding.Deserializer;
import weblogic.xml.schema.binding.Serializer;
import weblogic.xml.schema.binding.SoapArrayCodecBase;
import weblogic.xml.schema.binding.TypeMapping;
import weblogic.xml.schema.binding.internal.builtin.JavaDateDeserializer;
import weblogic.xml.schema.binding.internal.builtin.JavaDateSerializer;
import weblogic.xml.schema.binding.internal.builtin.XSDAnyCodec;
import weblogic.xml.schema.binding.internal.builtin.XSDAnyURIDeserializer;
import weblogic.xml.schema.binding.internal.builtin.XSDAnyURISerializer;
import weblogic.xml.schema.binding.internal.builtin.XSDBase64BinaryDeserializer;
import weblogic.xml.schema.binding.internal.builtin.XSDBase64BinarySerializer;
import weblogic.xml.schema.binding.internal.builtin.XSDBooleanDeserializer;
import weblogic.xml.schema.binding.internal.builtin.XSDBooleanSerializer;
import weblogic.xml.schema.binding.internal.builtin.XSDByteDeserializer;
import weblogic.xml.schema.binding.internal.builtin.XSDByteSerializer;
import weblogic.xml.schema.binding.internal.builtin.XSDDateDeserializer;
import weblogic.xml.schema.binding.internal.builtin.XSDDateSerializer;
import weblogic.xml.schema.binding.internal.builtin.XSDDateTimeDeserializer;
import weblogic.xml.schema.binding.internal.builtin.XSDDateTimeSerializer;
import weblogic.xml.schema.binding.internal.builtin.XSDDayDeserializer;
import weblogic.xml.schema.binding.internal.builtin.XSDDaySerializer;
import weblogic.xml.schema.binding.internal.builtin.XSDDecimalDeserializer;
import weblogic.xml.schema.binding.internal.builtin.XSDDecimalSerializer;
import weblogic.xml.schema.binding.internal.builtin.XSDDoubleDeserializer;
import weblogic.xml.schema.binding.internal.builtin.XSDDoubleSerializer;
import weblogic.xml.schema.binding.internal.builtin.XSDDurationDeserializer;
import weblogic.xml.schema.binding.internal.builtin.XSDDurationDeserializerOld;
import weblogic.xml.schema.binding.internal.builtin.XSDDurationSerializer;
import weblogic.xml.schema.binding.internal.builtin.XSDEntitiesDeserializer;
import weblogic.xml.schema.binding.internal.builtin.XSDEntitiesSerializer;
import weblogic.xml.schema.binding.internal.builtin.XSDEntityDeserializer;
import weblogic.xml.schema.binding.internal.builtin.XSDEntitySerializer;
import weblogic.xml.schema.binding.internal.builtin.XSDFloatDeserializer;
import weblogic.xml.schema.binding.internal.builtin.XSDFloatSerializer;
import weblogic.xml.schema.binding.internal.builtin.XSDHexBinaryDeserializer;
import weblogic.xml.schema.binding.internal.builtin.XSDHexBinarySerializer;
import weblogic.xml.schema.binding.internal.builtin.XSDIdDeserializer;
import weblogic.xml.schema.binding.internal.builtin.XSDIdRefDeserializer;
import weblogic.xml.schema.binding.internal.builtin.XSDIdRefSerializer;
import weblogic.xml.schema.binding.internal.builtin.XSDIdRefsDeserializer;
import weblogic.xml.schema.binding.internal.builtin.XSDIdRefsSerializer;
import weblogic.xml.schema.binding.internal.builtin.XSDIdSerializer;
import weblogic.xml.schema.binding.internal.builtin.XSDIntDeserializer;
import weblogic.xml.schema.binding.internal.builtin.XSDIntSerializer;
import weblogic.xml.schema.binding.internal.builtin.XSDIntegerDeserializer;
import weblogic.xml.schema.binding.internal.builtin.XSDIntegerSerializer;
import weblogic.xml.schema.binding.internal.builtin.XSDLanguageDeserializer;
import weblogic.xml.schema.binding.internal.builtin.XSDLanguageSerializer;
import weblogic.xml.schema.binding.internal.builtin.XSDLongDeserializer;
import weblogic.xml.schema.binding.internal.builtin.XSDLongSerializer;
import weblogic.xml.schema.binding.internal.builtin.XSDMonthDayDeserializer;
import weblogic.xml.schema.binding.internal.builtin.XSDMonthDaySerializer;
import weblogic.xml.schema.binding.internal.builtin.XSDMonthDeserializer;
import weblogic.xml.schema.binding.internal.builtin.XSDMonthSerializer;
import weblogic.xml.schema.binding.internal.builtin.XSDNCNameDeserializer;
import weblogic.xml.schema.binding.internal.builtin.XSDNCNameSerializer;
import weblogic.xml.schema.binding.internal.builtin.XSDNMTokenDeserializer;
import weblogic.xml.schema.binding.internal.builtin.XSDNMTokenSerializer;
import weblogic.xml.schema.binding.internal.builtin.XSDNMTokensDeserializer;
import weblogic.xml.schema.binding.internal.builtin.XSDNMTokensSerializer;
import weblogic.xml.schema.binding.internal.builtin.XSDNameDeserializer;
import weblogic.xml.schema.binding.internal.builtin.XSDNameSerializer;
import weblogic.xml.schema.binding.internal.builtin.XSDNegativeIntegerDeserializer;
import weblogic.xml.schema.binding.internal.builtin.XSDNegativeIntegerSerializer;
import weblogic.xml.schema.binding.internal.builtin.XSDNonNegativeIntegerDeserializer;
import weblogic.xml.schema.binding.internal.builtin.XSDNonNegativeIntegerSerializer;
import weblogic.xml.schema.binding.internal.builtin.XSDNonPositiveIntegerDeserializer;
import weblogic.xml.schema.binding.internal.builtin.XSDNonPositiveIntegerSerializer;
import weblogic.xml.schema.binding.internal.builtin.XSDNormalizedStringDeserializer;
import weblogic.xml.schema.binding.internal.builtin.XSDNormalizedStringSerializer;
import weblogic.xml.schema.binding.internal.builtin.XSDNotationDeserializer;
import weblogic.xml.schema.binding.internal.builtin.XSDNotationSerializer;
import weblogic.xml.schema.binding.internal.builtin.XSDPositiveIntegerDeserializer;
import weblogic.xml.schema.binding.internal.builtin.XSDPositiveIntegerSerializer;
import weblogic.xml.schema.binding.internal.builtin.XSDQNameDeserializer;
import weblogic.xml.schema.binding.internal.builtin.XSDQNameSerializer;
import weblogic.xml.schema.binding.internal.builtin.XSDShortDeserializer;
import weblogic.xml.schema.binding.internal.builtin.XSDShortSerializer;
import weblogic.xml.schema.binding.internal.builtin.XSDStringDeserializer;
import weblogic.xml.schema.binding.internal.builtin.XSDStringSerializer;
import weblogic.xml.schema.binding.internal.builtin.XSDTimeDeserializer;
import weblogic.xml.schema.binding.internal.builtin.XSDTimeSerializer;
import weblogic.xml.schema.binding.internal.builtin.XSDTokenDeserializer;
import weblogic.xml.schema.binding.internal.builtin.XSDTokenSerializer;
import weblogic.xml.schema.binding.internal.builtin.XSDUnsignedByteDeserializer;
import weblogic.xml.schema.binding.internal.builtin.XSDUnsignedByteSerializer;
import weblogic.xml.schema.binding.internal.builtin.XSDUnsignedIntDeserializer;
import weblogic.xml.schema.binding.internal.builtin.XSDUnsignedIntSerializer;
import weblogic.xml.schema.binding.internal.builtin.XSDUnsignedLongDeserializer;
import weblogic.xml.schema.binding.internal.builtin.XSDUnsignedLongSerializer;
import weblogic.xml.schema.binding.internal.builtin.XSDUnsignedShortDeserializer;
import weblogic.xml.schema.binding.internal.builtin.XSDUnsignedShortSerializer;
import weblogic.xml.schema.binding.internal.builtin.XSDYearDeserializer;
import weblogic.xml.schema.binding.internal.builtin.XSDYearMonthDeserializer;
import weblogic.xml.schema.binding.internal.builtin.XSDYearMonthSerializer;
import weblogic.xml.schema.binding.internal.builtin.XSDYearSerializer;
import weblogic.xml.schema.binding.internal.codegen.SchemaInspector;
import weblogic.xml.schema.model.SchemaTypes;
import weblogic.xml.stream.XMLName;

/**
 * Primary xml<=>java type mapping, covering the XSD builtin types
 * and their SOAP-encoding counterparts.
 */
public class XSDTypeMapping extends TypeMappingBase
  {

  //
  // private c'tor
  //
  private XSDTypeMapping() {}

  //
  // one instance is all that's needed (hence the private c'tor!)
  //
  private static final TypeMapping INSTANCE = createInstance();

  /**
   * Returns the shared standard xml<=>java type mapping.
   *
   * @return the shared type mapping instance
   */
  public static TypeMapping createXSDMapping() throws BindingException {
    // Every call returns the same object, built once while the class initialized, so all callers
    // share one mapping. The declared BindingException is part of the signature only; nothing in
    // this body raises it.
    return INSTANCE;
  }

  //
  // inherit docs
  //
  public Class getClassFromXMLName(XMLName name) {
    // Answers from SchemaInspector's builtin lookup rather than by searching the entries
    // registered below, so adding or changing an entry in createPrimaryMapping does not by itself
    // change what this returns.
    return SchemaInspector.lookupBuiltinClass(name);
  }

  //
  // inherit docs
  //
  public XMLName getXMLNameFromClass(Class clazz) {
    // Like the method above, this answers from a static helper and not from the registered
    // entries, so the class-to-name direction here and the bindings built below are independent
    // sources.
    return XSDMappingDefaults.lookupBuiltinXMLName(clazz);
  }

  /**
   * The checked exception is wrapped because the static field initializer that calls this cannot
   * throw one. A failure here leaves XSDTypeMapping uninitialized, and later uses of the class
   * fail as well.
   */
  private static TypeMapping createInstance() {
    try {
      return createPrimaryMapping();
    } catch (BindingException e) {
      // Passing the BindingException as the cause keeps the original failure visible in the
      // error's trace.
      throw new weblogic.utils.AssertionError("internal error",e);
    }
  }

  /**
   * Registers every fixed binding in the order written: the anyType and anySimpleType roots, the
   * XSD primitive, derived and list types, then the same families under SOAP-encoding names, and
   * last the optional entries. One Java class can appear under many XML names (String alone
   * appears under more than a dozen), and one XML name can carry several classes (xsd:anyType
   * holds Object, SOAPElement and SOAPElementImpl, plus the optional types). Entries therefore
   * cannot be assumed unique by class or by name when editing this list.
   */
  private static XSDTypeMapping createPrimaryMapping() throws BindingException {
    // This is the only place the private constructor is used, so the table is filled in before the
    // instance is published through INSTANCE.
    XSDTypeMapping aTypeMapping = new XSDTypeMapping();

    // A single XSDAnyCodec object is passed as both the serializer and the deserializer, so one
    // instance serves both directions of this entry.
    XSDAnyCodec anyCodec = new XSDAnyCodec();
    aTypeMapping.addEntries(
      java.lang.Object.class,
      SchemaTypes.XSD_ANY_TYPE_ENAME,
      anyCodec,
      anyCodec);

    // String is bound to anySimpleType here and to string below, so String has one entry per
    // string-like XML name rather than one entry in total.
    aTypeMapping.addEntries(
      java.lang.String.class,
      SchemaTypes.XSD_ANY_SIMPLE_TYPE_ENAME,
      new XSDStringSerializer(),
      new XSDStringDeserializer());


    // SOAPElement bindings to xsd:anyType
    CopyingSOAPElementCodec serviceObjCodec = new CopyingSOAPElementCodec();
    // One CopyingSOAPElementCodec object serves both directions, and it is also shared with the
    // next entry.
    aTypeMapping.addEntries(SOAPElement.class, SchemaTypes.XSD_ANY_TYPE_ENAME, serviceObjCodec, serviceObjCodec);
    // The implementation class gets its own entry next to the SOAPElement interface, reusing the
    // same codec object.
    aTypeMapping.addEntries(SOAPElementImpl.class, SchemaTypes.XSD_ANY_TYPE_ENAME, serviceObjCodec, serviceObjCodec);


    aTypeMapping.addEntries(
      java.lang.String.class,
      SchemaTypes.XSD_STRING_ENAME,
      new XSDStringSerializer(),
      new XSDStringDeserializer());

    // boolean.class and Boolean.class are distinct Class objects, so each XSD primitive numeric or
    // boolean type is registered twice, once per class. Each registration gets its own fresh codec
    // pair.
    aTypeMapping.addEntries(
      boolean.class,
      SchemaTypes.XSD_BOOLEAN_ENAME,
      new XSDBooleanSerializer(),
      new XSDBooleanDeserializer());
    aTypeMapping.addEntries(
      java.lang.Boolean.class,
      SchemaTypes.XSD_BOOLEAN_ENAME,
      new XSDBooleanSerializer(),
      new XSDBooleanDeserializer());

    aTypeMapping.addEntries(
      byte.class,
      SchemaTypes.XSD_BYTE_ENAME,
      new XSDByteSerializer(),
      new XSDByteDeserializer());
    aTypeMapping.addEntries(
      java.lang.Byte.class,
      SchemaTypes.XSD_BYTE_ENAME,
      new XSDByteSerializer(),
      new XSDByteDeserializer());

    aTypeMapping.addEntries(
      short.class,
      SchemaTypes.XSD_SHORT_ENAME,
      new XSDShortSerializer(),
      new XSDShortDeserializer());
    aTypeMapping.addEntries(
      java.lang.Short.class,
      SchemaTypes.XSD_SHORT_ENAME,
      new XSDShortSerializer(),
      new XSDShortDeserializer());

    aTypeMapping.addEntries(
      int.class,
      SchemaTypes.XSD_INT_ENAME,
      new XSDIntSerializer(),
      new XSDIntDeserializer());
    aTypeMapping.addEntries(
      java.lang.Integer.class,
      SchemaTypes.XSD_INT_ENAME,
      new XSDIntSerializer(),
      new XSDIntDeserializer());

    aTypeMapping.addEntries(
      long.class,
      SchemaTypes.XSD_LONG_ENAME,
      new XSDLongSerializer(),
      new XSDLongDeserializer());
    aTypeMapping.addEntries(
      java.lang.Long.class,
      SchemaTypes.XSD_LONG_ENAME,
      new XSDLongSerializer(),
      new XSDLongDeserializer());

    // BigInteger carries xsd:integer because that type has no size limit. For example,
    // 9223372036854775808 (2^63) is a valid xsd:integer but is one past the largest long.
    aTypeMapping.addEntries(
      java.math.BigInteger.class,
      SchemaTypes.XSD_INTEGER_ENAME,
      new XSDIntegerSerializer(),
      new XSDIntegerDeserializer());

    /* if the BigDecimal binding cannot be set up, fall back to double */
    try {
    // If building the decimal codecs or registering them throws anything, including an Error such
    // as a linkage failure, the catch below binds xsd:decimal to double instead. Under that
    // fallback a value such as 0.1 is held as the nearest double, not exactly.
    aTypeMapping.addEntries(
      java.math.BigDecimal.class,
      SchemaTypes.XSD_DECIMAL_ENAME,
      new XSDDecimalSerializer(),
      new XSDDecimalDeserializer());
    } catch (Throwable t) {
      // With the fallback in effect, double.class ends up under both xsd:decimal and xsd:double,
      // which is registered just below.
      aTypeMapping.addEntries(
      double.class,
      SchemaTypes.XSD_DECIMAL_ENAME,
      new XSDDoubleSerializer(),
      new XSDDoubleDeserializer());
    }

    aTypeMapping.addEntries(
      float.class,
      SchemaTypes.XSD_FLOAT_ENAME,
      new XSDFloatSerializer(),
      new XSDFloatDeserializer());
    aTypeMapping.addEntries(
      java.lang.Float.class,
      SchemaTypes.XSD_FLOAT_ENAME,
      new XSDFloatSerializer(),
      new XSDFloatDeserializer());

    aTypeMapping.addEntries(
      double.class,
      SchemaTypes.XSD_DOUBLE_ENAME,
      new XSDDoubleSerializer(),
      new XSDDoubleDeserializer());

    aTypeMapping.addEntries(
      java.lang.Double.class,
      SchemaTypes.XSD_DOUBLE_ENAME,
      new XSDDoubleSerializer(),
      new XSDDoubleDeserializer());

    // Calendar and Date both register under xsd:dateTime, so one XML name has two Java shapes.
    // Date uses its own codec pair rather than the Calendar one.
    aTypeMapping.addEntries(
      java.util.Calendar.class,
      SchemaTypes.XSD_DATETIME_ENAME,
      new XSDDateTimeSerializer(),
      new XSDDateTimeDeserializer());

    aTypeMapping.addEntries(
      java.util.Date.class,
      SchemaTypes.XSD_DATETIME_ENAME,
      new JavaDateSerializer(),
      new JavaDateDeserializer());

    aTypeMapping.addEntries(
      javax.xml.namespace.QName.class,
      SchemaTypes.XSD_QNAME_ENAME,
      new XSDQNameSerializer(),
      new XSDQNameDeserializer());

    // Two different Duration classes share xsd:duration. Both use XSDDurationSerializer, but the
    // binding.util class is read back by XSDDurationDeserializerOld while the types class uses
    // XSDDurationDeserializer.
    aTypeMapping.addEntries(weblogic.xml.schema.binding.util.Duration.class,
      SchemaTypes.XSD_DURATION_ENAME,
      new XSDDurationSerializer(),
      new XSDDurationDeserializerOld());

    aTypeMapping.addEntries(weblogic.xml.schema.types.Duration.class,
      SchemaTypes.XSD_DURATION_ENAME,
      new XSDDurationSerializer(),
      new XSDDurationDeserializer());

    // NOTATION and anyURI below are carried as plain String rather than a dedicated Java type;
    // only the codec classes differ from the xsd:string entry.
    aTypeMapping.addEntries(
      java.lang.String.class,
      SchemaTypes.XSD_NOTATION_ENAME,
      new XSDNotationSerializer(),
      new XSDNotationDeserializer());

    aTypeMapping.addEntries(
      java.lang.String.class,
      SchemaTypes.XSD_ANYURI_ENAME,
      new XSDAnyURISerializer(),
      new XSDAnyURIDeserializer());

    // byte[] is registered under five binary names in total: base64Binary and hexBinary here,
    // soapenc base64 further down, and the soapenc base64Binary and hexBinary pair. The XML name,
    // not the Java type, selects the codec.
    aTypeMapping.addEntries(
      byte[].class,
      SchemaTypes.XSD_BASE64BINARY_ENAME,
      new XSDBase64BinarySerializer(),
      new XSDBase64BinaryDeserializer());

    aTypeMapping.addEntries(
      byte[].class,
      SchemaTypes.XSD_HEXBINARY_ENAME,
      new XSDHexBinarySerializer(),
      new XSDHexBinaryDeserializer());

    /* Calendar bindings for the date and time types */
    aTypeMapping.addEntries(
      java.util.Calendar.class,
      SchemaTypes.XSD_TIME_ENAME,
      new XSDTimeSerializer(),
      new XSDTimeDeserializer());

    // Calendar also carries date, time and the five g-prefixed partial types, each with its own
    // codec pair. The same Calendar value can therefore be written in different forms depending on
    // which XML name the entry is looked up by.
    aTypeMapping.addEntries(
      java.util.Calendar.class,
      SchemaTypes.XSD_DATE_ENAME,
      new XSDDateSerializer(),
      new XSDDateDeserializer());

    aTypeMapping.addEntries(
      java.util.Calendar.class,
      SchemaTypes.XSD_GYEARMONTH_ENAME,
      new XSDYearMonthSerializer(),
      new XSDYearMonthDeserializer());

    aTypeMapping.addEntries(
      java.util.Calendar.class,
      SchemaTypes.XSD_GMONTH_ENAME,
      new XSDMonthSerializer(),
      new XSDMonthDeserializer());

    aTypeMapping.addEntries(
      java.util.Calendar.class,
      SchemaTypes.XSD_GMONTHDAY_ENAME,
      new XSDMonthDaySerializer(),
      new XSDMonthDayDeserializer());

    aTypeMapping.addEntries(
      java.util.Calendar.class,
      SchemaTypes.XSD_GYEAR_ENAME,
      new XSDYearSerializer(),
      new XSDYearDeserializer());

    aTypeMapping.addEntries(
      java.util.Calendar.class,
      SchemaTypes.XSD_GDAY_ENAME,
      new XSDDaySerializer(),
      new XSDDayDeserializer());


    // From normalizedString through ENTITY, every string-derived schema type binds to String and
    // differs only in its codec classes.
    aTypeMapping.addEntries(
      java.lang.String.class,
      SchemaTypes.XSD_NORMALIZED_STRING_ENAME,
      new XSDNormalizedStringSerializer(),
      new XSDNormalizedStringDeserializer());

    aTypeMapping.addEntries(
      java.lang.String.class,
      SchemaTypes.XSD_TOKEN_ENAME,
      new XSDTokenSerializer(),
      new XSDTokenDeserializer());

    aTypeMapping.addEntries(
      java.lang.String.class,
      SchemaTypes.XSD_LANGUAGE_ENAME,
      new XSDLanguageSerializer(),
      new XSDLanguageDeserializer());

    aTypeMapping.addEntries(
      java.lang.String.class,
      SchemaTypes.XSD_NAME_ENAME,
      new XSDNameSerializer(),
      new XSDNameDeserializer());

    aTypeMapping.addEntries(
      java.lang.String.class,
      SchemaTypes.XSD_NCNAME_ENAME,
      new XSDNCNameSerializer(),
      new XSDNCNameDeserializer());

    aTypeMapping.addEntries(
      java.lang.String.class,
      SchemaTypes.XSD_NMTOKEN_ENAME,
      new XSDNMTokenSerializer(),
      new XSDNMTokenDeserializer());

    aTypeMapping.addEntries(
      java.lang.String.class,
      SchemaTypes.XSD_ID_ENAME,
      new XSDIdSerializer(),
      new XSDIdDeserializer());

    aTypeMapping.addEntries(
      java.lang.String.class,
      SchemaTypes.XSD_IDREF_ENAME,
      new XSDIdRefSerializer(),
      new XSDIdRefDeserializer());

    aTypeMapping.addEntries(
      java.lang.String.class,
      SchemaTypes.XSD_ENTITY_ENAME,
      new XSDEntitySerializer(),
      new XSDEntityDeserializer());


    /* List Bindings */

    aTypeMapping.addEntries(
      java.lang.String[].class,
      SchemaTypes.XSD_NMTOKENS_ENAME,
      new XSDNMTokensSerializer(),
      new XSDNMTokensDeserializer());

    // The list types (NMTOKENS before this, IDREFS here, ENTITIES next) bind to String[] rather
    // than String, so the Java side receives one array for the whole list value.
    aTypeMapping.addEntries(
      java.lang.String[].class,
      SchemaTypes.XSD_IDREFS_ENAME,
      new XSDIdRefsSerializer(),
      new XSDIdRefsDeserializer());

    aTypeMapping.addEntries(
      java.lang.String[].class,
      SchemaTypes.XSD_ENTITIES_ENAME,
      new XSDEntitiesSerializer(),
      new XSDEntitiesDeserializer());

    /* Derived Bindings */
    aTypeMapping.addEntries(
      short.class,
      SchemaTypes.XSD_UNSIGNEDBYTE_ENAME,
      new XSDUnsignedByteSerializer(),
      new XSDUnsignedByteDeserializer());
    // Each unsigned type binds to the next wider signed Java type because its range overflows the
    // same-sized one. unsignedByte reaches 255 but byte stops at 127; unsignedShort reaches 65535
    // against short's 32767; unsignedInt reaches 4294967295 against int's 2147483647. unsignedLong
    // reaches 18446744073709551615, past any long, hence BigInteger.
    aTypeMapping.addEntries(
      java.lang.Short.class,
      SchemaTypes.XSD_UNSIGNEDBYTE_ENAME,
      new XSDUnsignedByteSerializer(),
      new XSDUnsignedByteDeserializer());

    aTypeMapping.addEntries(
      int.class,
      SchemaTypes.XSD_UNSIGNEDSHORT_ENAME,
      new XSDUnsignedShortSerializer(),
      new XSDUnsignedShortDeserializer());
    aTypeMapping.addEntries(
      java.lang.Integer.class,
      SchemaTypes.XSD_UNSIGNEDSHORT_ENAME,
      new XSDUnsignedShortSerializer(),
      new XSDUnsignedShortDeserializer());

    aTypeMapping.addEntries(
      long.class,
      SchemaTypes.XSD_UNSIGNEDINT_ENAME,
      new XSDUnsignedIntSerializer(),
      new XSDUnsignedIntDeserializer());
    aTypeMapping.addEntries(
      java.lang.Long.class,
      SchemaTypes.XSD_UNSIGNEDINT_ENAME,
      new XSDUnsignedIntSerializer(),
      new XSDUnsignedIntDeserializer());

    aTypeMapping.addEntries(
      java.math.BigInteger.class,
      SchemaTypes.XSD_UNSIGNEDLONG_ENAME,
      new XSDUnsignedLongSerializer(),
      new XSDUnsignedLongDeserializer());

    // The sign-restricted integer types all stay on BigInteger, like xsd:integer, since none of
    // them has an upper bound on magnitude.
    aTypeMapping.addEntries(
      java.math.BigInteger.class,
      SchemaTypes.XSD_NEGATIVEINTEGER_ENAME,
      new XSDNegativeIntegerSerializer(),
      new XSDNegativeIntegerDeserializer());

    aTypeMapping.addEntries(
      java.math.BigInteger.class,
      SchemaTypes.XSD_NONNEGATIVEINTEGER_ENAME,
      new XSDNonNegativeIntegerSerializer(),
      new XSDNonNegativeIntegerDeserializer());

    aTypeMapping.addEntries(
      java.math.BigInteger.class,
      SchemaTypes.XSD_POSITIVEINTEGER_ENAME,
      new XSDPositiveIntegerSerializer(),
      new XSDPositiveIntegerDeserializer());

    aTypeMapping.addEntries(
      java.math.BigInteger.class,
      SchemaTypes.XSD_NONPOSITIVEINTEGER_ENAME,
      new XSDNonPositiveIntegerSerializer(),
      new XSDNonPositiveIntegerDeserializer());

    /* soap:base64, handled as xsd:base64Binary */
    aTypeMapping.addEntries(byte[].class, 
     SoapTypes.SOAP_BASE64_ENAME, 
     new XSDBase64BinarySerializer(), 
     new XSDBase64BinaryDeserializer());

    /* SOAP-encoding bindings */
    SoapArrayCodecBase soapArrayCodec = new SoapArrayCodecBase();
    // The SOAP array codec is registered against Object rather than a particular array class, and
    // one SoapArrayCodecBase object plays both roles.
    aTypeMapping.addEntries(
      java.lang.Object.class,
      SoapTypes.Array,
      soapArrayCodec,
      soapArrayCodec);


    // java.lang.String => soapenc:string
    aTypeMapping.addEntries(
      java.lang.String.class,
      SoapTypes.SOAP_STRING_ENAME,
      new XSDStringSerializer(),
      new XSDStringDeserializer());

    // boolean => soapenc:boolean
    // java.lang.Boolean => soapenc:boolean
    aTypeMapping.addEntries(
      boolean.class,
      SoapTypes.SOAP_BOOLEAN_ENAME,
      new XSDBooleanSerializer(),
      new XSDBooleanDeserializer());
    // From here on, the SOAP-encoding names reuse the same codec classes as their XSD
    // counterparts, each entry again with freshly created codec objects.
    aTypeMapping.addEntries(
      java.lang.Boolean.class,
      SoapTypes.SOAP_BOOLEAN_ENAME,
      new XSDBooleanSerializer(),
      new XSDBooleanDeserializer());

    // byte => soapenc:byte
    // java.lang.Byte => soapenc:byte
    aTypeMapping.addEntries(
      byte.class,
      SoapTypes.SOAP_BYTE_ENAME,
      new XSDByteSerializer(),
      new XSDByteDeserializer());
    aTypeMapping.addEntries(
      java.lang.Byte.class,
      SoapTypes.SOAP_BYTE_ENAME,
      new XSDByteSerializer(),
      new XSDByteDeserializer());

    // short => soapenc:short
    // java.lang.Short => soapenc:short
    aTypeMapping.addEntries(
      short.class,
      SoapTypes.SOAP_SHORT_ENAME,
      new XSDShortSerializer(),
      new XSDShortDeserializer());
    aTypeMapping.addEntries(
      java.lang.Short.class,
      SoapTypes.SOAP_SHORT_ENAME,
      new XSDShortSerializer(),
      new XSDShortDeserializer());

    // int => soapenc:int
    // java.lang.Integer.class => soapenc:int
    aTypeMapping.addEntries(
      int.class,
      SoapTypes.SOAP_INT_ENAME,
      new XSDIntSerializer(),
      new XSDIntDeserializer());
    aTypeMapping.addEntries(
      java.lang.Integer.class,
      SoapTypes.SOAP_INT_ENAME,
      new XSDIntSerializer(),
      new XSDIntDeserializer());

    // long => soapenc:long
    // java.lang.Long => soapenc:long
    aTypeMapping.addEntries(
      long.class,
      SoapTypes.SOAP_LONG_ENAME,
      new XSDLongSerializer(),
      new XSDLongDeserializer());
    aTypeMapping.addEntries(
      java.lang.Long.class,
      SoapTypes.SOAP_LONG_ENAME,
      new XSDLongSerializer(),
      new XSDLongDeserializer());

    aTypeMapping.addEntries(
      java.math.BigInteger.class,
      SoapTypes.SOAP_INTEGER_ENAME,
      new XSDIntegerSerializer(),
      new XSDIntegerDeserializer());

    // This decimal fallback is decided separately from the xsd:decimal one above, since each has
    // its own try block. One of the two names could end up on BigDecimal while the other lands on
    // double.
    try {
      // java.math.BigDecimal => soapenc:decimal
      aTypeMapping.addEntries(
        java.math.BigDecimal.class,
        SoapTypes.SOAP_DECIMAL_ENAME,
        new XSDDecimalSerializer(),
        new XSDDecimalDeserializer());
    } catch (Throwable t) {
      aTypeMapping.addEntries(
        double.class,
        SoapTypes.SOAP_DECIMAL_ENAME,
        new XSDDoubleSerializer(),
        new XSDDoubleDeserializer());
    }

    // float => soapenc:float
    // java.lang.Float => soapenc:float
    aTypeMapping.addEntries(
      float.class,
      SoapTypes.SOAP_FLOAT_ENAME,
      new XSDFloatSerializer(),
      new XSDFloatDeserializer());
    aTypeMapping.addEntries(
      java.lang.Float.class,
      SoapTypes.SOAP_FLOAT_ENAME,
      new XSDFloatSerializer(),
      new XSDFloatDeserializer());

    // double => soapenc:double
    // java.lang.Double => soapenc:double
    aTypeMapping.addEntries(
      double.class,
      SoapTypes.SOAP_DOUBLE_ENAME,
      new XSDDoubleSerializer(),
      new XSDDoubleDeserializer());
    aTypeMapping.addEntries(
      java.lang.Double.class,
      SoapTypes.SOAP_DOUBLE_ENAME,
      new XSDDoubleSerializer(),
      new XSDDoubleDeserializer());



    // Like xsd:dateTime, soapenc dateTime has both a Calendar entry and a Date entry with
    // different codec classes.
    aTypeMapping.addEntries(
      java.util.Calendar.class,
      SoapTypes.SOAP_DATETIME_ENAME,
      new XSDDateTimeSerializer(),
      new XSDDateTimeDeserializer());

    aTypeMapping.addEntries(
      java.util.Date.class,
      SoapTypes.SOAP_DATETIME_ENAME,
      new JavaDateSerializer(),
      new JavaDateDeserializer());

    aTypeMapping.addEntries(
      javax.xml.namespace.QName.class,
      SoapTypes.SOAP_QNAME_ENAME,
      new   XSDQNameSerializer(),
      new XSDQNameDeserializer());

    // The same two-class pairing as for xsd:duration, with the older deserializer kept for the
    // binding.util Duration class.
    aTypeMapping.addEntries(weblogic.xml.schema.binding.util.Duration.class,
      SoapTypes.SOAP_DURATION_ENAME,
      new XSDDurationSerializer(),
      new XSDDurationDeserializerOld());

    aTypeMapping.addEntries(weblogic.xml.schema.types.Duration.class,
      SoapTypes.SOAP_DURATION_ENAME,
      new XSDDurationSerializer(),
      new XSDDurationDeserializer());

    aTypeMapping.addEntries(
      java.lang.String.class,
      SoapTypes.SOAP_NOTATION_ENAME,
      new XSDNotationSerializer(),
      new XSDNotationDeserializer());

    aTypeMapping.addEntries(
      java.lang.String.class,
      SoapTypes.SOAP_ANYURI_ENAME,
      new XSDAnyURISerializer(),
      new XSDAnyURIDeserializer());

    // This sits alongside the soapenc base64 entry registered earlier, so byte[] has two SOAP
    // base64 names as well as the XSD one.
    aTypeMapping.addEntries(
      byte[].class,
      SoapTypes.SOAP_BASE64BINARY_ENAME,
      new XSDBase64BinarySerializer(),
      new XSDBase64BinaryDeserializer());

    aTypeMapping.addEntries(
      byte[].class,
      SoapTypes.SOAP_HEXBINARY_ENAME,
      new XSDHexBinarySerializer(),
      new XSDHexBinaryDeserializer());


    // The same widening as in the XSD block applies: 255 does not fit a byte, so soapenc
    // unsignedByte also lands on short and Short.
    aTypeMapping.addEntries(
      short.class,
      SoapTypes.SOAP_UNSIGNEDBYTE_ENAME,
      new XSDUnsignedByteSerializer(),
      new XSDUnsignedByteDeserializer());
    aTypeMapping.addEntries(
      java.lang.Short.class,
      SoapTypes.SOAP_UNSIGNEDBYTE_ENAME,
      new XSDUnsignedByteSerializer(),
      new XSDUnsignedByteDeserializer());

    aTypeMapping.addEntries(
      int.class,
      SoapTypes.SOAP_UNSIGNEDSHORT_ENAME,
      new XSDUnsignedShortSerializer(),
      new XSDUnsignedShortDeserializer());
    aTypeMapping.addEntries(
      java.lang.Integer.class,
      SoapTypes.SOAP_UNSIGNEDSHORT_ENAME,
      new XSDUnsignedShortSerializer(),
      new XSDUnsignedShortDeserializer());

    aTypeMapping.addEntries(
      long.class,
      SoapTypes.SOAP_UNSIGNEDINT_ENAME,
      new XSDUnsignedIntSerializer(),
      new XSDUnsignedIntDeserializer());
    aTypeMapping.addEntries(
      java.lang.Long.class,
      SoapTypes.SOAP_UNSIGNEDINT_ENAME,
      new XSDUnsignedIntSerializer(),
      new XSDUnsignedIntDeserializer());


    aTypeMapping.addEntries(
      java.math.BigInteger.class,
      SoapTypes.SOAP_UNSIGNEDLONG_ENAME,
      new XSDUnsignedLongSerializer(),
      new XSDUnsignedLongDeserializer());

    aTypeMapping.addEntries(
      java.math.BigInteger.class,
      SoapTypes.SOAP_NEGATIVEINTEGER_ENAME,
      new XSDNegativeIntegerSerializer(),
      new XSDNegativeIntegerDeserializer());

    aTypeMapping.addEntries(
      java.math.BigInteger.class,
      SoapTypes.SOAP_NONNEGATIVEINTEGER_ENAME,
      new XSDNonNegativeIntegerSerializer(),
      new XSDNonNegativeIntegerDeserializer());

    aTypeMapping.addEntries(
      java.math.BigInteger.class,
      SoapTypes.SOAP_POSITIVEINTEGER_ENAME,
      new XSDPositiveIntegerSerializer(),
      new XSDPositiveIntegerDeserializer());

    aTypeMapping.addEntries(
      java.math.BigInteger.class,
      SoapTypes.SOAP_NONPOSITIVEINTEGER_ENAME,
      new XSDNonPositiveIntegerSerializer(),
      new XSDNonPositiveIntegerDeserializer());


    aTypeMapping.addEntries(
      java.lang.String.class,
      SoapTypes.SOAP_NORMALIZED_STRING_ENAME,
      new XSDNormalizedStringSerializer(),
      new XSDNormalizedStringDeserializer());

    aTypeMapping.addEntries(
      java.lang.String.class,
      SoapTypes.SOAP_TOKEN_ENAME,
      new XSDTokenSerializer(),
      new XSDTokenDeserializer());

    aTypeMapping.addEntries(
      java.lang.String.class,
      SoapTypes.SOAP_LANGUAGE_ENAME,
      new XSDLanguageSerializer(),
      new XSDLanguageDeserializer());

    aTypeMapping.addEntries(
      java.lang.String.class,
      SoapTypes.SOAP_NAME_ENAME,
      new XSDNameSerializer(),
      new XSDNameDeserializer());

    aTypeMapping.addEntries(
      java.lang.String.class,
      SoapTypes.SOAP_NCNAME_ENAME,
      new XSDNCNameSerializer(),
      new XSDNCNameDeserializer());

    aTypeMapping.addEntries(
      java.lang.String.class,
      SoapTypes.SOAP_NMTOKEN_ENAME,
      new XSDNMTokenSerializer(),
      new XSDNMTokenDeserializer());

    aTypeMapping.addEntries(
      java.lang.String.class,
      SoapTypes.SOAP_ID_ENAME,
      new XSDIdSerializer(),
      new XSDIdDeserializer());

    aTypeMapping.addEntries(
      java.lang.String.class,
      SoapTypes.SOAP_IDREF_ENAME,
      new XSDIdRefSerializer(),
      new XSDIdRefDeserializer());

    aTypeMapping.addEntries(
      java.lang.String.class,
      SoapTypes.SOAP_ENTITY_ENAME,
      new XSDEntitySerializer(),
      new XSDEntityDeserializer());


    /* List Bindings */

    aTypeMapping.addEntries(
      java.lang.String[].class,
      SoapTypes.SOAP_NMTOKENS_ENAME,
      new XSDNMTokensSerializer(),
      new XSDNMTokensDeserializer());

    aTypeMapping.addEntries(
      java.lang.String[].class,
      SoapTypes.SOAP_IDREFS_ENAME,
      new XSDIdRefsSerializer(),
      new XSDIdRefsDeserializer());

    aTypeMapping.addEntries(
      java.lang.String[].class,
      SoapTypes.SOAP_ENTITIES_ENAME,
      new XSDEntitiesSerializer(),
      new XSDEntitiesDeserializer());

    // Optional entries are added only after every fixed entry is in place, and the same add path
    // checks them.
    createOptionalMapping(aTypeMapping);

    // By this point every registration has either succeeded or thrown, so the returned table is
    // complete.
    return aTypeMapping;
  }

    /**
     * Adds mappings whose classes and codecs are loaded by name and
     * skipped when not available.
     */
    private static void createOptionalMapping(XSDTypeMapping aTypeMapping) throws BindingException {
    // Codec class names are formed by prefixing this package name. A misspelled or absent codec
    // class makes its entry be skipped without any error.
    String encDir = "weblogic.webservice.encoding.";

    // Image is named as a string, so this file holds no direct reference to java.awt.Image. A
    // runtime without that class simply leaves the entry out.
    aTypeMapping.addOptionalEntries("java.awt.Image", SchemaTypes.XSD_ANY_TYPE_ENAME,  encDir + "ImageCodec", encDir + "ImageCodec");
    // The string is the JVM binary name of Image[], the form Class.forName accepts for array
    // types.
    aTypeMapping.addOptionalEntries("[Ljava.awt.Image;", SchemaTypes.XSD_ANY_TYPE_ENAME, encDir + "ImageArrayCodec", encDir + "ImageArrayCodec");


    // Unlike Image[], this array class comes from a direct type reference resolved inside a
    // catch-all. Null means the mail classes could not be linked.
    Class mmArrayClass = getMimeMultipartArrayClass();
    aTypeMapping.addOptionalEntries("javax.mail.internet.MimeMultipart", 
      SchemaTypes.XSD_ANY_TYPE_ENAME, encDir + "MimeMultipartCodec", 
      encDir + "MimeMultipartCodec");
    // The MimeMultipart array entry is registered only when its array class resolved; the
    // single-object entry above is tried either way.
    if (mmArrayClass != null) {
      aTypeMapping.addOptionalEntries(mmArrayClass.getName(), 
        SchemaTypes.XSD_ANY_TYPE_ENAME, encDir + "MimeMultipartArrayCodec", 
        encDir + "MimeMultipartArrayCodec");
    }

    // XML Source and its array type follow the same by-name pattern as Image, so no direct
    // reference to them is needed.
    aTypeMapping.addOptionalEntries("javax.xml.transform.Source", 
      SchemaTypes.XSD_ANY_TYPE_ENAME, encDir + "XMLSourceCodec", 
      encDir + "XMLSourceCodec");
    aTypeMapping.addOptionalEntries("[Ljavax.xml.transform.Source;", 
      SchemaTypes.XSD_ANY_TYPE_ENAME, encDir + "XMLSourceArrayCodec", 
      encDir + "XMLSourceArrayCodec");

    // Resolved the same way as the MimeMultipart array class. Null skips both DataHandler array
    // entries below.
    Class dhArrayClass = getDataHandlerArrayClass();
    aTypeMapping.addOptionalEntries("javax.activation.DataHandler", 
      SchemaTypes.XSD_ANY_TYPE_ENAME, encDir + "DataHandlerCodec", 
      encDir + "DataHandlerCodec");
    // DataHandler is registered under base64Binary as well as anyType. Each call builds its own
    // codec objects, so the two entries do not share instances.
    aTypeMapping.addOptionalEntries("javax.activation.DataHandler", 
      SchemaTypes.XSD_BASE64BINARY_ENAME, encDir + "DataHandlerCodec", 
      encDir + "DataHandlerCodec");
    if (dhArrayClass != null) {
      aTypeMapping.addOptionalEntries(dhArrayClass.getName(), 
        SchemaTypes.XSD_ANY_TYPE_ENAME, encDir + "DataHandlerArrayCodec", 
        encDir + "DataHandlerArrayCodec");
      // The array form also gets both names, again with separate codec objects per entry.
      aTypeMapping.addOptionalEntries(dhArrayClass.getName(), 
        SchemaTypes.XSD_BASE64BINARY_ENAME, encDir + "DataHandlerArrayCodec", 
        encDir + "DataHandlerArrayCodec");
    }

    // The DOM codecs live in a different package from the encoding codecs, hence the second
    // prefix.
    String bDir = "weblogic.xml.schema.binding.internal.builtin.";
    aTypeMapping.addOptionalEntries("org.w3c.dom.Document", 
      SchemaTypes.XSD_ANY_TYPE_ENAME, bDir + "DocumentCodec", 
      bDir + "DocumentCodec");
    aTypeMapping.addOptionalEntries("org.w3c.dom.DocumentFragment", 
      SchemaTypes.XSD_ANY_TYPE_ENAME, bDir + "DocumentFragmentCodec", 
      bDir + "DocumentFragmentCodec");
    aTypeMapping.addOptionalEntries("org.w3c.dom.Element", 
      SchemaTypes.XSD_ANY_TYPE_ENAME, bDir + "ElementCodec", 
      bDir + "ElementCodec");
  }

  /**
   * The empty array literal exists only to obtain its Class. If DataHandler cannot be linked, the
   * error is caught as Throwable and null is returned.
   */
  private static Class getDataHandlerArrayClass() {
    try { return (new javax.activation.DataHandler[]{}).getClass(); }
    catch(Throwable t) { return null; }
  }

  /**
   * Same pattern as getDataHandlerArrayClass. Catching Throwable rather than Exception is what
   * lets a missing mail library become null instead of an error.
   */
  private static Class getMimeMultipartArrayClass() {
    try { return (new javax.mail.internet.MimeMultipart[]{}).getClass(); }
    catch(Throwable t) { return null; }
  }

  /**
   * All three lookups run before the null check, so codec objects are still built, then discarded,
   * when the target class is absent. The casts are unchecked: a named class that exists but does
   * not implement Serializer or Deserializer throws ClassCastException instead of being skipped.
   * When sSer equals sDser, two separate objects are created, unlike the fixed entries that share
   * one codec.
   */
  private void addOptionalEntries(String s, XMLName xmln, String sSer, String sDser) throws BindingException {
    Class c = loadClass(s);
    Serializer ser = (Serializer) newInstance(sSer);
    Deserializer dser = (Deserializer) newInstance(sDser);
    // Any missing piece drops the entry without logging or an exception, so callers cannot tell a
    // skipped optional mapping from a registered one.
    if (c == null || ser == null || dser == null) return;
    addEntries(c, xmln, ser, dser);
  }

  /**
   * Needs a no-argument constructor that Class.newInstance can reach. Only the three caught
   * failures turn into null; any exception thrown by the codec's own constructor propagates to the
   * caller.
   */
  private Object newInstance(String className) {
    Class c = loadClass(className);
    if (c == null) return null;
    try {
      return c.newInstance();
    } catch (InstantiationException x1) {
      return null;
    } catch (IllegalAccessException x2) {
      return null;
    } catch (NoClassDefFoundError x3) {
      return null;
    }
  }

  /**
   * Tries the thread's context class loader first so that classes visible to the running
   * application are found. If the thread has none, it falls back to the loader that loaded this
   * class.
   */
  private Class loadClass(String className) {
    ClassLoader loader = Thread.currentThread().getContextClassLoader();
    if (loader == null) loader = getClass().getClassLoader();
    try {
      // Passing false means the class is not initialized here. Its static initializers first run
      // when newInstance constructs it, so initialization errors surface there rather than in this
      // method.
      return Class.forName(className, false, loader);
    } catch (ClassNotFoundException x1) {
      return null;
    } catch (NoClassDefFoundError x2) {
      return null;
    }
  }

  /**
   * Each entry gets a class context built from the XML name and a schema context built from the
   * class's name. clas must be non-null, since getName is called before add.
   */
  private void addEntries(
    Class clas,
    XMLName xmln,
    Serializer serializer,
    Deserializer deserializer) throws BindingException {

    TypedClassContext tctx = new TypedClassContext(xmln);
    TypedSchemaContext tsctx = new TypedSchemaContext(clas.getName());

    // A false result from add is treated as an internal error. Every call happens during class
    // initialization, so one rejected entry means the shared mapping is never created.
    if (!add(
      new TypeMappingEntryImpl(
        clas,
        tctx,
        xmln,
        tsctx,
        serializer,
        deserializer))) {
      throw new weblogic.utils.AssertionError("internal error");
    }
  }


  }
