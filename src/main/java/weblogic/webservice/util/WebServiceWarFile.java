package weblogic.webservice.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import weblogic.management.descriptors.webservice.WebServicesMBean;

/**
 * A working copy of the WAR of a web-service EAR: an exploded directory,
 * used in place, or a .war archive, exploded into a temporary directory
 * and archived again by save().  It holds the descriptor
 * WEB-INF/web-services.xml, the classes in WEB-INF/classes and the jars
 * in WEB-INF/lib.
 */
public class WebServiceWarFile {

    private File war;
    private File exploded;
    private boolean archived;

    /**
     * @param tmpDir where an archive is exploded
     * @param war the WAR, a directory or an archive, which need not exist
     * yet
     */
    WebServiceWarFile(File tmpDir, File war) throws IOException {
        this.war = war;
        if (war.isDirectory()) {
            exploded = war;
        }
        else {
            archived = true;
            exploded = WebServiceEarFile.createTempDir(tmpDir, "war");
            if (war.exists()) {
                WebServiceEarFile.explode(war, exploded);
            }
        }
    }

    /**
     * @return the directory that holds the contents of the WAR
     */
    public File getExploded() {
        return exploded;
    }

    /**
     * The WEB-INF/classes directory, created if missing.
     */
    public File getClassesDir() {
        File dir = new File(exploded, "WEB-INF/classes");
        dir.mkdirs();
        return dir;
    }

    /**
     * The WEB-INF/lib directory, created if missing.
     */
    public File getLibDir() {
        File dir = new File(exploded, "WEB-INF/lib");
        dir.mkdirs();
        return dir;
    }

    /**
     * @return the file of the descriptor, WEB-INF/web-services.xml
     */
    public File getWSDDAsFile() {
        return new File(exploded, "WEB-INF/web-services.xml");
    }

    /**
     * @return the descriptor, or null if the WAR has none
     */
    public WebServicesMBean getWSDD() throws IOException {
        File dd = getWSDDAsFile();
        if (!dd.exists()) {
            return null;
        }
        InputStream in = new FileInputStream(dd);
        try {
            return WebServicesMBean.read(in);
        }
        finally {
            in.close();
        }
    }

    /**
     * Archives the working copy into the .war file, if the WAR is one.
     */
    public void save() throws IOException {
        if (archived) {
            WebServiceEarFile.archive(exploded, war);
        }
    }

    /**
     * Deletes the temporary files of the WAR.
     */
    public void remove() throws IOException {
        if (archived) {
            WebServiceEarFile.delete(exploded);
        }
    }
}
