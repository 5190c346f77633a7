package weblogic.webservice.tools.build.internal;

import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import weblogic.management.descriptors.webservice.ComponentsMBean;
import weblogic.management.descriptors.webservice.JavaClassMBean;
import weblogic.management.descriptors.webservice.StatefulJavaClassMBean;
import weblogic.management.descriptors.webservice.StatelessEJBMBean;
import weblogic.management.descriptors.webservice.WebServiceMBean;
import weblogic.management.descriptors.webservice.WebServicesMBean;
import weblogic.webservice.WebService;
import weblogic.webservice.dd.EJBIntrospector;
import weblogic.webservice.dd.EJBJarIntrospector;
import weblogic.webservice.dd.JavaClassIntrospector;
import weblogic.webservice.server.ConfigException;
import weblogic.webservice.server.WebServiceFactory;
import weblogic.webservice.tools.build.BuildLogger;
import weblogic.webservice.tools.build.WSBuildException;
import weblogic.webservice.tools.build.WSDLGen;
import weblogic.webservice.util.WebServiceEarFile;
import weblogic.webservice.util.WebServiceJarException;
import weblogic.webservice.util.WebServiceWarFile;

/**
 * This is the real WSDLGen implementation.
 */
public class WSDLGenImpl implements WSDLGen {

    /**
     * The ear file that contain Web Services web-app.
     */
    private File earFile;

    /**
     * Name of the web application that contains webservices.
     */
    private String warName;

    /**
     * The Name of the Web Service.
     */
    private String serviceName;

    /**
     * Server URL used as the base of the endpoint.
     */
    private String serverURL;

    /**
     * Hold all the wsdl file outputs.
     */
    private PrintStream wsdlStream;

    /**
     * BuildLogger is used to print out build information.
     */
    private BuildLogger logger;

    /**
     * The instance of the Web Services enabled ear file.
     */
    private WebServiceEarFile workingEar;

    /**
     * The instance of the Web Services Wa file.
     */
    private WebServiceWarFile workingWar;

    /**
     * In memory object
     */
    private WebService wsRunTime;

    /**
     * Web Service URI (used for endpoints) as found in the deployment descriptor.
     */
    private String serviceURI;

    private static final String DEFAULT_SERVERURL="http://localhost:7001/";

    /**
     * Sets the ear file that contains the Web Services Application.
     * @param earFile     EAR filename
     */
    public void setEarFile(File earFile) {
        this.earFile = earFile;
    }

    /**
     * Sets the web application that contains the Web Services Application.
     * @param warName     WAR filename
     */
    public void setWarName(String warName) {
        this.warName = warName;
    }

    /**
     * Sets the Server URL. This value is optional. When this value is
     * not set, the default serverURL will be created with
     * http://localhost:7001/.
     * @param serverURL      server url
     */
    public void setServerURL(String serverURL) {
        this.serverURL = serverURL;
    }

    /**
     * Sets the service name. This value is optional. If this
     * value is not set, the WSDLGen will take the first service
     * in the Web Services Application to export.
     * @param serviceName       web service name
     */
    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    String getServiceName() {
        return serviceName;
    }

    /**
     * Sets the WSDL file output stream.
     * @param wsdlStream     a java.io.PrintStream
     */
    public void setWsdlStream(PrintStream wsdlStream) {
        this.wsdlStream = wsdlStream;
    }

    /**
     * Sets the BuildLoggers to see log messages in command-line
     * environment.
     * @param logger     logger for this Build
     */
    public void setLogger(BuildLogger logger) {
        this.logger = logger;
    }

    public WebService getWebServiceRunTime() {
        return wsRunTime;
    }

    /**
     * Getting down to work. Generates the WSDL for the selected service.
     *
     * @throws WSBuildException
     */
    public boolean run() throws WSBuildException {

        // make sure everything we need has been set
        validateParameters();

        try {
            workingEar = new WebServiceEarFile(Utils.getTempDir(),
                                               earFile, warName);

            // make sure the wbapp exists
            if (!new File(workingEar.getExploded(), warName).exists()) {
                String info = warName + " doesn't exist in " +
                                  earFile.getAbsolutePath() + ".";
                if ("web-services.war".equals(warName)) {
                    info += " Did you forget to specify warName?";
                }
                throw new WSBuildException(info);
            }

            workingWar = workingEar.getWSWar();

            wsRunTime = getWebServiceRuntime(getWebServiceMBean());

            generateWSDL(wsRunTime);

        } catch (IOException e) {
            throw new WSBuildException(e);
        }
        catch (WebServiceJarException e){
            if (e.getNested() != null) {
                throw new WSBuildException(e.getNested());
            }
            else { throw new WSBuildException(e); }
        }
        finally {

            if (workingWar != null) {
                try {
                    workingWar.remove();
                } catch (IOException e) {
                }
            }
            if (workingEar != null) {
                try {
                    workingEar.remove();
                } catch (IOException e) {
                }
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

        if (earFile == null) {
            throw new AssertionError("earFile can't be null");
        }
        if (!earFile.exists()) {
            throw new AssertionError("Web service earFile doesn't exist.");
        }

        if (wsdlStream == null) {
            throw new AssertionError("wsdlStream can't be null");
        }

        if (warName == null) {
            warName = "web-services.war";
        }


        if (serverURL != null) {
            try {
                new URL(serverURL);
            }
            catch (MalformedURLException e) {
                logger.logWarning("Endpoint " + serverURL + " is not a valid URL.");
            }

            if (!serverURL.endsWith("/")){
                serverURL = serverURL + "/";
            }
        }
        else {
            serverURL = DEFAULT_SERVERURL;
        }

        logger.logVerbose("Finished WSDLGen parameter validation");
    }

    /**
     * Gets the MBean representation of the Web Service we need to
     * process.
     */
    private WebServiceMBean getWebServiceMBean()
        throws WSBuildException, WebServiceJarException, IOException {
        WebServicesMBean dd = workingWar.getWSDD();
        if (dd==null) {
            throw new WSBuildException("Can not find a web-services.xml file in webapp \"" + warName + "\" of the ear \"" + earFile.getAbsolutePath() + "\".");
        }

        WebServiceMBean[] wsMBeans = dd.getWebServices();
        if (wsMBeans == null    ||
            wsMBeans.length == 0) {
            throw new WSBuildException("Can not find any service in the Web Service deployment descriptor");
        }

        // If user didn't specify which service to generate the WSDL for, we take the first one.
        if (serviceName == null){
            serviceName = wsMBeans[0].getWebServiceName();
            serviceURI = wsMBeans[0].getURI();
            return wsMBeans[0];
        }

        // find the service user wants
        for (int i=0; i<wsMBeans.length; i++) {
            if (serviceName.equals(wsMBeans[i].getWebServiceName())) {
                // normalize the service name and URI (according to deployment descriptor)
                serviceName = wsMBeans[i].getWebServiceName();
                serviceURI = wsMBeans[i].getURI();
                return wsMBeans[i];
            }
        }

        throw new WSBuildException("Can not find service \"" + serviceName + "\" in the Web Service deployment descriptor.");
    }

    /**
     * Constructs a runtime Web Service based on the mbean passed in.
     *
     * @throws WSBuildException
     */
    private WebService getWebServiceRuntime(WebServiceMBean wsMBean)
        throws WSBuildException, IOException {
        WebService theService = null;
        WebServiceFactory wsf = new WebServiceFactory();

        // Add the application's ear to the classpath
        Utils.addEarToClasspath(workingEar);

        try {
            Map m = getComponentMap(wsMBean);

            theService = wsf.createFromMBean(wsMBean, m);
        }
        catch (ConfigException e) {
            throw new WSBuildException(e);
        }
        finally {
            // clean up the classpath
            Utils.popClassLoader();
        }

        return theService;
    }

    /**
     * Builds a Map of component name to component introspector for the Web Service.
     *
     * @param wsMBean MBean representation of the Web Service.
     * @return        A map mapping component (ejb, javaclass) with the
     *                component name.
     */
    private Map getComponentMap(WebServiceMBean wsMBean) throws WSBuildException {
        Map m = new HashMap();
        ComponentsMBean components = wsMBean.getComponents();
        if (components == null) {
            return m;
        }

        // process all the components in the mbean

        // ejbs
        StatelessEJBMBean[] ejbCompMBeans = components.getStatelessEJBs();
        if (ejbCompMBeans != null) {
            Map ejbJars = workingEar.getEJBJars();

            for (int i=0; i<ejbCompMBeans.length; i++) {
                String componentName = ejbCompMBeans[i].getComponentName();
                String jndiName = ejbCompMBeans[i].getJNDIName()==null?null:ejbCompMBeans[i].getJNDIName().getPath();
                String ejbLink = ejbCompMBeans[i].getEJBLink()==null?null:ejbCompMBeans[i].getEJBLink().getPath();

                // first try the ejb link, since we have jar info
                if (ejbLink == null) {
                    if (jndiName == null) {
                        throw new WSBuildException("EJB Component " + componentName + " does not specify a jndi-name or ejb-link");
                    }
                    boolean found = false;
                    Iterator it = ejbJars.values().iterator();
                    while (it.hasNext()) {
                        EJBJarIntrospector ejbJar = (EJBJarIntrospector)it.next();
                        EJBIntrospector eb = ejbJar.getEJBByJNDIName(jndiName);
                        if (eb != null) {
                            found = true;
                            m.put(componentName, eb);
                            break;
                        }
                    }
                    if (!found) {
                        throw new WSBuildException("Can not find ejb a with JNDIName \"" + jndiName + "\".");
                    }
                }
                else {
                    // ejb link has form JarFileName#beanName
                    if (ejbLink.lastIndexOf('#') < 0) {
                        throw new WSBuildException("ejb-link \"" + ejbLink + "\" of EJB Component " + componentName + " must have the form JarFileName#beanName");
                    }
                    String jar = ejbLink.substring(0, ejbLink.lastIndexOf('#'));
                    String ejbName = ejbLink.substring(ejbLink.lastIndexOf('#') + 1, ejbLink.length());

                    EJBJarIntrospector ejbJar = (EJBJarIntrospector)ejbJars.get(jar);
                    if (ejbJar == null) {
                        throw new WSBuildException("Could not find ejbjar for component " + componentName + " in ear");
                    }

                    EJBIntrospector eb = ejbJar.getEJBByEJBName(ejbName);
                    if (eb == null) {
                        throw new WSBuildException("Could not find ejb " + ejbName + " in ejb-jar " + jar);
                    }

                    m.put(componentName, eb);
                }

            }
        }

        // java class
        JavaClassMBean[] cmpJClass = components.getJavaClassComponents();

        for (int i=0; i<cmpJClass.length; i++) {

            Class cls = null;
            try {
                cls = Utils.loadClass(cmpJClass[i].getClassName());
            }
            catch (ClassNotFoundException e) {
                throw new WSBuildException(e);
            }

            m.put(cmpJClass[i].getComponentName(), new JavaClassIntrospector(cls));
        }

        // Stateful java class
        StatefulJavaClassMBean[] cmpSJClass = components.getStatefulJavaClassComponents();

        for (int i=0; i<cmpSJClass.length; i++) {

            Class cls = null;
            try {
                cls = Utils.loadClass(cmpSJClass[i].getClassName());
            }
            catch (ClassNotFoundException e) {
                throw new WSBuildException(e);
            }

            m.put(cmpSJClass[i].getComponentName(), new JavaClassIntrospector(cls));
        }

        return m;
    }

    /**
     * Generates WSDL from webservice.
     * @throws IOException
     */
    private void generateWSDL(WebService ws) throws IOException {
        String contextURI = workingEar.getContextURI();
        if (contextURI.startsWith("/")) {
            contextURI = contextURI.substring(1);
        }

        if (!contextURI.endsWith("/")) {
            contextURI = contextURI + "/";
        }

        if (serviceURI.startsWith("/")) {
            serviceURI = serviceURI.substring(1);
        }

        // here we call on the real WSDLGen
        weblogic.webservice.tools.wsdlgen.WSDLGen wsdlGen =
            new weblogic.webservice.tools.wsdlgen.WSDLGen(wsdlStream);

        wsdlGen.setDefaultEndpoint(serverURL + contextURI + serviceURI);

        wsdlGen.visit(ws);
    }


}
