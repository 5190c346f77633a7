package weblogic.webservice.dd;

import weblogic.utils.NestedException;

/**
 * Raised when a jar is not an EJB jar or its ejb-jar.xml can't be read.
 */
public class EJBProcessingException extends NestedException {

    public EJBProcessingException(String msg) {
        super(msg);
    }

    public EJBProcessingException(String msg, Throwable nested) {
        super(msg, nested);
    }
}
