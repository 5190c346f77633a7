/*
 * Stand-in for the hosting application server: the entry to the server's management system.
 */
package weblogic.management.provider;

import weblogic.security.acl.internal.AuthenticatedSubject;

public class ManagementService {

    private static RuntimeAccess runtimeAccess = new RuntimeAccess();

    /**
     * @return the access to this server's runtime configuration
     */
    public static RuntimeAccess getRuntimeAccess(AuthenticatedSubject kernelId) {
        return runtimeAccess;
    }
}
