/*
 * Stand-in for the hosting application server: privileged actions of the security service.
 */
package weblogic.security.service;

import java.security.PrivilegedAction;

import weblogic.security.acl.internal.AuthenticatedSubject;

public class PrivilegedActions {

    private static final AuthenticatedSubject kernelId = new AuthenticatedSubject();

    /**
     * @return an action whose run returns the server's kernel identity
     */
    public static PrivilegedAction getKernelIdentityAction() {
        return new PrivilegedAction() {
            public Object run() {
                return kernelId;
            }
        };
    }
}
