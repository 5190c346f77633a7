package weblogic.webservice.util;

import java.io.File;

/**
 * A working copy of the WAR of a web-service EAR.  Only the members that
 * the build tools in the build name so far are declared; the WAR handling
 * itself comes with the tools that package and read EARs.
 */
public class WebServiceWarFile {

    /**
     * The WEB-INF/classes directory, created if missing.
     */
    public File getClassesDir() {
        throw new UnsupportedOperationException("getClassesDir not implemented.");
    }
}
