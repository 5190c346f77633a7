/*
 * Stand-in for the hosting application server: the configuration of a deployed unit.
 */
package weblogic.management.configuration;

public interface DeploymentMBean {
}
