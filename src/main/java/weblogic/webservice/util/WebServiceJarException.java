package weblogic.webservice.util;

import weblogic.utils.NestedException;

/**
 * Raised when a web-service EAR or WAR can't be read; it carries the
 * exception that made it fail, if any.
 */
public class WebServiceJarException extends NestedException {

    public WebServiceJarException(String msg, Throwable nested) {
        super(msg, nested);
    }
}
