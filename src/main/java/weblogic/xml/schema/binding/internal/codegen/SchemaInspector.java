package weblogic.xml.schema.binding.internal.codegen;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.xml.namespace.QName;

import weblogic.xml.schema.binding.BindingConfiguration;
import weblogic.xml.schema.binding.BindingException;
import weblogic.xml.schema.binding.TypeDescriptor;
import weblogic.xml.schema.binding.TypeMapping;
import weblogic.xml.schema.binding.internal.SoapTypes;
import weblogic.xml.schema.model.SchemaTypes;
import weblogic.xml.schema.model.XSDException;
import weblogic.xml.schema.model.XSDSchema;
import weblogic.xml.schema.model.util.SchemaMap;
import weblogic.xml.schema.types.Duration;
import weblogic.xml.stream.XMLName;

/**
 * Looks at schema types to find the java classes they bind to.
 */
public class SchemaInspector
{
  /** built-in XML type -> java class */
  private static final Map builtinClasses = createBuiltinClassMap();

  private final TypeMapping mapping;
  private final BindingConfiguration conf;
  /** the descriptors made, by the XML name of their type or element */
  private final Map descriptors = new LinkedHashMap();

  public SchemaInspector(TypeMapping mapping, BindingConfiguration conf) {
    this.mapping = mapping;
    this.conf = conf;
  }

  public Map createDescriptors(SchemaMap map) throws BindingException {
    throw new UnsupportedOperationException("createDescriptors not implemented.");
  }

  public Map createDescriptors(SchemaMap map, TypeDescriptor[] tds) throws BindingException {
    throw new UnsupportedOperationException("createDescriptors not implemented.");
  }

  public Map getDescriptors(XMLName name, XSDSchema schema) throws XSDException, BindingException {
    throw new UnsupportedOperationException("getDescriptors not implemented.");
  }

  public Map getDescriptorMap() {
    return descriptors;
  }

  /**
   * @return the java class a built-in XSD or SOAP encoding type binds to:
   * a primitive for the XSD types that have one, its wrapper for the
   * (nillable) SOAP encoding types; null for other types
   */
  public static Class lookupBuiltinClass(XMLName xmlType) {
    return (Class) builtinClasses.get(xmlType);
  }

  private static Map createBuiltinClassMap() {
    Map map = new HashMap();

    map.put(SchemaTypes.XSD_ANY_TYPE_ENAME, Object.class);
    map.put(SchemaTypes.XSD_ANY_SIMPLE_TYPE_ENAME, String.class);
    map.put(SoapTypes.Array, Object.class);
    map.put(SoapTypes.SOAP_BASE64_ENAME, byte[].class);

    putBuiltin(map, SchemaTypes.XSD_BOOLEAN_ENAME, SoapTypes.SOAP_BOOLEAN_ENAME, boolean.class, Boolean.class);
    putBuiltin(map, SchemaTypes.XSD_BYTE_ENAME, SoapTypes.SOAP_BYTE_ENAME, byte.class, Byte.class);
    putBuiltin(map, SchemaTypes.XSD_SHORT_ENAME, SoapTypes.SOAP_SHORT_ENAME, short.class, Short.class);
    putBuiltin(map, SchemaTypes.XSD_INT_ENAME, SoapTypes.SOAP_INT_ENAME, int.class, Integer.class);
    putBuiltin(map, SchemaTypes.XSD_LONG_ENAME, SoapTypes.SOAP_LONG_ENAME, long.class, Long.class);
    putBuiltin(map, SchemaTypes.XSD_FLOAT_ENAME, SoapTypes.SOAP_FLOAT_ENAME, float.class, Float.class);
    putBuiltin(map, SchemaTypes.XSD_DOUBLE_ENAME, SoapTypes.SOAP_DOUBLE_ENAME, double.class, Double.class);
    putBuiltin(map, SchemaTypes.XSD_UNSIGNEDBYTE_ENAME, SoapTypes.SOAP_UNSIGNEDBYTE_ENAME, short.class, Short.class);
    putBuiltin(map, SchemaTypes.XSD_UNSIGNEDSHORT_ENAME, SoapTypes.SOAP_UNSIGNEDSHORT_ENAME, int.class, Integer.class);
    putBuiltin(map, SchemaTypes.XSD_UNSIGNEDINT_ENAME, SoapTypes.SOAP_UNSIGNEDINT_ENAME, long.class, Long.class);

    putBuiltin(map, SchemaTypes.XSD_DECIMAL_ENAME, SoapTypes.SOAP_DECIMAL_ENAME, BigDecimal.class);
    putBuiltin(map, SchemaTypes.XSD_INTEGER_ENAME, SoapTypes.SOAP_INTEGER_ENAME, BigInteger.class);
    putBuiltin(map, SchemaTypes.XSD_UNSIGNEDLONG_ENAME, SoapTypes.SOAP_UNSIGNEDLONG_ENAME, BigInteger.class);
    putBuiltin(map, SchemaTypes.XSD_NEGATIVEINTEGER_ENAME, SoapTypes.SOAP_NEGATIVEINTEGER_ENAME, BigInteger.class);
    putBuiltin(map, SchemaTypes.XSD_NONNEGATIVEINTEGER_ENAME, SoapTypes.SOAP_NONNEGATIVEINTEGER_ENAME, BigInteger.class);
    putBuiltin(map, SchemaTypes.XSD_POSITIVEINTEGER_ENAME, SoapTypes.SOAP_POSITIVEINTEGER_ENAME, BigInteger.class);
    putBuiltin(map, SchemaTypes.XSD_NONPOSITIVEINTEGER_ENAME, SoapTypes.SOAP_NONPOSITIVEINTEGER_ENAME, BigInteger.class);

    putBuiltin(map, SchemaTypes.XSD_STRING_ENAME, SoapTypes.SOAP_STRING_ENAME, String.class);
    putBuiltin(map, SchemaTypes.XSD_NORMALIZED_STRING_ENAME, SoapTypes.SOAP_NORMALIZED_STRING_ENAME, String.class);
    putBuiltin(map, SchemaTypes.XSD_TOKEN_ENAME, SoapTypes.SOAP_TOKEN_ENAME, String.class);
    putBuiltin(map, SchemaTypes.XSD_LANGUAGE_ENAME, SoapTypes.SOAP_LANGUAGE_ENAME, String.class);
    putBuiltin(map, SchemaTypes.XSD_NAME_ENAME, SoapTypes.SOAP_NAME_ENAME, String.class);
    putBuiltin(map, SchemaTypes.XSD_NCNAME_ENAME, SoapTypes.SOAP_NCNAME_ENAME, String.class);
    putBuiltin(map, SchemaTypes.XSD_NMTOKEN_ENAME, SoapTypes.SOAP_NMTOKEN_ENAME, String.class);
    putBuiltin(map, SchemaTypes.XSD_ID_ENAME, SoapTypes.SOAP_ID_ENAME, String.class);
    putBuiltin(map, SchemaTypes.XSD_IDREF_ENAME, SoapTypes.SOAP_IDREF_ENAME, String.class);
    putBuiltin(map, SchemaTypes.XSD_ENTITY_ENAME, SoapTypes.SOAP_ENTITY_ENAME, String.class);
    putBuiltin(map, SchemaTypes.XSD_NOTATION_ENAME, SoapTypes.SOAP_NOTATION_ENAME, String.class);
    putBuiltin(map, SchemaTypes.XSD_ANYURI_ENAME, SoapTypes.SOAP_ANYURI_ENAME, String.class);
    putBuiltin(map, SchemaTypes.XSD_NMTOKENS_ENAME, SoapTypes.SOAP_NMTOKENS_ENAME, String[].class);
    putBuiltin(map, SchemaTypes.XSD_IDREFS_ENAME, SoapTypes.SOAP_IDREFS_ENAME, String[].class);
    putBuiltin(map, SchemaTypes.XSD_ENTITIES_ENAME, SoapTypes.SOAP_ENTITIES_ENAME, String[].class);

    putBuiltin(map, SchemaTypes.XSD_BASE64BINARY_ENAME, SoapTypes.SOAP_BASE64BINARY_ENAME, byte[].class);
    putBuiltin(map, SchemaTypes.XSD_HEXBINARY_ENAME, SoapTypes.SOAP_HEXBINARY_ENAME, byte[].class);
    putBuiltin(map, SchemaTypes.XSD_QNAME_ENAME, SoapTypes.SOAP_QNAME_ENAME, QName.class);
    putBuiltin(map, SchemaTypes.XSD_DURATION_ENAME, SoapTypes.SOAP_DURATION_ENAME, Duration.class);
    putBuiltin(map, SchemaTypes.XSD_DATETIME_ENAME, SoapTypes.SOAP_DATETIME_ENAME, Calendar.class);

    map.put(SchemaTypes.XSD_DATE_ENAME, Calendar.class);
    map.put(SchemaTypes.XSD_TIME_ENAME, Calendar.class);
    map.put(SchemaTypes.XSD_GYEARMONTH_ENAME, Calendar.class);
    map.put(SchemaTypes.XSD_GYEAR_ENAME, Calendar.class);
    map.put(SchemaTypes.XSD_GMONTHDAY_ENAME, Calendar.class);
    map.put(SchemaTypes.XSD_GMONTH_ENAME, Calendar.class);
    map.put(SchemaTypes.XSD_GDAY_ENAME, Calendar.class);

    return map;
  }

  private static void putBuiltin(Map map, XMLName xsdType, XMLName soapType, Class cls) {
    putBuiltin(map, xsdType, soapType, cls, cls);
  }

  private static void putBuiltin(Map map, XMLName xsdType, XMLName soapType,
                                 Class xsdClass, Class soapClass) {
    map.put(xsdType, xsdClass);
    map.put(soapType, soapClass);
  }
}
