package weblogic.webservice.tools.stubgen;

import java.io.IOException;

import weblogic.webservice.tools.build.WSBuildException;

/**
 * The base of the template of a fault's exception: the exception is
 * named after the fault message and carries the message's part as a
 * property.
 */
public abstract class ExceptionGen extends StubGen {

  protected String messageName;
  protected Class partType;
  protected String partName;

  /**
   * Writes &lt;messageName&gt;.java.
   */
  public void visit(String messageName, Class partType, String partName)
    throws IOException, WSBuildException
  {
    this.messageName = messageName;
    this.partType = partType;
    this.partName = partName;
    write();
  }

  protected String getClassName() {
    return messageName;
  }
}
