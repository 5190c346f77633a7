/*
 * Builds a client JAR from either a WSDL document or an EAR holding a web service. pullOptions
 * fills the fields that validateOptions checks. doClientGen then sets up a ClientGen from those
 * fields, reading most other options straight from opts, and runs it. Only one of the two sources
 * may be given, and warName applies only to the EAR source. Unlike autotype, failures pass through
 * runBody as the original exceptions instead of being wrapped.
 */
package weblogic.webservice;

import java.io.File;
import java.io.IOException;

import weblogic.utils.compiler.Tool;
import weblogic.utils.compiler.ToolFailureException;
import weblogic.webservice.tools.build.BuildToolsFactory;
import weblogic.webservice.tools.build.ClientGen;
import weblogic.webservice.tools.build.WSBuildException;
import weblogic.webservice.tools.cmdline.CmdLineLogger;
import weblogic.webservice.tools.cmdline.Utils;

public class clientgen extends Tool {

    /**
     * Source EAR file or directory. Set only when the ear option is given, and it must exist.
     */
    private File ear;
    /**
     * Output jar file or exploded directory. It is required, and "d" is its alias.
     */
    private File clientJar;
    private String wsdlURI;
    private String packageName;
    /**
     * Name of the war inside the EAR. validateOptions gives it a default when an EAR is used.
     */
    private String warName;
    /**
     * Passed to ClientGen as a File and never opened here, so validateOptions does not check that
     * it exists.
     */
    private File typeMappingFile;
    private boolean useServerTypes;
    private boolean codecAsFinal = true;

    public clientgen(String[] args) {
        super(args);
    }

    /**
     * Declares every option that pullOptions or doClientGen reads through opts. Defaults stated in
     * the help text match the fallbacks given to getBooleanOption in doClientGen.
     */
    public void prepare() {
        opts.addFlag("verbose", "Enable verbose output");
        opts.addOption("clientJar", "pathname", "Pathname of the output client jar (file or exploded " +
                "jar directory) into which the client interfaces, stubs will be put. (required)");
        opts.addAlias("d", "clientJar");
        opts.addOption("wsdl", "uri", "The file path or URL for a source WSDL file containing a remote " +
                "service (required unless -ear is specified).");
        opts.addOption("ear", "pathname", "The source EAR jar file or exploded directory containing " +
                "the web services from which the client should be generated (required, unless -wsdl is specified).");
        opts.addOption("warName", "name", "The name of the web service war file in the ear. This option " +
                "is not allowed unless -ear is specified. Default is web-service.war.");
        opts.addOption("serviceName", "name", "The name of the service (either from the <web-service> " +
                "element in the DD for an EAR source, or from the <service> element in a WSDL source) for " +
                "which a client should be generated. If omitted, the client will be generated for the " +
                "first service found in WSDL or the ear DD.");
        opts.addOption("packageName", "name", "The Java package into which the client interfaces, stubs " +
                "should be placed (required).");
        opts.addOption("typePackageName", "name", "The full package name of the generated Java class " +
                "for any non-built-in data types used as a return value or parameter in a Web service. If " +
                "you specify this option, you cannot also specify typePackageBase.");
        opts.addOption("typePackageBase", "name", "The base package name of the generated Java class " +
                "for any non-built-in data types used as a return value or parameter in a Web service. This " +
                "means that each generated Java class will be part of the same package name, but it can be " +
                "under differnt subpackages. If you specify this option, you cannot also specify typePackageName.");
        opts.addOption("typeMappingFile", "pathname", "A file of initial type mappings to use in generating " +
                "the stubs. If generating a client from an ear, this will override the type mappings in " +
                "the web service deployment descriptor inside the web service war.");
        opts.addOption("useServerTypes", "true/false", "If \"true\", the client will be generated using the " +
                "same type classes that are used in the ear. This option only works if -ear is specified. " +
                "Default is \"false\".");
        opts.addOption("useLowerCaseMethodNames", "true/false", "If \"true\", method names in the generated " +
                "stubs will have a lower-case first character. Otherwise, all method names will be the " +
                "same as the operation names in the WSDL file. This option is not allowed unless " +
                "-wsdl is specified. Default is \"false\".");
        opts.addOption("usePortNameAsMethodName", "true/false", "If \"true\", operations have the name " +
                "specified by the name attribute of the <port> element in the WSDL file (where <port> is " +
                "the child element of the <service> element). If usePortNameAsMethodName is set to false " +
                "(the default value), then operations have the name specified by the name attribute of " +
                "the <portType> element in the WSDL file (where <portType> is the child element of the " +
                "<definitions> element). This option is not allowed unless -wsdl is specified. Default " +
                "is \"false\".");
        opts.addOption("generateAsyncMethods", "true/false", "If \"true\", clientgen will generate " +
                "helper methods that only used for async calls. Default is \"false\".");
        opts.addOption("generatePublicFields", "true/false", "If \"true\", the data types generated " +
                "by clientgen will contain public fields instead of getters and setters for the bean " +
                "attributes. Default is \"false\".");
        opts.addOption("onlyConvenienceMethod", "true/false", "If \"true\", clientgen will only generate " +
                "convenience methods when possible. Default is \"false\".");
        opts.addOption("saveWSDL", "true/false", "If \"true\", the WSDL of the Web service will be saved " +
                "in the generated client JAR file. It will be saved into the package directory of the client " +
                "stubs and will be named the same as the stub factory root (i.e., <serviceName>Service.wsdl). " +
                "Default is \"true\".");
        opts.addOption("autotype", "true/false", "If \"true\", clientgen will generate and include in the " +
                "client JAR file the serializer and deserializer classes for any non-built-in data types " +
                "used as parameters or return values to the Web service operations. Default is \"true\".");
        opts.addOption("keepGenerated", "true/false", "If \"true\", the generated serializers/deserializers " +
                "and client stubs source file will be saved in the same place as their class file. Default " +
                "is \"true\".");
        opts.addOption("dotNetStyleWSDL", "true/false", "If \"true\", the generated stub will have return " +
                "parameter if input part and output part have same names and parameterOrder is specified " +
                "for the operation. Default is \"false\".");
        opts.addOption("jaxRPCWrappedArrayStyle", "true/false", "If \"true\", Turns off the .NET style " +
                "array complexTypes. Default is \"false\".");
        opts.addOption("codecAsFinal", "true/false", "If \"true\", Generated codec is final class " +
                "unless it is a parent. Default is \"true\".");

        setShowStackTrace(true);
        opts.setUsageHeader("This utility generates a Web service-specific client JAR file that client " +
                "applications can use to invoke both WebLogic and non-WebLogic Web services. You can use " +
                "this utility to generate a client JAR file from the WSDL of an existing Web service (not " +
                "necessarily running on WebLogic Server) or from an EAR file that contains a WebLogic " +
                "Web service implementation.");
    }

    /**
     * Unlike autotype, nothing is wrapped: the IOException or WSBuildException is logged and
     * rethrown as it is.
     */
    public void runBody() throws Exception {

        // validate and extract the options
        if (!validateOptions())
            return;


        try {
            doClientGen();
        }
        catch (java.io.IOException ex) {
            ex.printStackTrace(System.out);
            throw ex;
        }
        catch (WSBuildException ex) {
            if (ex.getNested() != null) {
                ex.getNested().printStackTrace(System.out);
            }
            else {
                System.err.println(ex.getMessage());
            }
            throw ex;
        }
    }

    /**
     * Prints a reason and returns false on the first failed check. The checks run in a fixed
     * order, so a missing clientJar is reported before a missing packageName.
     */
    private boolean validateOptions() throws ToolFailureException {

        // Positional arguments, or no options at all, show the usage text instead of running.
        if (opts.args().length != 0 || !opts.hasOptions()) {
            opts.usageError("weblogic.webservice.clientgen");
            return false;
        }
        
        pullOptions();
        if (clientJar == null) {
            System.err.println("The clientJar option must be set");
            return false;
        }

        if (packageName == null) {
            System.err.println("The packageName option must be set");
            return false;
        }
        // Trimming before the length check means a value of only spaces, such as "  ", becomes
        // empty and is rejected.
        packageName = packageName.trim();
        if (packageName.length() == 0) {
            System.err.println("Invalid packageName option");
            return false;
        }

        // This is a warning only. The run continues, and doClientGen still passes the
        // useServerTypes value along.
        if (opts.getOption("useServerTypes") != null && wsdlURI != null) {
            System.err.println("useServerTypes option is ignored because wsdl option is set." +
                    "");
        }

        // Taken together, these two checks require exactly one source: neither one and both are
        // both rejected.
        if (ear == null && wsdlURI == null) {
            System.err.println("Either the ear or wsdl option must be set");
            return false;
        }
        if ((ear != null && wsdlURI != null))
        {
            System.err.println("One and only one of the ear and wsdl options must be set.");
            return false;
        }

        if (ear != null && !ear.exists()) {
            System.err.println("The ear file specified does not exist (" + ear.getAbsolutePath() + ")");
            return false;
        }
        // With a WSDL source, passing warName is an error. With an EAR source, an omitted warName
        // is replaced by the fixed default.
        if (ear == null) {
            if (warName != null) {
                System.err.println("WarName option can only be specified with ear option");
                return false;
            }
        }
        else {
            if (warName == null)
                warName = "web-services.war";
        }
        return true;
    }

    /**
     * Everything is collected into one ClientGen before cgen.run(). The EAR, warName and
     * serviceName are passed even when null, and the WSDL URL is set only when the wsdl option was
     * given.
     */
    private void doClientGen() throws IOException, WSBuildException {

        Object args=null;
        BuildToolsFactory btf=null;
          
        // When the j2me boolean option is true, the factory is asked for its "j2me" variant.
        // Otherwise the default factory is used.
        if(opts.getBooleanOption("j2me", false)){            
            btf =  BuildToolsFactory.getInstance("j2me");
        }else{
            btf = BuildToolsFactory.getInstance();            
        }
        
        ClientGen cgen = btf.getClientGen();

        // getResourceURL turns the given path or URI into a URL string before it is handed to the
        // generator.
        if (wsdlURI != null)
            cgen.setWsdlUrl(Utils.getResourceURL(wsdlURI));
        cgen.setEarFile(ear);
        cgen.setWarName(warName);
        cgen.setServiceName(opts.getOption("serviceName"));

        cgen.setClientJar(clientJar);

        cgen.setClientPackageName(packageName);
        // These two options are read straight from opts without the packageName-style validation,
        // so they arrive as null when omitted.
        cgen.setTypePackageName(opts.getOption("typePackageName"));
        cgen.setTypePackageBase(opts.getOption("typePackageBase"));
        cgen.setTypeMappingFile(typeMappingFile);
        // Each boolean falls back to the default stated in its help text, for example autotype and
        // saveWSDL true, and useLowerCaseMethodNames false.
        cgen.setAutotype(opts.getBooleanOption("autotype", true));
        cgen.setUseServerTypes(opts.getBooleanOption("useServerTypes", false));
        cgen.setSaveWSDL(opts.getBooleanOption("saveWSDL", true));
        cgen.setUseLowerCaseMethodNames(opts.getBooleanOption("useLowerCaseMethodNames", false));
        cgen.setUsePortNameAsMethodName(opts.getBooleanOption("usePortNameAsMethodName", false));
        cgen.setGenerateAsyncMethods(opts.getBooleanOption("generateAsyncMethods", false));
        cgen.setGeneratePublicFields(opts.getBooleanOption("generatePublicFields", false));
        cgen.setOnlyConvenienceMethod(opts.getBooleanOption("onlyConvenienceMethod", false));
        cgen.setKeepGenerated(opts.getBooleanOption("keepGenerated", true));
        cgen.setDotNetStyleWSDL(opts.getBooleanOption("dotNetStyleWSDL", false));
        cgen.setJaxRPCWrappedArrayStyle(opts.getBooleanOption("jaxRPCWrappedArrayStyle", false));
        cgen.setCodecAsFinal(opts.getBooleanOption("codecAsFinal", true));
        
        CmdLineLogger log = new CmdLineLogger();
        // verbose is a flag, so a non-null value means it was present.
        if (opts.getOption("verbose") != null) {
            log.setVerbose(true);
        }
        cgen.setLogger(log);

        cgen.run();
    }

    /**
     * Copies only the options that validateOptions inspects into fields. Options without a value
     * leave clientJar, typeMappingFile and ear null.
     */
    private void pullOptions() {
        if (opts.getOption("clientJar") != null)
            clientJar = new File(opts.getOption("clientJar"));

        wsdlURI = opts.getOption("wsdl");
        if (opts.getOption("typeMappingFile") != null)
            typeMappingFile = new File(opts.getOption("typeMappingFile"));
        if (opts.getOption("ear") != null)
            ear = new File(opts.getOption("ear"));

        packageName = opts.getOption("packageName");
        warName = opts.getOption("warName");
    }

    /**
     * Builds the tool from the raw arguments and starts it with the run method inherited from
     * Tool.
     */
    public static void main(String[] args) throws Exception {
        new clientgen(args).run();
    }

}
