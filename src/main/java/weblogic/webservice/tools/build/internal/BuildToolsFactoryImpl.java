/*
 * Hands out the build-tool implementations of this package. Each getter builds a fresh instance,
 * so tools from one factory share no settings and each can be configured and run on its own.
 */
package weblogic.webservice.tools.build.internal;

import weblogic.webservice.tools.build.BuildToolsFactory;
import weblogic.webservice.tools.build.ClientGen;
import weblogic.webservice.tools.build.Component2Schema;
import weblogic.webservice.tools.build.Java2Schema;
import weblogic.webservice.tools.build.Schema2Java;
import weblogic.webservice.tools.build.WSDL2Java;

/**
 * Hands out the build tools of this package.
 */
public class BuildToolsFactoryImpl extends BuildToolsFactory {

  public Java2Schema getJava2Schema() {
    // A new instance per call, so settings made on one tool never leak into another.
    return new Java2SchemaImpl();
  }

  public Schema2Java getSchema2Java() {
    return new Schema2JavaImpl();
  }

  public Component2Schema getComponent2Schema() {
    return new Component2SchemaImpl();
  }

  public WSDL2Java getWSDL2Java() {
    return new WSDL2JavaImpl();
  }

  public ClientGen getClientGen() {
    return new ClientGenImpl();
  }
}
