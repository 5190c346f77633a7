/*
 * Checked exception, a subtype of XSDException, raised by the schema model when a definition
 * cannot be resolved, for example a simple type with no content, a duplicate facet or a base
 * lookup that finds no simple type. Its four constructors forward message and cause unchanged to
 * XSDException.
 */
package weblogic.xml.schema.model;

/**
 * XSDException due to the schema being unable to be resolved.
 * 
 */
public class XSDValidityException extends XSDException {

    /**
     * Create a new XSDValidityException without a message.
     */
    public XSDValidityException() {}

    /**
     * Create a new XSDValidityException with the given message
     *
     * @param msg validity exception description.
     */
    public XSDValidityException(String msg) {
        super(msg);
    }

    /**
     * Create a new XSDValidityException with the given message and cause.
     *
     * @param msg validity exception description.
     * @param cause originating throwable cause.
     */
    public XSDValidityException(String msg, Throwable cause) {
        super(msg, cause);
    }


    /**
     * Create a new XSDValidityException with the given cause.
     * 
     * @param cause originating throwable case
     */
    public XSDValidityException(Throwable cause) {
        super(cause);
    }
}
