package weblogic.webservice.context;

/**
 * The context that the calls to a web service share.
 */
public class WebServiceContext {
}
