package weblogic.webservice.tools.pagegen;

import javax.servlet.http.HttpServletRequest;

import weblogic.webservice.Operation;
import weblogic.webservice.Port;
import weblogic.webservice.WebService;
import weblogic.webservice.util.jspgen.JspGenBase;

/**
 * The base of the test pages of a web service: what the servlet that
 * serves the pages hands to each page before it is generated.
 */
public abstract class PageGen extends JspGenBase {

  protected WebService service;

  /** the request that the page answers */
  protected HttpServletRequest request;

  /** the operations of all ports of the service */
  protected Operation[] operations;

  protected Port[] ports;

  protected PageUtil util;
}
