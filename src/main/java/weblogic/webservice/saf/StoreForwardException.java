/*
 * The failure of the reliable-delivery system, linked to the exception behind it if there is one.
 */
package weblogic.webservice.saf;

public class StoreForwardException extends Exception {

    private Exception linkedException;

    public StoreForwardException(String msg) {
        super(msg);
    }

    public StoreForwardException(String msg, Exception linkedException) {
        super(msg);
        this.linkedException = linkedException;
    }

    public Exception getLinkedException() {
        return linkedException;
    }
}
