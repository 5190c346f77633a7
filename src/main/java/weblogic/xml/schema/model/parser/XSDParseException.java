/*
 * Carries a schema parse error along with the XMLEvent where it arose, so toString can report that
 * event's line and column. The event can be given to a constructor or set later through
 * setElement. It may be absent: with no event, or an event with a null Location, only the class
 * name and message are printed.
 */
package weblogic.xml.schema.model.parser;

import weblogic.xml.schema.model.XSDException;
import weblogic.xml.stream.Location;
import weblogic.xml.stream.XMLEvent;

/**
 * Represents a parsing exception while parsing an XSD.
 */
public class XSDParseException extends XSDException {

  /**
   * The XML element that's related to the problem.
   */
  private XMLEvent element;

  /**
   * Creates an XSDParseException.
   */
  public XSDParseException() {
    super();
  }

  public XSDParseException(String msg) {
    super(msg);
  }

  public XSDParseException(String msg, XMLEvent elt) {
    super(msg);
    element = elt;
  }

  public XSDParseException(String msg, Throwable cause) {
    super(msg, cause);
  }

  public XSDParseException(String msg, Throwable cause, XMLEvent elt) {
    super(msg, cause);
    element = elt;
  }

  public XSDParseException(Throwable cause) {
    super(cause);
  }

  public XMLEvent getElement() {
    return element;
  }

  public void setElement(XMLEvent elt) {
    element = elt;
  }

  /**
   * Return a string message.
   */
  public String toString() {
    // Message one
    String msg1 = this.getClass().getName();
    String msg2 = getLocalizedMessage();
    String msg3 = null;
    if (element != null) {
      Location loc = element.getLocation();
      if (loc != null) {
        element.getClass().getName();
        msg3 = " AT line "+loc.getLineNumber()+", column "+loc.getColumnNumber()+": "+element;
      }
    }
    // The message and the location are appended separately, so a null message still leaves the
    // location text.
    if (msg2 != null) msg1 += ": " + msg2;
    if (msg3 != null) msg1 += msg3;
    return msg1;
  }

}
