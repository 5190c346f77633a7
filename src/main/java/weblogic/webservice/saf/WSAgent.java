/*
 * The base of the reliable-delivery agents of the web-service runtime. An agent is made for the
 * server's reliable-delivery policy, named after it, and runs on the policy's JMS server from its
 * creation until it is closed.
 */
package weblogic.webservice.saf;

/**
 * A reliable-delivery agent.
 */
public abstract class WSAgent {

    private String name;
    private String jmsServer;
    private boolean started = true;

    protected WSAgent(String name, String jmsServer) {
        this.name = name;
        this.jmsServer = jmsServer;
    }

    public String getName() {
        return name;
    }

    /**
     * @return the name of the JMS server the agent runs on
     */
    public String getJMSServer() {
        return jmsServer;
    }

    /**
     * @return true until the agent is closed
     */
    public synchronized boolean isStarted() {
        return started;
    }

    /**
     * Stops the agent.  Closing a closed agent does nothing.
     */
    public synchronized void close() {
        started = false;
    }
}
