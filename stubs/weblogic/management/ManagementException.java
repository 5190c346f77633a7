/*
 * Stand-in for the hosting application server: a failure of the management system.
 */
package weblogic.management;

public class ManagementException extends Exception {
}
