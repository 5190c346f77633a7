/*
 * Logs the messages of the web-service server runtime through java.util.logging, under the
 * logger "weblogic.webservice".
 */
package weblogic.webservice;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * The log messages of the web-service runtime.
 */
public final class WebServiceLogger {

    private static final Logger logger = Logger.getLogger("weblogic.webservice");

    private WebServiceLogger() {
    }

    public static void logSAFStarted() {
        logger.info("Web service reliable delivery started.");
    }

    public static void logSAFSuspended() {
        logger.info("Web service reliable delivery suspended.");
    }

    public static void logSAFShutdown() {
        logger.info("Web service reliable delivery shut down.");
    }

    public static void logRDNotSupported() {
        logger.info("Web service reliable delivery is not supported: this server has no reliable delivery policy.");
    }

    public static void logErrorCreateSAF(Exception e) {
        logger.log(Level.SEVERE, "Failed to create the web service reliable delivery agents.", e);
    }
}
