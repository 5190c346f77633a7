package weblogic.webservice.server;

import weblogic.utils.NestedException;

/**
 * Raised when a web service can't be built from its deployment
 * descriptor.
 */
public class ConfigException extends NestedException {

    public ConfigException(String msg) {
        super(msg);
    }

    public ConfigException(String msg, Throwable nested) {
        super(msg, nested);
    }
}
