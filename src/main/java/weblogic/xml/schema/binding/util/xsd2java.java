/*
 * Command-line tool that reads XML Schema files and runs the binding compiler over them. runBody
 * keeps each argument that names a regular file, reports the rest, and stops with usage if none
 * remain. It builds the configuration from the shared options and attaches it and the options to
 * one XSDTypeMappingBuilder. Each file is then streamed into processSchemas under its own
 * location, and fillMappings runs once every file has been read. Any exception in that stage is
 * logged and rethrown as ToolFailureException.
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
import weblogic.xml.stream.XMLInputStreamFactory;
import weblogic.xml.stream.XMLOutputStream;
import weblogic.xml.stream.XMLStreamException;

/**
 * The main WebLogic XML Schema Binding tool.
 *
 */
public class xsd2java extends BindTool {
  private static final boolean DEBUG = false;
  private static final boolean VERBOSE = true;

  protected xsd2java(String[] args) {
    super(args);
  }

  public void prepare() {
    super.prepare();

    opts.setUsageArgs("<schema1.xsd> <schema2.xsd> <...>");
  }

  public void runBody()
      throws ToolFailureException
  {
    String[] args = opts.args();

    // make sure we have a valid schema file or prospective XMLBean
    List files = new ArrayList(args.length);
    File file;
    for (int i = 0; i < args.length; i++) {
        file = new File(args[i]);
        // isFile is false for directories and missing paths alike, so both are reported on stderr
        // and skipped without stopping the run.
        if (file.isFile() && file.exists())
          files.add(file);
        else
          System.err.println("Failed to read " + file);
    }
    if (files.isEmpty()) {
      System.out.println("No valid schema files found.");
      opts.usageAndExit(this.getClass().getName());
    }
    // get to work
    try {
      XMLInputStreamFactory streamFactory = new XMLInputStreamFactoryImpl();

      BindingConfiguration config = createConfigFromOpts();

      TypeMappingBuilderBase typeMappingBuilder =
          new XSDTypeMappingBuilder();
      typeMappingBuilder.setBindingConfiguration(config);
      typeMappingBuilder.setOpts(opts);

      //add the files to the mapping builder
      for (Iterator it = files.iterator(); it.hasNext();) {
        file = (File)it.next();
        // The location string is the file's canonical file: URL, so a relative argument such as
        // a.xsd run from /work becomes file:/work/a.xsd regardless of how it was typed.
        typeMappingBuilder.processSchemas(
            streamFactory.newInputStream(file),
            file.getCanonicalFile().toURL().toString());
      }
      // Run the binding compiler
      typeMappingBuilder.fillMappings();
    }
    catch (Exception exc) {
      XMLLogger.logStackTrace("xsd2java exception", exc);
      throw new ToolFailureException("ERROR: " + exc);
    }

  }

  /**
   * Here the schema option is a name joined onto the bean output directory, unlike java2xsd where
   * it is a full path. The builder's schemas are written straight to the stream with no wrapping
   * root element.
   */
  private void writeSchemas(TypeMappingBuilder tmBuilder,
                            BindingConfiguration config)
      throws IOException, XMLStreamException, BindingException {
    String val = opts.getOption("schema", "schemas.xsd");
    File outputFile = new File(config.getBeanOutputDirectory(), val);
    // An existing file is never overwritten; the tool exits through the usage message instead.
    if (outputFile.exists()) {
      System.out.println("output schema file " + outputFile + " already exists!");
      opts.usageAndExit(getClass().getName());
    }

    new XMLOutputStreamFactoryImpl();
    Writer outputWriter = new FileWriter(outputFile);
    XMLWriter writer = XMLDataWriter.getDebugWriter(outputWriter);
    XMLOutputStream output = new XMLOutputStreamBase(writer);

    tmBuilder.writeGeneratedSchemas(output);

    output.flush();
    outputWriter.close();

    System.out.println("wrote schema to " + outputFile);
  }

  public static void main(String[] args)
      throws Exception {
    new xsd2java(args).run();
  }

}
