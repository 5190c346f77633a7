/*
 * Tests WSServerService against the ServerMBean from ManagementService runtime access, whose
 * reliable delivery policy names a JMS server. The tests expect start to create a
 * store-and-forward agent and a duplicate-elimination agent named after the policy, and to
 * register the service as a deployment handler. stop must stop both agents and drop them from
 * lookup. A policy without a JMS server makes start fail, and a second start keeps the same agents
 * with one registration.
 */
package weblogic.webservice;

import static org.junit.Assert.*;

import java.util.Collections;
import java.util.Properties;

import org.junit.After;
import org.junit.Test;

import weblogic.management.configuration.ServerMBean;
import weblogic.management.configuration.WSReliableDeliveryPolicyMBean;
import weblogic.management.internal.DeploymentHandlerHome;
import weblogic.management.provider.ManagementService;
import weblogic.server.ServiceFailureException;
import weblogic.webservice.saf.WSAgent;
import weblogic.webservice.saf.WSDupsEliminationAgent;
import weblogic.webservice.saf.WSSAFAgent;

public class WSServerServiceTest {

    /**
     * JUnit creates a new instance for each test, so each test saves its own copy of the system
     * properties; tearDown restores it and clears the policy on the shared server bean.
     */
    private final Properties saved = (Properties) System.getProperties().clone();
    private final ServerMBean server = ManagementService.getRuntimeAccess(null).getServer();

    @After
    public void tearDown() {
        // start() sets factory properties naming classes that other tests must not pick up
        System.setProperties(saved);
        server.setReliableDeliveryPolicy(null);
    }

    private WSServerService serviceWith(String jmsServer) throws Exception {
        WSReliableDeliveryPolicyMBean rd = new WSReliableDeliveryPolicyMBean();
        rd.setName("RD");
        rd.setJMSServer(jmsServer);
        // The policy name RD is the prefix of the agent names looked up below.
        server.setReliableDeliveryPolicy(rd);
        return new WSServerService();
    }

    @Test
    public void startCreatesAgentsAndStopClosesThem() throws Exception {
        WSServerService service = serviceWith("JMSServer-1");
        service.start();
        WSAgent saf = service.findSAF("RD-SAFAgent");
        WSAgent dups = service.findSAF("RD-DupsEliminationAgent");
        assertTrue(saf instanceof WSSAFAgent && saf.isStarted());
        assertTrue(dups instanceof WSDupsEliminationAgent && dups.isStarted());
        assertEquals("JMSServer-1", saf.getJMSServer());
        assertTrue(DeploymentHandlerHome.getDeploymentHandlers().contains(service));

        service.stop();
        assertFalse(saf.isStarted() || dups.isStarted());
        assertNull(service.findSAF("RD-SAFAgent"));
    }

    @Test
    public void policyWithoutJMSServerFails() throws Exception {
        WSServerService service = serviceWith(null);
        try {
            service.start();
            fail("started without a JMS server");
        } catch (ServiceFailureException e) {
            // indexOf greater than 0 requires the phrase to appear after the start of the message.
            assertTrue(e.getMessage().indexOf("no JMS server") > 0);
        }
        // A failed start leaves no agent to be found.
        assertNull(service.findSAF("RD-SAFAgent"));
    }

    @Test
    public void secondStartChangesNothing() throws Exception {
        WSServerService service = serviceWith("JMSServer-1");
        service.start();
        WSAgent saf = service.findSAF("RD-SAFAgent");
        service.start();
        assertSame(saf, service.findSAF("RD-SAFAgent"));
        assertTrue(saf.isStarted());
        // frequency counts the service in the handler list and must find it once after two starts.
        assertEquals(1, Collections.frequency(DeploymentHandlerHome.getDeploymentHandlers(), service));
    }
}
