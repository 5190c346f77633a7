package weblogic.webservice.tools.build.internal;

import java.io.File;
import java.io.IOException;
import java.util.HashSet;
import java.util.Set;

import weblogic.utils.AssertionError;
import weblogic.utils.FileUtils;
import weblogic.utils.jars.VirtualJarFactory;
import weblogic.utils.jars.VirtualJarFile;
import weblogic.webservice.dd.EJBJarIntrospector;
import weblogic.webservice.dd.EJBProcessingException;
import weblogic.webservice.tools.build.BuildLogger;
import weblogic.webservice.tools.build.WSBuildException;
import weblogic.webservice.tools.build.WSPackager;
import weblogic.webservice.util.WebServiceEarFile;
import weblogic.webservice.util.WebServiceJarException;
import weblogic.webservice.util.WebServiceWarFile;

/**
 * This is the default implementation of the WSPackager interface.
 */

public class WSPackagerImpl implements WSPackager {

    /**
     * The directory where we will create the ear file and its
     * internals.
     */
    private File destDir;

    /**
     * The name of the web application.
     */
    private String warName;

    /**
     * The context URI of this web application.
     */
    private String contextURI;

    /**
     * Any user files that will be put in the root of the ear file.
     */
    private File[] filesToEar;

    /**
     * Any user files that will be put in the web application.
     */
    private File[] filesToWar;

    /**
     * The utility jar files.
     */
    private File[] utilJars;

    /**
     * The deployment descriptor file of Web Services.
     */
    private File ddFile;

    /**
     * The WSDL (not actually used at this point.)
     */
    private File wsdlFile;

    /**
     * A directory containing all the codec classes.
     */
    private File codecDir;

    /**
     * Any user classes. They will be put in classes directory in web
     * app.
     */
    private String[] webAppClasses;

    /**
     * The BuildLogger instance used by this packager
     */
    private BuildLogger logger;

    /**
     * Working vitual ear file.
     */
    WebServiceEarFile earfile;

    /**
     * Working virtual war file.
     */
    WebServiceWarFile warfile;

    public void setDestDir (File destDir) {
        this.destDir = destDir;
    }

    public void setWarName (String warName) {
        this.warName = warName;
    }

    public void setContextURI (String contextURI) {
        this.contextURI = contextURI;
    }

    public void setFilesToEar (File[] filesToEar) {
        this.filesToEar = filesToEar;
    }

    public void setFilesToWar (File[] filesToWar) {
        this.filesToWar = filesToWar;
    }

    public void setUtilJars (File[] utilJars) {
        this.utilJars = utilJars;
    }

    public void setDDFile (File ddFile) {
        this.ddFile = ddFile;
    }

    public void setWsdlFile (File wsdlFile) {
        this.wsdlFile= wsdlFile;
    }

    public void setCodecDir (File codecDir) {
        this.codecDir = codecDir;
    }

    public void setWebAppClasses (String[] webAppClasses) {
        this.webAppClasses = webAppClasses;
    }

    public void setLogger (BuildLogger logger) {
        this.logger = logger;
    }


    public boolean run()
        throws WSBuildException {

        // make sure everything we need has been set
        validateParameters();

        try {
            // make sure the ear directory is there
            if (!destDir.exists() &&
                !".ear".equals(Utils.getSuffix(destDir.getName()))) {

                destDir.mkdirs();
            }

            /* create the ear structure and associated descriptors. Put them in the
             * destination directory.
             */
            earfile = new WebServiceEarFile(Utils.getTempDir(), destDir, warName);

            // set the "mode"
            /* There are two modes of generating an ear.
             *  1. ear root already exists with web-services.war
             *     deploymentplan.xml and application.xml.
             *  2. ddFile is specified.  WSPackager will build untop of
             *     this dd file and create application.xml and deployplan
             *     accordingly.
             */
            this.checkMode();


            warfile = earfile.getWSWar();

            makeRootFiles();
            makeWebApp();

            // save everthing to disk
            warfile.save();
            earfile.save();
        }
        catch (IOException e) {
            throw new WSBuildException(e);
        }
        catch (WebServiceJarException e) {
            if (e.getNested() != null) {
                throw new WSBuildException(e.getNested());
            }
            else {
                throw new WSBuildException(e);
            }
        }
        finally {
            try {
                // clean up
                if (earfile != null) {
                    earfile.remove();
                }
            }
            catch (IOException e) {
            }
        }

        return true;
    }

    /**
     * Makes sure all parameters are correct and reaonable.
     */
    private void validateParameters() {
        if (logger == null) {
            logger = new DefaultBuildLogger();
        }

        if (destDir == null) {
            throw new AssertionError("destDir can't be null");
        }

        // validate ddFile
        // if null, we need destDir to exist.
        if (ddFile != null) {
            if (!ddFile.exists()) {
                throw new AssertionError ("Web service DDFile doesn't exist.");
            }
            if (!ddFile.isFile()) {
                throw new AssertionError ("Web service DDFile can't be a directory.");
            }
        }
        else if (!destDir.exists()) {
            throw new AssertionError ("DestDir must exist if DDFile is not specified");
        }

        if (wsdlFile != null){
            if (!wsdlFile.exists()) {
                throw new AssertionError ("Web service WsdlFile doesn't exist.");
            }
            if (!wsdlFile.isFile()) {
                throw new AssertionError ("Web service WsdlFile can't be a directory.");
            }
        }

        if (warName == null) {
            warName = "web-services.war";
        }

        if (contextURI == null) {
            if (".war".equals(Utils.getSuffix(warName))) {
                contextURI = warName.substring(0, warName.length() - 4);
                if (contextURI.length() == 0) {
                    contextURI = warName;
                }
            }
            else {
                contextURI = warName;
            }
        }

        // codecDir is optional; a missing directory is ignored.
        if (codecDir != null) {
            if (codecDir.exists()) {
                if (codecDir.isFile()) {
                    throw new AssertionError("codecDir can't be a file.");
                }
            }
            else {
                logger.logWarning("codecDir doesn't exist! Ignored");
                codecDir = null;
            }
        }

        logger.logVerbose("Finished WSPackager parameter validation");
    }

    /**
     * There are two modes of generating an ear.
     *  1. ear root already exists with web-services.war
     *     deploymentplan.xml and application.xml.
     *  2. ddFile is specified.  WSPackager will build untop of
     *     this dd file and create application.xml and deployplan
     *     accordingly.
     *
     * @throws WSBuildException
     */
    private void checkMode()
        throws WSBuildException {

        // create the webapp dir
        File wa = new File(earfile.getExploded(), warName);
        if (!wa.exists()) {
            if (ddFile== null) {
                String info = "DDFile is not specified. " + warName + " doesn't exist in " +
                                  destDir.getAbsolutePath() + ".";
                if ("web-services.war".equals(warName)) {
                    info += " Did you forget to specify warName?";
                }
                throw new WSBuildException(info);
            }

            // if warName is not .war, we need to create a dir to hold
            // the content of the dir.
            if (!".war".equals(Utils.getSuffix(warName))){
                wa.mkdirs();
            }
        }
    }

    /**
     * Creates the files in the root of the ear. This includes:
     * * EJB jars that a webservice component maps to
     * * application.xml, updated if it exists
     * * any files that go into the root of the ear
     * @throws IOException
     */
    private void makeRootFiles()
        throws IOException {

        Set ejbjars = new HashSet();
        // write out the extra files
        if (filesToEar != null) {
            for (int i = 0; i < filesToEar.length; i++) {
                String fileName = filesToEar[i].getName();
                FileUtils.copy(filesToEar[i], new File(earfile.getExploded(), fileName));

                // if the file is an ejbjar add it in. If not, just add it to the ear
                if (isEJBJar(filesToEar[i])) {
                    ejbjars.add(filesToEar[i]);
                }
            }
        }

        if (ddFile != null) {
            earfile.setContextURI(contextURI);
        }

        // create application.xml and deploymentplan.xml if necessary.
        earfile.createAppDescriptor(ejbjars);
    }

    /**
     * Makes the web application directory.
     * @throws IOException
     */
    private void makeWebApp()
        throws IOException  {

        // add class dir for code gen
        warfile.getClassesDir();

        // write out the dd file if necessary.
        if (ddFile != null){
            FileUtils.copy(ddFile, warfile.getWSDDAsFile());
        }

        // add codec classes
        if (codecDir != null) {
            FileUtils.copy(codecDir, warfile.getClassesDir());
        }

        // write out the extra files
        if (filesToWar != null) {
            for (int i = 0; i < filesToWar.length; i++) {
                String fileName = filesToWar[i].getName();
                FileUtils.copy(filesToWar[i], new File(warfile.getExploded(), fileName));
            }
        }

        // write out the users classes
        if (webAppClasses != null) {
            for (int i = 0; i < webAppClasses.length; i++) {
                Utils.writeClass(webAppClasses[i], warfile.getClassesDir());
            }
        }

        if (utilJars != null) {
            // copy all utility jars to WEB-INF/lib
            for (int i=0; i<utilJars.length; i++) {
                String fileName = utilJars[i].getName();
                FileUtils.copy(utilJars[i], new File(warfile.getLibDir(), fileName));
            }
        }

    }

    /**
     * Determines if this file is an ejb jar
     *
     * @param f  a file
     * @return   true if this file is an ejb jar
     */
    private boolean isEJBJar(File f) {
        VirtualJarFile vjar = null;
        /* The EJBJarIntrospector throws an exception if the file is not
         * an ejb jar, so an exception here means "not an ejb jar".
         */
        try {
            vjar = VirtualJarFactory.createVirtualJar(f);

            new EJBJarIntrospector(vjar);
        }
        catch (IOException e) {
            return false;
        }
        catch (EJBProcessingException e) {
            return false;
        }
        finally {
            try {
                if (vjar != null) {
                    vjar.close();
                }
            }
            catch (IOException e) {
            }
        }
        return true;
    }
}
