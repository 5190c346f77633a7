package weblogic.xml.schema.model.parser.internal;

import java.math.BigInteger;

import weblogic.xml.schema.model.ExpName;
import weblogic.xml.schema.model.XSDObject;
import weblogic.xml.schema.model.XSDParticle;
import weblogic.xml.schema.model.parser.XSDParseException;
import weblogic.xml.stream.Attribute;
import weblogic.xml.stream.StartElement;
import weblogic.xml.stream.XMLName;

/**
 * Utility methods common to many parsers.
 */
public final class ParserUtils {

  private static final boolean DEBUG = false;

  private static final String UNBOUNDED = "unbounded";

  // constants for xsd:boolean
  private static final String TRUE = "true";
  private static final String FALSE = "false";
  private static final String NUM_TRUE = "1";
  private static final String NUM_FALSE = "0";


  /**
   * Create an exception describing an invalid element. Used once an element has
   * been determined to be invalid to provide one place to create a meaningful
   * exception.
   */
  static XSDParseException createInvalidElementException(StartElement elt) {
    String msg;
    if (elt.hasName()) {
      msg = "invalid element \""+elt.getName().getQualifiedName()+"\"";
    } else {
      msg = "invalid element: "+elt;
    }
    return new XSDParseException(msg, elt);
  }

  /**
   * Create an exception describing an invalid attribute. Used once an attribute
   * has been determined to be invalid to provide one place to create a
   * meaningful exception.
   */
  static XSDParseException createInvalidAttributeException(StartElement elt, Attribute attr) {
    String msg;
    if (elt.hasName()) {
      msg = "invalid attribute \""+attr.getName()+"\" in element \""+elt.getName().getQualifiedName()+"\"";
    } else {
      msg = "invalid attribute \""+attr.getName()+"\" in element: "+elt;
    }
    return new XSDParseException(msg, elt);
  }

  /**
   * Create an exception describing an invalid attribute value. Used once an
   * attribute value has been determined to be invalid to provide one place to
   * create a meaningful exception.
   */
  static XSDParseException createInvalidAttributeValueException(StartElement elt, Attribute attr) {
    String msg = "invalid value(\""+attr.getValue()+"\") for attribute" +
                  " \""+attr.getName()+"\" in element ";
    if (elt.hasName()) {
      msg += "\""+elt.getName().getQualifiedName()+"\"";
    } else {
      msg += elt;
    }
    return new XSDParseException(msg, elt);
  }

  /**
   * Parse a QName out into a constructed XMLName.
   * @param qname the value of the QName.
   * @param context query context for the QName.
   * @throws XSDParseException if the QName's prefix has no namespace definition.
   */
  static XMLName parseQName(String qname, XSDObject context, StartElement elt) throws XSDParseException {

    ExpName name = ExpName.createFromQName(qname);

    String prefix = name.getPrefix();
    String uri = elt.getNamespaceUri(prefix);
    if (uri == null) {
      if (prefix != null &&  prefix.length() > 0) {
        String err = "no namespace definition found for prefix \""+prefix+"\" in QName \""+qname+"\"";
        throw new XSDParseException(err);
      }
    }
    name.setUri(uri);
    return name;
  }

  /**
   * Set the publicly hidden maxOccurs attribute on a particle based on an
   * xsd:nonNegativeInteger int value string.
   * @param value the string that is the xsd:maxOccurs attribute value.
   * @return true if the value was "unbounded" or a valid integer, false if not.
   */
  static boolean setMaxOccurs(XSDParticle part, String value) {
    if (UNBOUNDED.equals(value)) {
      part.setMaxUnbounded(true);
    } else {
      try {
        part.setMaxOccurs(new BigInteger(value));
      } catch (NumberFormatException e) {
        return false;
      }
    }
    return true;
  }

  /**
   * Set the publicly hidden minOccurs attribute on a particle based on an
   * xsd:nonNegativeInteger int value string.
   * @param value the string that is the xsd:minOccurs attribute value.
   * @return true if the value was successfully converted into a BigInteger,
   * false if not.
   */
  static boolean setMinOccurs(XSDParticle part, String value) {
    try {
      part.setMinOccurs(new BigInteger(value));
    } catch (NumberFormatException e) {
      return false;
    }
    return true;
  }

  /**
   * Parse xsd:boolean (an enumeration over "true" "1" "false" "0") and return
   * either a proper java.lang.Boolean object or null if unrecognized.
   */
  public static Boolean getXSDBoolean(String val) {
    if (TRUE.equals(val) || NUM_TRUE.equals(val)) { 
      return Boolean.TRUE;
    }
    if (FALSE.equals(val) || NUM_FALSE.equals(val)) {
      return Boolean.FALSE;
    }
    return null;
  }
}
