package weblogic.webservice.tools.pagegen;

import weblogic.webservice.Operation;

/**
 * The base of the page that shows a form to invoke one operation.
 */
public abstract class OperationGen extends PageGen {

  protected Operation operation;

  /** the sample values of the input parts */
  protected Sample sample;
}
