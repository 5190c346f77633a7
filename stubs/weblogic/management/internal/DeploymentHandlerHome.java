/*
 * Stand-in for the hosting application server: the registry of the deployment handlers that the
 * server tells of each deployment.
 */
package weblogic.management.internal;

import java.util.ArrayList;
import java.util.List;

public class DeploymentHandlerHome {

    private static List handlers = new ArrayList(); // DeploymentHandler

    public static synchronized void addDeploymentHandler(DeploymentHandler handler) {
        handlers.add(handler);
    }

    /**
     * @return a copy of the registered handlers, in the order of registration
     */
    public static synchronized List getDeploymentHandlers() {
        return new ArrayList(handlers);
    }
}
