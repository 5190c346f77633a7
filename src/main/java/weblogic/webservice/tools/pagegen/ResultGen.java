package weblogic.webservice.tools.pagegen;

import java.util.Map;

/**
 * The base of the page that shows the result of an invocation: the
 * output values, or the fault, and both SOAP envelopes.
 */
public abstract class ResultGen extends PageGen {

  protected boolean isFault;

  /** the values by part name, or the fault's */
  protected Map results;

  protected String requestEnvelope;

  protected String responseEnvelope;
}
