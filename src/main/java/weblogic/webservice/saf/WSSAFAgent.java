/*
 * The store-and-forward agent of reliable web-service delivery, made for the server's
 * reliable-delivery policy.
 */
package weblogic.webservice.saf;

import weblogic.management.configuration.WSReliableDeliveryPolicyMBean;

/**
 * The store-and-forward agent.
 */
public final class WSSAFAgent extends WSAgent {

    private WSSAFAgent(String name, String jmsServer) {
        super(name, jmsServer);
    }

    /**
     * Creates the started store-and-forward agent of a policy, named
     * "&lt;policy name&gt;-SAFAgent", on the policy's JMS server.
     */
    public static WSAgent createAgent(WSReliableDeliveryPolicyMBean rd) {
        return new WSSAFAgent(rd.getName() + "-SAFAgent", rd.getJMSServer());
    }
}
