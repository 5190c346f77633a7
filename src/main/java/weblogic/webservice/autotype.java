/*
 * Parses command-line options and runs one of four generators: Java classes to schema, service
 * components to schema, schema to Java, or WSDL to Java. validateOptions calls pullOptions to copy
 * the options registered in prepare into fields, then checks their combinations. runBody picks a
 * single do* method from whichever source option is set. Each do* method gets its generator from
 * BuildToolsFactory, passes in the shared fields, and runs it. Any type-mapping or schema stream
 * opened along the way is kept in a field so that runBody's finally block can close it.
 */
package weblogic.webservice;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.HashSet;

import weblogic.utils.StringUtils;
import weblogic.utils.compiler.Tool;
import weblogic.utils.compiler.ToolFailureException;
import weblogic.webservice.tools.build.BuildToolsFactory;
import weblogic.webservice.tools.build.Component2Schema;
import weblogic.webservice.tools.build.Java2Schema;
import weblogic.webservice.tools.build.Schema2Java;
import weblogic.webservice.tools.build.WSBuildException;
import weblogic.webservice.tools.build.WSDL2Java;
import weblogic.webservice.tools.cmdline.CmdLineLogger;
import weblogic.webservice.tools.cmdline.Utils;

/**
 * A command-line tool for generating XML Schema from Java classes
 * or generating a Java representation of an XML Schema.
 */
public class autotype extends Tool {
    /**
     * Separator for the javaTypes and javaComponents class lists that loadClasses splits.
     */
    private static final String LIST_DELIM = ",";
    private File destDir;
    private String schemaFile;
    private String wsdlURI;
    private String javaTypes;
    private String javaComponents;
    private File typeMappingFile;
    private String targetNSURI;
    private String packageBase;
    private String packageName;
    private String encoding;

    /**
     * Default used only until pullOptions overwrites it with the same default, true, when the
     * option is absent.
     */
    private boolean keepGenerated = true; // by default save them java source
    private boolean generatePublicFields = false;
    private boolean jaxRPCWrappedArrayStyle = false;
    private boolean codecAsFinal = true;

    /**
     * Filled by loadClasses, then read by doJava2Schema or doComponent2Schema as the generator
     * input.
     */
    private Class[] javaClasses;
    /**
     * Opened by a do* method and closed in runBody's finally block, so it is a field rather than a
     * local.
     */
    private FileInputStream typeMappingStream;
    private InputStream schemaFileStream;
    private String compiler;

    public autotype(String[] args) {
        super(args);
    }

    /**
     * Every option named here is read back through opts in pullOptions or a do* method, and "d" is
     * an alias for destDir.
     */
    public void prepare() {
        opts.addFlag("verbose", "Enable verbose output");
        opts.addOption("destDir", "dir", "Pathname of the output directory into which the " +
                "generated serializers/deserializers will be put. (required)");
        opts.addAlias("d", "destDir");
        opts.addOption("schemaFile", "uri", "Full path Name or URI of a file that contains " +
                "the XML Schema representation of your non-built-in data types.");
        opts.addOption("wsdl", "uri", "Full path name or URI of the WSDL that contains the XML " +
                "Schema description of your non-built-in data type.");
        opts.addOption("javaTypes", "classname", "Comma-separated list of Java class names that " +
                "represent your non-built-in data types. The Java classes must be compiled and in your CLASSPATH.");
        opts.addOption("javaComponents", "classname", "Comma-separated list of Java class names " +
                "that implement the Web Service operation. The Java classes must be compiled and in your " +
                "CLASSPATH. The autotype Ant task introspects the Java classes to automatically generate the " +
                "components for all non-built-in data types it finds.");
        opts.addOption("packageName", "name", "The full package name of the generated Java class " +
                "for any non-built-in data types used as a return value or parameter in a Web service. If " +
                "you specify this option, you cannot also specify packageBase.");
        opts.addOption("packageBase", "name", "The base package name of the generated Java class " +
                "for any non-built-in data types used as a return value or parameter in a Web service. This " +
                "means that each generated Java class will be part of the same package name, but it can be " +
                "under differnt subpackages. If you specify this attribute, you cannot also specify packageName.");
        opts.addOption("encoding","name","\"soap\" or \"literal\"");
        opts.addOption("generatePublicFields", "true/false", "If \"true\", the data types generated " +
                "by autotype will contain public fields instead of getters and setters for the bean " +
                "attributes. Default is \"false\".");
        opts.addOption("typeMappingFile", "pathname", "A file of initial type mappings to use in " +
                "generating the serializers/deserializers.");
        opts.addOption("keepGenerated", "true/false", "If \"true\", the generated " +
                "serializers/deserializers source file will be saved in the same place as their class file. " +
                "Default is \"true\".");
        opts.addOption("jaxRPCWrappedArrayStyle", "true/false", "If \"true\", Turns off the .NET style " +
                "array complexTypes. Default is \"false\".");
        opts.addOption("codecAsFinal", "true/false", "If \"true\", Generated codec is final class " +
                "unless it is a parent. Default is \"true\".");

        setShowStackTrace(true);
        opts.setUsageHeader("This utility does type mapping between java and XML schema.");
    }

    /**
     * Returns with nothing generated when validation fails, because validateOptions has already
     * printed the reason.
     */
    public void runBody() throws Exception {

        // validate and extract the options
        if (!validateOptions())
            return;

        try {

            // Checks run in a fixed order: javaComponents, then wsdl, then javaTypes, then
            // schemaFile. Each branch repeats the exclusivity check, so passing both
            // javaComponents and javaTypes prints the error and returns before any generator runs.
            if (javaComponents != null) {
                if (wsdlURI != null || javaTypes != null || schemaFile != null) {
                    System.err.println("One and only one of javaTypes, "+
                            "javaComponents, schemaFile and wsdlURI options must be set");
                    return;
                }
                doComponent2Schema();
            }
            else if (wsdlURI != null) {
                if (javaComponents != null || javaTypes != null || schemaFile != null) {
                    System.err.println("One and only one of javaTypes, "+
                            "javaComponents, schemaFile and wsdlURI options must be set");
                    return;
                }
                doWSDL2Java();
            }
            else if (javaTypes != null) {
                if (wsdlURI != null || javaComponents != null || schemaFile != null) {
                    System.err.println("One and only one of javaTypes, "+
                            "javaComponents, schemaFile and wsdlURI options must be set");
                    return;
                }
                doJava2Schema();
            }
            else {
                if (wsdlURI != null || javaTypes != null || javaComponents != null) {
                    System.err.println("One and only one of javaTypes, "+
                            "javaComponents, schemaFile and wsdlURI options must be set");
                }
                doSchema2Java();
            }
        }
        catch (java.io.IOException ex) {
            ex.printStackTrace(System.out);
            throw new ToolFailureException("autotype failed: " + ex.getMessage());
        }
        catch (WSBuildException ex) {
            if (ex.getNested() != null) {
                ex.getNested().printStackTrace(System.out);
            }
            else {
                System.err.println(ex.getMessage());
            }
            throw new ToolFailureException("autotype failed: " + ex.getMessage());
        } finally {
            // Closes whichever streams the chosen do* method opened, whether it succeeded or
            // threw. A failed close is swallowed so that it cannot hide the original outcome.
            try {
                if (schemaFileStream != null) {
                    schemaFileStream.close();
                }
                if (typeMappingStream != null) {
                    typeMappingStream.close();
                }
            } catch (IOException e) {
                // ignore
            }
        }
    }

    /**
     * Returns false after printing a message for each rejected case. Only the missing-class case
     * in loadClasses later throws ToolFailureException.
     */
    private boolean validateOptions() throws ToolFailureException {

        // Rejects positional arguments, and also a call that has no options at all, by showing the
        // usage text.
        if (opts.args().length != 0 || !opts.hasOptions()) {
            opts.usageError("weblogic.webservice.autotype");
            return false;
        }
        // Must come before every check below, because those checks read the fields that
        // pullOptions fills.
        pullOptions();
        if (destDir == null) {
            System.err.println("The destDir attribute must be set");
            return false;
        }
        // An existing directory is reused and a missing one is created with its parents. An
        // existing plain file is rejected.
        if (destDir.exists()) {
            if (destDir.isFile()) {
                System.err.println("destDir can't be a file.");
                return false;
            }
        }
        else
            destDir.mkdirs();

        if (schemaFile==null && javaTypes==null && javaComponents==null && wsdlURI==null) {
            System.err.println("One and only one of javaTypes, javaComponents, "+
                    "schemaFile and wsdlURI options must be set");
            return false;
        }

        if (packageName!=null && packageBase!=null) {
            System.err.println("Can't specify both packageName and packageBase.");
            return false;
        }

        // The comparison ignores case, so "SOAP" or "Literal" passes and "rpc" is rejected.
        // Encoding is only accepted with the two class-based modes, which are the only generators
        // given setEncoding.
        if (encoding !=null) {
            if (javaTypes==null && javaComponents==null) {
                System.err.println("Encoding can only be specifed with javaTypes or javaComponents.");
                return false;
            }
            if (!"soap".equalsIgnoreCase(encoding) && !"literal".equalsIgnoreCase(encoding)) {
                System.err.println("Encoding can only be \"soap\" or \"literal\".");
                return false;
            }
        }

        if (typeMappingFile!=null && !typeMappingFile.exists()) {
            System.err.println("typeMappingFile "+
                    typeMappingFile.getAbsolutePath() +" doesn't exits!. Ignored");
            typeMappingFile = null;
            return false;
        }

        return true;
    }

    /**
     * Options without a value leave their fields null. Boolean options fall back to the defaults
     * stated in the help text, for example keepGenerated true and generatePublicFields false.
     */
    private void pullOptions() {
        if (opts.getOption("destDir")!=null)
            destDir = new File(opts.getOption("destDir"));

        if (opts.getOption("schemaFile")!=null)
            schemaFile = opts.getOption("schemaFile");

        wsdlURI = opts.getOption("wsdl");
        javaTypes = opts.getOption("javaTypes");
        javaComponents = opts.getOption("javaComponents");

        if (opts.getOption("typeMappingFile")!=null)
            typeMappingFile = new File(opts.getOption("typeMappingFile"));

        targetNSURI = opts.getOption("targetNSURI");
        packageBase = opts.getOption("packageBase");
        packageName = opts.getOption("packageName");
        encoding = opts.getOption("encoding");

        keepGenerated = opts.getBooleanOption("keepGenerated",true);
        jaxRPCWrappedArrayStyle = opts.getBooleanOption("jaxRPCWrappedArrayStyle", false);
        codecAsFinal = opts.getBooleanOption("codecAsFinal", true);


        generatePublicFields =
                opts.getBooleanOption("generatePublicFields", false);
    }

    /**
     * loadClasses must run first because it fills javaClasses, and it throws when no class loads,
     * so the generator is never built with an empty array.
     */
    private void doJava2Schema() throws IOException, ToolFailureException, WSBuildException {
        loadClasses(javaTypes);
        // do generation
        BuildToolsFactory btf = BuildToolsFactory.getInstance();
        Java2Schema j2s = btf.getJava2Schema();
        j2s.setJavaClassTypes(javaClasses);
        j2s.setDestDir(destDir);
        j2s.setPackageName(packageName);
        j2s.setPackageBase(packageBase);
        j2s.setEncoding(encoding);
        j2s.setKeepGenerated(keepGenerated);
        j2s.setCompiler(compiler);

        CmdLineLogger log = new CmdLineLogger();
        // verbose is a flag, so a non-null value means it was given on the command line.
        if (opts.getOption("verbose") != null) {
            log.setVerbose(true);
        }
        j2s.setLogger(log);

        // The file's existence was checked in validateOptions. The stream stays open through
        // j2s.run() and is closed by runBody.
        if (typeMappingFile!=null) {
            typeMappingStream = new FileInputStream(typeMappingFile);
            j2s.setInitTypeMapping(typeMappingStream);
        }

        j2s.run();
    }

    /**
     * Reads the schema from schemaFile, which validateOptions guarantees is set on this path.
     */
    private void doSchema2Java() throws IOException, WSBuildException {
        BuildToolsFactory btf = BuildToolsFactory.getInstance();
        Schema2Java s2j = btf.getSchema2Java();

        // Utils.getResourceURL converts the path or URI into a URL string. The same string is
        // opened as a stream, and both the stream and the string are passed to the generator.
        String url = Utils.getResourceURL(schemaFile);
        schemaFileStream =
                new java.net.URL(url).
                        openStream();
        s2j.setSchemaStream(schemaFileStream);
        s2j.setSchemaURL(url);
        s2j.setDestDir(destDir);
        s2j.setPackageName(packageName);
        s2j.setPackageBase(packageBase);
        s2j.setKeepGenerated(keepGenerated);
        s2j.setGeneratePublicFields(generatePublicFields);
        s2j.setCompiler(compiler);

        CmdLineLogger log = new CmdLineLogger();
        if (opts.getOption("verbose") != null) {
            log.setVerbose(true);
        }
        s2j.setLogger(log);

        if (typeMappingFile!=null) {
            typeMappingStream = new FileInputStream(typeMappingFile);
            s2j.setInitTypeMapping(typeMappingStream);
        }

        s2j.run();
    }

    /**
     * Same flow as doJava2Schema, but the loaded classes are passed as components to introspect,
     * not as the data types themselves.
     */
    private void doComponent2Schema() throws IOException, ToolFailureException, WSBuildException {
        loadClasses(javaComponents);

        BuildToolsFactory btf = BuildToolsFactory.getInstance();
        Component2Schema c2s = btf.getComponent2Schema();

        c2s.setComponents(javaClasses);
        c2s.setDestDir(destDir);
        c2s.setPackageName(packageName);
        c2s.setPackageBase(packageBase);
        c2s.setEncoding(encoding);
        c2s.setKeepGenerated(keepGenerated);
        c2s.setCompiler(compiler);

        CmdLineLogger log = new CmdLineLogger();
        if (opts.getOption("verbose") != null) {
            log.setVerbose(true);
        }
        c2s.setLogger(log);

        if (typeMappingFile!=null) {
            typeMappingStream = new FileInputStream(typeMappingFile);
            c2s.setInitTypeMapping(typeMappingStream);
        }

        c2s.run();
    }


    /**
     * Unlike the other modes, this path passes the WSDL location as a URL string and opens no
     * stream itself. It is also the only mode that forwards jaxRPCWrappedArrayStyle and
     * codecAsFinal.
     */
    private void doWSDL2Java() throws IOException, WSBuildException {
        BuildToolsFactory btf = BuildToolsFactory.getInstance();
        WSDL2Java w2j = btf.getWSDL2Java();

        w2j.setWsdlUrl(Utils.getResourceURL(wsdlURI));
        w2j.setDestDir(destDir);
        w2j.setPackageName(packageName);
        w2j.setPackageBase(packageBase);
        w2j.setKeepGenerated(keepGenerated);
        w2j.setGeneratePublicFields(generatePublicFields);
        w2j.setCompiler(compiler);

        CmdLineLogger log = new CmdLineLogger();
        if (opts.getOption("verbose") != null) {
            log.setVerbose(true);
        }
        w2j.setLogger(log);

        if (typeMappingFile!=null) {
            typeMappingStream = new FileInputStream(typeMappingFile);
            w2j.setInitTypeMapping(typeMappingStream);
        }
        
        w2j.setJaxRPCWrappedArrayStyle(jaxRPCWrappedArrayStyle);
        
        w2j.setCodecAsFinal(codecAsFinal);

        w2j.run();
    }

    /**
     * Turns a comma-separated list into an array of loaded classes. For example, " a.B , c.D,a.B"
     * is trimmed to a.B, c.D, a.B, and the HashSet collapses this to two classes. The resulting
     * array follows HashSet iteration order, not the input order.
     */
    private void loadClasses(String classList) throws ToolFailureException {
        // parse the list
        String[] classNames = StringUtils.splitCompletely(classList, LIST_DELIM);

        for (int i=0; i<classNames.length; ++i) {
            classNames[i] = classNames[i].trim();
        }

        HashSet classSet = new HashSet();

        // Try to load the classes
        for (int i=0; i<classNames.length; ++i) {

            try {
                Class c = Utils.loadClass(classNames[i]);
                classSet.add(c);
            }
            catch (ClassNotFoundException ex) {
                System.err.println("Can't load class "+ classNames[i] +"! Ignored.");
            }
        }

        // Fails only when every name failed to load, and that ends the run through runBody's
        // caller.
        if (classSet.isEmpty()) {
            throw new ToolFailureException("No input class can be loaded!");
        }

        javaClasses = new Class[classSet.size()];
        javaClasses = (Class[])classSet.toArray(javaClasses);

    }

    /**
     * Builds the tool from the raw arguments and starts it with the run method inherited from
     * Tool.
     */
    public static void main(String[] args) throws Exception {
        new autotype(args).run();
    }

}
