/*
 * Stand-in for the hosting application server: a failed deployment step.
 */
package weblogic.management;

public class DeploymentException extends Exception {
}
