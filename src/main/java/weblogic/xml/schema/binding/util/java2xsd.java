/*
 * Command-line tool that turns Java classes into XML Schema. runBody loads each argument as a
 * class, drops any that fail to load, and stops with usage if none remain. It then builds a
 * BindingConfiguration from the shared options plus the annotations flag, registers every class
 * with one XSDTypeMappingBuilder, and runs fillMappings. Only after that does writeSchemas put all
 * generated schemas into a single file. Any exception in that stage is logged and rethrown as
 * ToolFailureException.
 */
package weblogic.xml.schema.binding.util;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import weblogic.utils.compiler.ToolFailureException;
import weblogic.xml.XMLLogger;
import weblogic.xml.babel.stream.XMLDataWriter;
import weblogic.xml.babel.stream.XMLInputStreamFactoryImpl;
import weblogic.xml.babel.stream.XMLOutputStreamBase;
import weblogic.xml.babel.stream.XMLOutputStreamFactoryImpl;
import weblogic.xml.babel.stream.XMLWriter;
import weblogic.xml.schema.binding.BindingConfiguration;
import weblogic.xml.schema.binding.BindingException;
import weblogic.xml.schema.binding.TypeMappingBuilder;
import weblogic.xml.schema.binding.internal.TypeMappingBuilderBase;
import weblogic.xml.schema.binding.internal.XSDTypeMappingBuilder;
import weblogic.xml.stream.ElementFactory;
import weblogic.xml.stream.XMLEvent;
import weblogic.xml.stream.XMLName;
import weblogic.xml.stream.XMLOutputStream;
import weblogic.xml.stream.XMLStreamException;

/**
 * The main WebLogic XML Schema Binding tool.
 *
 */
public class java2xsd extends BindTool {
  private static final boolean DEBUG = false;
  private static final boolean VERBOSE = true;

  protected java2xsd(String[] args) {
    super(args);
  }

  private static final String ANNOTATIONS_OPT = "annotations";
  private static final String SCHEMA_OPT = "schema";

  /**
   * super.prepare must run first so the shared gen_serials and compiler options exist before this
   * tool adds its own.
   */
  public void prepare() {
    super.prepare();

    opts.setUsageArgs("<java class> <java class> <...>");
    // add options
    opts.addOption(SCHEMA_OPT,"file",
      "The output file which will contain all generated schemas.");
    opts.addFlag(ANNOTATIONS_OPT,"include annotations in generated schemas?");
  }

  /**
   * The setter is only called when the flag was given on the command line, so the configuration's
   * own default applies otherwise.
   */
  private void fillConfigFromOpts(BindingConfiguration config) {
    if (opts.hasOption(ANNOTATIONS_OPT))
      config.setIncludeAnnotationAttributes(opts.
          getBooleanOption(ANNOTATIONS_OPT));
  }

  public void runBody()
      throws ToolFailureException
  {
    String[] args = opts.args();

    // Make sure we have a valid java class or prospective XMLBean
    List classes = new ArrayList(args.length);
    Class clazz;
    for (int i = 0; i < args.length; i++) {
      try {
        // Class.forName resolves the name through this tool's class loader, so each argument must
        // be a fully qualified name on the tool's classpath. A failure is reported and that
        // argument is skipped, so the other classes still run.
        classes.add(Class.forName(args[i]));
      }
      catch (Exception e) {
        System.err.println("Failed to load class " + args[i] + ": " + e);
      }
    }
    if (classes.isEmpty()) {
      System.out.println("No valid classes found.");
      opts.usageAndExit(this.getClass().getName());
    }
    // get to work
    try {
      new XMLInputStreamFactoryImpl();

      BindingConfiguration config = createConfigFromOpts();
      fillConfigFromOpts(config);

      // Configuration and options are attached before any class is added, since addMapping and
      // fillMappings work from them.
      TypeMappingBuilderBase typeMappingBuilder =
          new XSDTypeMappingBuilder();
      typeMappingBuilder.setBindingConfiguration(config);
      typeMappingBuilder.setOpts(opts);

      //add the classess to the mapping builder
      for (Iterator it = classes.iterator(); it.hasNext();) {
        clazz = (Class)it.next();
        typeMappingBuilder.addMapping(clazz);
      }
      // Run the binding compiler
      typeMappingBuilder.fillMappings();

      if (!classes.isEmpty()) {
        writeSchemas(typeMappingBuilder, config);
      }
    }
    catch (Exception exc) {
      XMLLogger.logStackTrace("java2xsd exception", exc);
      throw new ToolFailureException("ERROR: " + exc);
    }

  }

  private void writeSchemas(TypeMappingBuilder tmBuilder,
                            BindingConfiguration config)
      throws IOException, XMLStreamException, BindingException {
    File defaultLocation = new File(config.getBeanOutputDirectory(),
                                    "schemas.xsd");
    // An explicit -schema value is used as a path on its own. Only the default is placed in the -d
    // directory: with -d out it becomes out/schemas.xsd.
    String val = opts.getOption(SCHEMA_OPT, defaultLocation.getPath());
    File outputFile = new File(val);
    // Refuses to overwrite an existing file and exits through the usage message instead.
    if (outputFile.exists()) {
      System.out.println("output schema file " + outputFile + " already exists!");
      opts.usageAndExit(getClass().getName());
    }

    new XMLOutputStreamFactoryImpl();
    Writer outputWriter = new FileWriter(outputFile);
    // The try/finally closes the file writer even when schema generation throws. A partly written
    // file can remain on disk in that case.
    try {
      XMLWriter writer = XMLDataWriter.getDebugWriter(outputWriter);
      XMLOutputStream output = new XMLOutputStreamBase(writer);

      XMLName rootName = ElementFactory.createXMLName("types");
      XMLEvent rootStart = ElementFactory.createStartElement(rootName);
      XMLEvent rootEnd = ElementFactory.createEndElement(rootName);

      // A single "types" root wraps every generated schema, so several schemas still form one XML
      // document with one top-level element.
      output.add(rootStart);
      tmBuilder.writeGeneratedSchemas(output);
      output.add(rootEnd);

      output.flush();
    } finally {
      outputWriter.close();
    }

    System.out.println("wrote schema to " + outputFile);
  }

  public static void main(String[] args)
      throws Exception {
    new java2xsd(args).run();
  }

}
