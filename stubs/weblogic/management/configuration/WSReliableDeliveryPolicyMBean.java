/*
 * Stand-in for the hosting application server: a web-service reliable-delivery policy, filled in
 * by the host.
 */
package weblogic.management.configuration;

/**
 * The configuration bean of a reliable-delivery policy: its name and the JMS server that
 * keeps its messages.
 */
public class WSReliableDeliveryPolicyMBean {

    private String name;
    private String jmsServer;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * @return the name of the policy's JMS server, or null when none is configured
     */
    public String getJMSServer() {
        return jmsServer;
    }

    public void setJMSServer(String jmsServer) {
        this.jmsServer = jmsServer;
    }
}
