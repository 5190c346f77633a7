package weblogic.webservice;

/**
 * The chain of JAX-RPC handlers that a service runs on the messages it
 * receives and sends.
 */
public interface HandlerChain extends javax.xml.rpc.handler.HandlerChain {
}
