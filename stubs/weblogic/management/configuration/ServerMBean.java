/*
 * Stand-in for the hosting application server: the configuration of this server, filled in by the
 * host.
 */
package weblogic.management.configuration;

/**
 * The server's configuration bean.
 */
public class ServerMBean {

    private WSReliableDeliveryPolicyMBean reliableDeliveryPolicy;

    /**
     * @return the server's reliable-delivery policy, or null when none is configured
     */
    public WSReliableDeliveryPolicyMBean getReliableDeliveryPolicy() {
        return reliableDeliveryPolicy;
    }

    public void setReliableDeliveryPolicy(WSReliableDeliveryPolicyMBean policy) {
        reliableDeliveryPolicy = policy;
    }
}
