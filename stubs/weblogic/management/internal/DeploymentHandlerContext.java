/*
 * Stand-in for the hosting application server: the context of a deployment handed to a
 * DeploymentHandler.
 */
package weblogic.management.internal;

public interface DeploymentHandlerContext {
}
