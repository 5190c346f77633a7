package weblogic.webservice.util;

import java.io.IOException;

/**
 * A working copy of a web-service EAR.  Only the members that the build
 * tools in the build name so far are declared; the EAR handling itself
 * comes with the tools that package and read EARs.
 */
public class WebServiceEarFile {

    /**
     * The classpath of the application, each entry followed by the path
     * separator.
     */
    public String getApplicationClasspath() throws IOException {
        throw new UnsupportedOperationException("getApplicationClasspath not implemented.");
    }

    /**
     * The web-service WAR of the EAR.
     */
    public WebServiceWarFile getWSWar() throws IOException {
        throw new UnsupportedOperationException("getWSWar not implemented.");
    }
}
