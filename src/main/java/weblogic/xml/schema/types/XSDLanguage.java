package weblogic.xml.schema.types;

import java.util.regex.Pattern;

/**
 * Converts between xsd:language and java.lang.String.
 */
public final class XSDLanguage {

  private static final Pattern LANGUAGE =
    Pattern.compile("[a-zA-Z]{1,8}(-[a-zA-Z0-9]{1,8})*");

  private XSDLanguage() {}

  /**
   * Returns the value, trimmed.
   *
   * @exception IllegalArgumentException if it is not a legal language
   */
  public static String convertXml(String xml) {
    return getXml(xml.trim());
  }

  /**
   * Returns the value.
   *
   * @exception IllegalArgumentException if it is not a legal language
   */
  public static String getXml(String value) {
    if (!LANGUAGE.matcher(value).matches()) {
      throw new IllegalArgumentException("invalid language: " + value);
    }
    return value;
  }
}
