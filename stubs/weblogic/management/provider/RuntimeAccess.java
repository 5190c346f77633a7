/*
 * Stand-in for the hosting application server: the access to the running server's configuration.
 */
package weblogic.management.provider;

import weblogic.management.configuration.ServerMBean;

public class RuntimeAccess {

    private ServerMBean server = new ServerMBean();

    /**
     * @return the configuration bean of this server, which the host fills in
     */
    public ServerMBean getServer() {
        return server;
    }
}
