/*
 * Builds WebService instances, either empty with a given namespace and name or filled from a WSDL
 * source by WSDLParser. A .NET-style parsing flag is taken from a system property and can be
 * overridden per factory.
 */
package weblogic.webservice;

import java.io.IOException;

import javax.xml.rpc.encoding.TypeMappingRegistry;

import weblogic.webservice.core.DefaultWebService;
import weblogic.webservice.wsdl.WSDLParser;

/**
 * This is the factory used to create a WebService, either empty or
 * from a WSDL document.
 **/
public class WebServiceFactory {

    /**
     * Whether WSDL is parsed as .NET style WSDL; defaults to the
     * weblogic.webservice.client.dotNetStyleWSDL system property.
     */
    private boolean dotNetStyleWSDL;

    protected WebServiceFactory() {
        // Boolean.getBoolean is true only when the property exists and equals "true", ignoring
        // case.
        this.dotNetStyleWSDL = Boolean.getBoolean("weblogic.webservice.client.dotNetStyleWSDL");
    }

    public static WebServiceFactory newInstance() {
        return new WebServiceFactory();
    }

    /**
     * Affects only createFromWSDL calls made after it, through the parser flag.
     */
    public void setDotNetStyleWSDL(boolean dotNetStyleWSDL) {
        this.dotNetStyleWSDL = dotNetStyleWSDL;
    }

    public WebService create() {
        // Placeholder namespace and name for a service whose identity is set later or by a parser.
        return create("http://namespace.not.specified/", "unnamed");
    }

    public WebService create(String namespace, String name) {
        WebService ws = new DefaultWebService(namespace, name);
        return ws;
    }

    public WebService createFromWSDL(String s) throws IOException {
        return createFromWSDL(s, (TypeMappingRegistry)null);
    }

    public WebService createFromWSDL(String s,
                                     TypeMappingRegistry tmr) throws IOException {
        return createFromWSDL(s, (String)null, tmr);
    }

    public WebService createFromWSDL(String s, String wsname,
                                     TypeMappingRegistry tmr)
        throws IOException
    {
        // The service starts empty and the parser fills it in place. A null wsname is passed to
        // the parser unchanged.
        WebService service = create();

        if (tmr != null) {
            service.setTypeMappingRegistry(tmr);
        }

        WSDLParser parser = new WSDLParser(s);
        parser.setServiceName(wsname);
        parser.setDotNetStyleWSDL(this.dotNetStyleWSDL);
        // The parser is fully configured before visit, which fills ports and types into the
        // service.
        parser.visit(service);

        return service;
    }


}
