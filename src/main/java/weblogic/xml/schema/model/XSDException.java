/*
 * Signals schema-model failures, such as an unset ref attribute, with constructors taking a
 * message, a wrapped cause, or both.
 */
package weblogic.xml.schema.model;

import weblogic.utils.NestedException;

/**
 * Superclass of exceptions relating to XML Schema.
 */
public class XSDException extends NestedException {
  public XSDException() {
    super();
  }

  public XSDException(String message) {
    super(message);
  }

  public XSDException(String s, Throwable t) {
    super(s, t);
  }

  public XSDException(Throwable t) {
    super(t);
  }
}
