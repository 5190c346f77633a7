/*
 * The duplicate-elimination agent of reliable web-service delivery, made for the server's
 * reliable-delivery policy.
 */
package weblogic.webservice.saf;

import weblogic.management.configuration.WSReliableDeliveryPolicyMBean;

/**
 * The duplicate-elimination agent.
 */
public final class WSDupsEliminationAgent extends WSAgent {

    private WSDupsEliminationAgent(String name, String jmsServer) {
        super(name, jmsServer);
    }

    /**
     * Creates the started duplicate-elimination agent of a policy, named
     * "&lt;policy name&gt;-DupsEliminationAgent", on the policy's JMS server.
     */
    public static WSAgent createAgent(WSReliableDeliveryPolicyMBean rd) {
        return new WSDupsEliminationAgent(rd.getName() + "-DupsEliminationAgent", rd.getJMSServer());
    }
}
