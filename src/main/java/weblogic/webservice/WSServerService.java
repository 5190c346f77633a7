/*
 * Runs the server's reliable-delivery web-service agents through start, suspend and shutdown, and
 * registers itself as a deployment handler. start first initializes: it sets default XML and SOAP
 * factory properties, reads the server's reliable-delivery policy, and registers the handler. It
 * then creates a store-and-forward agent and a duplicate-elimination agent if none exist.
 * Lifecycle changes move the state field under the instance lock. Agents are closed from a copy of
 * the agents map taken under that lock. After shutdown, creating agents fails, and findSAF looks
 * up live agents by name.
 */
package weblogic.webservice;

import java.security.AccessController;
import java.util.HashMap;
import java.util.Iterator;

import weblogic.jms.common.JMSException;
import weblogic.management.DeploymentException;
import weblogic.management.ManagementException;
import weblogic.management.UndeploymentException;
import weblogic.management.configuration.DeploymentMBean;
import weblogic.management.configuration.ServerMBean;
import weblogic.management.configuration.WSReliableDeliveryPolicyMBean;
import weblogic.management.internal.DeploymentHandler;
import weblogic.management.internal.DeploymentHandlerContext;
import weblogic.management.internal.DeploymentHandlerHome;
import weblogic.management.provider.ManagementService;
import weblogic.security.acl.internal.AuthenticatedSubject;
import weblogic.security.service.PrivilegedActions;
import weblogic.server.AbstractServerService;
import weblogic.server.ServiceFailureException;
import weblogic.webservice.saf.StoreForwardException;
import weblogic.webservice.saf.WSAgent;
import weblogic.webservice.saf.WSDupsEliminationAgent;
import weblogic.webservice.saf.WSSAFAgent;

/**
 * The WebServices service.  This class is initialized and managed by
 * the server core.
 */
public final class WSServerService extends AbstractServerService implements DeploymentHandler {

    /**
     * Not read anywhere in this class; only the verbose property below sets debug.
     */
    public static final String RELIABLE_DEBUG_PROP = "weblogic.webservice.reliable.debug";
    public static final String RELIABLE_VERBOSE_PROP = "weblogic.webservice.reliable.verbose";

    // the following are the allowed states
    private static final int STATE_INITIALIZING = 0; // Initializing..., not ready
    private static final int STATE_SUSPENDING = 1; // suspending (not finished yet)
    private static final int STATE_SUSPENDED = 2; // suspended
    /**
     * The state values are only compared with ==, never combined as bit flags.
     */
    private static final int STATE_STARTED = 4;
    private static final int STATE_SHUTTING_DOWN = 8;
    private static final int STATE_CLOSED = 16;

    /**
     * Read and written only inside blocks synchronized on this instance.
     */
    private int state = STATE_INITIALIZING;


    private ServerMBean serverMBean;

    private WSReliableDeliveryPolicyMBean rdMBean;



    /**
     * Keyed by each agent's getName(), so a second agent with the same name replaces the first.
     */
    private HashMap agents; // WSAgent collection

    /**
     * Static handle returned by getWSServerService. It is set when the constructor runs, so the
     * most recently constructed instance wins.
     */
    private static WSServerService service;

    private static boolean debug = false;

    public WSServerService() throws ManagementException {
        // the earliest time for setting service is in constructor
        this.service = this;

        agents = new HashMap();

        // The OR keeps debug on once any instance has seen the property set to "true" in any case.
        debug = "true".equalsIgnoreCase(System.getProperty(RELIABLE_VERBOSE_PROP)) | debug;

    }

    /**
     * Called from start while it holds the lock. It ends in the suspended state, and start then
     * moves the state to started.
     */
    private void initialize() {

        // default the XML and SOAP factories unless already configured
        if (System.getProperty("org.xml.sax.driver") == null) {
            System.setProperty("org.xml.sax.driver",
                               "weblogic.xml.jaxp.RegistryXMLReader");
        }

        if (System.getProperty("org.xml.sax.parser") == null) {
            System.setProperty("org.xml.sax.parser",
                               "weblogic.xml.jaxp.RegistryParser");
        }

        if (System.getProperty("javax.xml.soap.MessageFactory") == null) {
            System.setProperty("javax.xml.soap.MessageFactory",
                               "weblogic.webservice.core.soap.MessageFactoryImpl");
        }

        if (System.getProperty("javax.xml.rpc.ServiceFactory") == null) {
            System.setProperty("javax.xml.rpc.ServiceFactory",
                               "weblogic.webservice.core.rpc.ServiceFactoryImpl");
        }

        // The kernel identity is fetched inside doPrivileged so the runtime MBean lookup below
        // runs with server rights.
        AuthenticatedSubject kernelId = (AuthenticatedSubject)
            AccessController.doPrivileged(PrivilegedActions.getKernelIdentityAction());
        serverMBean = ManagementService.getRuntimeAccess(kernelId).getServer();
        // May be null; createWSAgents then logs that reliable delivery is unsupported instead of
        // failing.
        rdMBean = serverMBean.getReliableDeliveryPolicy();

        DeploymentHandlerHome.addDeploymentHandler(this);

        // set to suspend mode
        synchronized (this) {
            state = STATE_SUSPENDED;
        }
    }


    /**
     * Closes the agents while suspending, then runs the full shutdown. A shutdown that already
     * finished returns at once.
     */
    public void stop()
        throws ServiceFailureException {
        suspend(false);
        shutdown();
    }

    public void halt()
        throws ServiceFailureException {
        suspend(true);
        shutdown();
    }

    public String getName() {
        return "WebServices";
    }

    public String getVersion() {
        return "JSR-173, JAX-RPC, JSR-109, WSDL, WS-Addressing, WS-Policy, JAX-B, JAX-R, UDDI, WS-Management(HP), JAXP-1.3, WS-Security";
    }


    public void start()
        throws ServiceFailureException {

        Iterator iter;

        synchronized (this) {
            // A second start is ignored, so initialize and agent creation run at most once per
            // started period.
            if (state == STATE_STARTED) return;

            initialize();
            state = STATE_STARTED;

            // The map is copied under the lock so agents can be checked and closed outside it
            // without the map being changed during iteration.
            iter = ((HashMap) agents.clone()).values().iterator();
        }

        // if there is no active WSAgent
        if (!iter.hasNext()) {
            // Runs outside the lock. A concurrent start sees the started state and returns early,
            // so the agents are not created twice.
            createWSAgents(rdMBean);
        }
        WebServiceLogger.logSAFStarted();
    }

    /**
     * forceSuspend is not read; stop and halt suspend in the same way.
     */
    private void suspend(boolean forceSuspend)
        throws ServiceFailureException {

        Iterator iter;
        synchronized (this) {
            state = STATE_SUSPENDING;

            iter = ((HashMap) agents.clone()).values().iterator();
        }

        try {
            while (iter.hasNext()) {
                WSAgent wsa = (WSAgent) iter.next();
                // An exception here ends the loop and propagates, but the finally below still sets
                // the state to suspended.
                wsa.close();
            }

        } finally {
            synchronized (this) {
                state = STATE_SUSPENDED;
            }
        }
        WebServiceLogger.logSAFSuspended();

    }

    private boolean isShutdown() {
        boolean ret;
        synchronized (this) {
            ret = state == STATE_CLOSED || state == STATE_SHUTTING_DOWN;
        }
        return ret;
    }

    private void checkShutdown()
        throws ServiceFailureException {
        if (isShutdown())
            throw new ServiceFailureException("Reliable Web Service is shutdown.");
    }

    public void shutdown()
        throws ServiceFailureException {
        try {
            Iterator iter;
            synchronized (this) {
                // Repeated shutdowns return here without closing or logging again.
                if (state == STATE_CLOSED) return;

                state = STATE_SHUTTING_DOWN;

                // get a snapshot for the Hashmap
                iter = ((HashMap) agents.clone()).values().iterator();
            }

            // close the agents outside the lock
            while (iter.hasNext()) {
                try {
                    WSAgent wsa = (WSAgent) iter.next();
                    // Every failure from one agent's close is swallowed so that all remaining
                    // agents still get closed.
                    wsa.close();
                }
                catch (Throwable t) {
                }
            }

            synchronized (this) {
                // Clearing under the lock means findSAF returns null for every agent after
                // shutdown.
                agents.clear();
            }
        }
        finally {
            // The state becomes closed even if closing or clearing threw. From then on,
            // checkShutdown makes agent creation fail.
            synchronized (this) {
                state = STATE_CLOSED;
            }
            WebServiceLogger.logSAFShutdown();
        }
    }

    /**
     * Get WSServerService instance if WSServerService is the service name of a
     * ServerService.
     *
     * @return the WSServerService instance
     */
    public static WSServerService getWSServerService()
    {
        return service;
    }

    private void createWSAgents(WSReliableDeliveryPolicyMBean rdMBean)
        throws ServiceFailureException {

        checkShutdown();

        if (rdMBean == null) {
            // A missing policy is not an error: the service starts without reliable-delivery
            // agents.
            WebServiceLogger.logRDNotSupported();
            return;
        }


        if (rdMBean.getJMSServer() == null) {
            throw new ServiceFailureException("Failed to start reliable messaging agents -- no JMS server configured");
        }

        WSAgent safag = null;
        WSAgent dupag = null;
        // Both agents are created before either is registered, so a failed creation leaves the map
        // unchanged.
        try {
            // create WSSAFAgent
            safag = WSSAFAgent.createAgent(rdMBean);
            // create Duplicate elimination WSAgent
            dupag = WSDupsEliminationAgent.createAgent(rdMBean);

            addWSAgent(safag);
            addWSAgent(dupag);
        }
        catch (Exception ee) {
            if (debug) {
                ee.printStackTrace();
                Exception le = null;
                if (ee instanceof JMSException)
                    le = ((JMSException) ee).getLinkedException();
                if (ee instanceof StoreForwardException) {
                    le = ((StoreForwardException) ee).getLinkedException();
                }
                if (le != null) {
                    System.out.println("------ linked Exception ------");
                    le.printStackTrace();
                }

            }

            WebServiceLogger.logErrorCreateSAF(ee);


            // Each agent that was created is closed on its own, with errors ignored, so that one
            // failed close cannot skip the other. The original exception is then wrapped and
            // rethrown.
            try {
                if (safag != null) safag.close();
            }
            catch (Exception e) {}
            try {
                if (dupag != null) dupag.close();
            }
            catch (Exception e) {}
            throw new ServiceFailureException("Error creating web service reliable delivery agent. ", ee);
        }
    }

    public WSReliableDeliveryPolicyMBean getReliableDeliveryPolicyMBean() {
        return rdMBean;
    }

    synchronized private void addWSAgent(WSAgent wsa)
        throws ServiceFailureException {
        agents.put(wsa.getName(), wsa);
    }

    public synchronized WSAgent findSAF(String safName) {
        return (WSAgent) agents.get(safName);
    }

    /**
     * Applies the same test as createWSAgents: it passes only when a policy exists and names a JMS
     * server.
     */
    public void verifySAFConfiguration() throws StoreForwardException {
        if (rdMBean != null && rdMBean.getJMSServer() != null)
            return;

        throw new StoreForwardException("Reliable Delivery system is misconfigured.  Make sure that WSReliableDeliveyPolicyMBean is configured and its JMS Server is set to an existing server.");
    }


    /**
     * This and the three methods below do nothing. The service takes no action at any deployment
     * stage.
     */
    public void prepareDeployment(DeploymentMBean mbean, DeploymentHandlerContext ctx)
        throws DeploymentException {
    }

    public void activateDeployment(DeploymentMBean bean, DeploymentHandlerContext ctx)
        throws DeploymentException {

    }

    public void deactivateDeployment(DeploymentMBean bean, DeploymentHandlerContext ctx)
        throws UndeploymentException {

    }

    public void unprepareDeployment(DeploymentMBean bean, DeploymentHandlerContext ctx)
        throws UndeploymentException {

    }
}
