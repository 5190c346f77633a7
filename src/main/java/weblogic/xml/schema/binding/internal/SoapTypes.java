/*
 * Builds every SOAP encoding name through one helper that fixes the encoding namespace and the
 * "soapenc" prefix, so all of them share that URI and prefix; only the wsdl:arrayType name is
 * built directly, in the WSDL namespace. The names are static finals made once when the class is
 * loaded, and callers read them directly. The helper needs ENCODING_URI and ENCODING_PREFIX to be
 * set first; as compile-time string constants, they are.
 */
package weblogic.xml.schema.binding.internal;

import weblogic.xml.schema.model.ExpName;
import weblogic.xml.stream.XMLName;

/**
 * The names of the SOAP 1.1 encoding: soapenc:Array and its arrayType
 * attribute, wsdl:arrayType, and the SOAP encoding counterparts of the XSD
 * built-in types, in the namespace
 * http://schemas.xmlsoap.org/soap/encoding/ with the prefix "soapenc".
 */
public final class SoapTypes {

  /**
   * The namespace of every name built by soapenc below; public so callers can test a name's
   * namespace against it.
   */
  public static final String ENCODING_URI = "http://schemas.xmlsoap.org/soap/encoding/";
  /**
   * Only WsdlArrayType uses this namespace.
   */
  public static final String WSDL_URI = "http://schemas.xmlsoap.org/wsdl/";

  /**
   * Changing this changes the prefix of every soapenc name at once.
   */
  private static final String ENCODING_PREFIX = "soapenc";

  /**
   * Only static members, so no instances.
   */
  private SoapTypes() {}

  /**
   * The one place the encoding URI and prefix are joined to a local name; add new SOAP encoding
   * names through it so they stay consistent.
   */
  private static XMLName soapenc(String localName) {
    return new ExpName(ENCODING_URI, localName, ENCODING_PREFIX);
  }

  /** soapenc:Array */
  public static final XMLName Array = soapenc("Array");
  /** the soapenc:arrayType attribute */
  public static final XMLName SoapArrayType = soapenc("arrayType");
  /** the wsdl:arrayType attribute */
  public static final XMLName WsdlArrayType = new ExpName(WSDL_URI, "arrayType", "wsdl");

  /** soapenc:base64 */
  public static final XMLName SOAP_BASE64_ENAME = soapenc("base64");

  /**
   * From here on, each local name is spelled as the XSD built-in type it mirrors, so soapenc:int
   * sits beside xsd:int.
   */
  public static final XMLName SOAP_STRING_ENAME = soapenc("string");
  public static final XMLName SOAP_BOOLEAN_ENAME = soapenc("boolean");
  public static final XMLName SOAP_BYTE_ENAME = soapenc("byte");
  public static final XMLName SOAP_SHORT_ENAME = soapenc("short");
  public static final XMLName SOAP_INT_ENAME = soapenc("int");
  public static final XMLName SOAP_LONG_ENAME = soapenc("long");
  public static final XMLName SOAP_INTEGER_ENAME = soapenc("integer");
  public static final XMLName SOAP_DECIMAL_ENAME = soapenc("decimal");
  public static final XMLName SOAP_FLOAT_ENAME = soapenc("float");
  public static final XMLName SOAP_DOUBLE_ENAME = soapenc("double");
  public static final XMLName SOAP_DATETIME_ENAME = soapenc("dateTime");
  public static final XMLName SOAP_QNAME_ENAME = soapenc("QName");
  public static final XMLName SOAP_DURATION_ENAME = soapenc("duration");
  public static final XMLName SOAP_NOTATION_ENAME = soapenc("NOTATION");
  public static final XMLName SOAP_ANYURI_ENAME = soapenc("anyURI");
  /**
   * Separate from the soapenc:base64 name above: the two local names differ, so they are distinct
   * names.
   */
  public static final XMLName SOAP_BASE64BINARY_ENAME = soapenc("base64Binary");
  public static final XMLName SOAP_HEXBINARY_ENAME = soapenc("hexBinary");
  public static final XMLName SOAP_UNSIGNEDBYTE_ENAME = soapenc("unsignedByte");
  public static final XMLName SOAP_UNSIGNEDSHORT_ENAME = soapenc("unsignedShort");
  public static final XMLName SOAP_UNSIGNEDINT_ENAME = soapenc("unsignedInt");
  public static final XMLName SOAP_UNSIGNEDLONG_ENAME = soapenc("unsignedLong");
  public static final XMLName SOAP_NEGATIVEINTEGER_ENAME = soapenc("negativeInteger");
  public static final XMLName SOAP_NONNEGATIVEINTEGER_ENAME = soapenc("nonNegativeInteger");
  public static final XMLName SOAP_POSITIVEINTEGER_ENAME = soapenc("positiveInteger");
  public static final XMLName SOAP_NONPOSITIVEINTEGER_ENAME = soapenc("nonPositiveInteger");
  public static final XMLName SOAP_NORMALIZED_STRING_ENAME = soapenc("normalizedString");
  public static final XMLName SOAP_TOKEN_ENAME = soapenc("token");
  public static final XMLName SOAP_LANGUAGE_ENAME = soapenc("language");
  public static final XMLName SOAP_NAME_ENAME = soapenc("Name");
  public static final XMLName SOAP_NCNAME_ENAME = soapenc("NCName");
  public static final XMLName SOAP_NMTOKEN_ENAME = soapenc("NMTOKEN");
  public static final XMLName SOAP_ID_ENAME = soapenc("ID");
  public static final XMLName SOAP_IDREF_ENAME = soapenc("IDREF");
  public static final XMLName SOAP_ENTITY_ENAME = soapenc("ENTITY");
  public static final XMLName SOAP_NMTOKENS_ENAME = soapenc("NMTOKENS");
  public static final XMLName SOAP_IDREFS_ENAME = soapenc("IDREFS");
  public static final XMLName SOAP_ENTITIES_ENAME = soapenc("ENTITIES");
}
