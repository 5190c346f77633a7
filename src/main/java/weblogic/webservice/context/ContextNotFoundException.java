package weblogic.webservice.context;

/**
 * Thrown when there is no context to join.
 */
public class ContextNotFoundException extends Exception {

    public ContextNotFoundException(String msg) {
        super(msg);
    }
}
