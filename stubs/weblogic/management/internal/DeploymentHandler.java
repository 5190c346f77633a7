/*
 * Stand-in for the hosting application server: a party told of each stage of a deployment.
 */
package weblogic.management.internal;

import weblogic.management.DeploymentException;
import weblogic.management.UndeploymentException;
import weblogic.management.configuration.DeploymentMBean;

public interface DeploymentHandler {

    void prepareDeployment(DeploymentMBean mbean, DeploymentHandlerContext ctx)
        throws DeploymentException;

    void activateDeployment(DeploymentMBean mbean, DeploymentHandlerContext ctx)
        throws DeploymentException;

    void deactivateDeployment(DeploymentMBean mbean, DeploymentHandlerContext ctx)
        throws UndeploymentException;

    void unprepareDeployment(DeploymentMBean mbean, DeploymentHandlerContext ctx)
        throws UndeploymentException;
}
