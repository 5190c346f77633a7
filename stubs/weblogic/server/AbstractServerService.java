/*
 * Stand-in for the hosting application server: the base of a service that the server core
 * creates and then drives through start, stop and halt.
 */
package weblogic.server;

/**
 * A service run by the server core.
 */
public abstract class AbstractServerService {

    public abstract void start() throws ServiceFailureException;

    public abstract void stop() throws ServiceFailureException;

    public abstract void halt() throws ServiceFailureException;
}
