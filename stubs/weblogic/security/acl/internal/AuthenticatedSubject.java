/*
 * Stand-in for the hosting application server: an authenticated identity, such as the server's
 * kernel identity.
 */
package weblogic.security.acl.internal;

public class AuthenticatedSubject {
}
