/*
 * Stand-in for the hosting application server: a failed undeployment step.
 */
package weblogic.management;

public class UndeploymentException extends Exception {
}
