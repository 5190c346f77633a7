/*
 * Stand-in for the hosting application server: a JMS failure, linked to the exception behind it.
 */
package weblogic.jms.common;

public class JMSException extends Exception {

    private Exception linkedException;

    public JMSException(String reason, Exception linkedException) {
        super(reason);
        this.linkedException = linkedException;
    }

    public Exception getLinkedException() {
        return linkedException;
    }
}
