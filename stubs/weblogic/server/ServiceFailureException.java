/*
 * Stand-in for the hosting application server: the failure of a server service's start, stop
 * or halt.
 */
package weblogic.server;

public class ServiceFailureException extends Exception {

    public ServiceFailureException(String msg) {
        super(msg);
    }

    public ServiceFailureException(String msg, Throwable cause) {
        super(msg, cause);
    }
}
