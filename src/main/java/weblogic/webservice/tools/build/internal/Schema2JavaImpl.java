/*
 * Turns an XML Schema stream into Java binding classes plus a type mapping, using settings
 * gathered through the setters before run is called. run checks and defaults the settings, builds
 * and configures a TypeMappingBuilder, feeds it the schema, and keeps the resulting TypeMapping,
 * which getTypeMapping exposes afterwards. When writeTypesFile is set, it then writes the
 * processed schemas and the mapping into one XML file in destDir. The builder, the buffered
 * initial mapping and the result are kept in fields, because the later steps of run read what the
 * earlier ones stored.
 */
package weblogic.webservice.tools.build.internal;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.util.Set;

import weblogic.webservice.tools.build.BuildLogger;
import weblogic.webservice.tools.build.Schema2Java;
import weblogic.webservice.tools.build.WSBuildException;
import weblogic.xml.schema.binding.BindingConfiguration;
import weblogic.xml.schema.binding.BindingException;
import weblogic.xml.schema.binding.TypeDescriptor;
import weblogic.xml.schema.binding.TypeMapping;
import weblogic.xml.schema.binding.TypeMappingBuilder;
import weblogic.xml.schema.binding.TypeMappingBuilderFactory;
import weblogic.xml.schema.model.XSDException;
import weblogic.xml.schema.model.util.MergeSchemas;
import weblogic.xml.stream.BufferedXMLInputStream;
import weblogic.xml.stream.XMLInputStream;
import weblogic.xml.stream.XMLInputStreamFactory;
import weblogic.xml.stream.XMLOutputStream;
import weblogic.xml.stream.XMLOutputStreamFactory;
import weblogic.xml.stream.XMLStreamException;
import weblogic.xml.xmlnode.XMLNode;
import weblogic.xml.xmlnode.XMLNodeOutputStream;

/**
 * Runs schema to Java binding.
 */
public class Schema2JavaImpl implements Schema2Java {

  /**
   * validateParameters puts this name into typeFileName when typeFileName is still null, so the
   * types file is written as destDir/types.xml.
   */
  public static final String DEFAULT_TYPEFILENAME = "types.xml";
  /**
   * Read once when the class loads; writeTypeMapping falls back to UTF-8 when the property is
   * unset, and uses the same name for the XML declaration and the byte encoding.
   */
  private static final String charset =
    System.getProperty("weblogic.webservice.i18n.charset");


  private InputStream ioInStream;
  private InputStream initTypeMapping; // xmlstream
  /**
   * Takes precedence over ioInStream; when only ioInStream is set, validateParameters wraps it and
   * stores the result here.
   */
  private XMLInputStream xmlInStream;
  private String schemaURL;
  private File destDir;
  private String typeFileName; // default: types.xml
  private String packageName;
  private String packageBase;
  private boolean keepGenerated = true;
  private boolean generatePublicFields = false;
  private String compiler;
  private String compilerClasspath;
  private BuildLogger logger;
  private boolean jaxRPCWrappedArrayStyle = false;
  private boolean codecAsFinal = true;

  private TypeMappingBuilder builder;
  private TypeMapping typeMapping;
  /**
   * Buffered copy of initTypeMapping that is read twice: once to seed the builder and once more to
   * merge its schemas into the types file.
   */
  private BufferedXMLInputStream initTypes;
  private boolean writeTypesFile = true;

  // type descriptors to restrict the binding to
  private Set interestedSchemas;

  //----- Public Interface
  /**
   * Sets the Schema input stream, the schema uri is optional
   */
  public void setSchemaStream(XMLInputStream xmlInStream) {
    this.xmlInStream = xmlInStream;
  }

  /**
   * Sets the Schema input stream, the schema uri is optional
   */
  public void setSchemaStream(InputStream ioInStream) {
    this.ioInStream = ioInStream;
  }

  /**
   * Sets the Schema URL.
   * This is an optional setting.
   */
  public void setSchemaURL(String schemaURL) {
    this.schemaURL = schemaURL;
  }

  /**
   * Sets the destination directory.
   */
  public void setDestDir(File destDir) {
    this.destDir = destDir;
  }

  /**
   * Sets the package name
   */
  public void setPackageName(String packageName) {
    this.packageName = packageName;
  }

  /**
   * Sets the package base
   */
  public void setPackageBase(String packageBase) {
    this.packageBase = packageBase;
  }

  public void setInitTypeMapping(InputStream initTypeMapping) {
    this.initTypeMapping = initTypeMapping;
  }

  /**
   * Sets whether to keep genrated java and class files.
   */
  public void setKeepGenerated(boolean keepGenerated) {
    this.keepGenerated = keepGenerated;
  }


  public void setGeneratePublicFields(boolean generatePublicFields)
  {
    this.generatePublicFields = generatePublicFields;
  }

  /**
   * Sets whether to compile the generated java classes.
   * This setting no longer has any effect.
   */
  public void setDoCompile(boolean doCompile) {
  }

  /**
   * Sets the compiler used for compiling the generated java classes.
   */
  public void setCompiler(String compiler) {
    this.compiler = compiler;
  }

  /**
   * Sets the classpath used for compiling the generated java classes.
   */
  public void setCompilerClasspath(String compilerClasspath) {
    this.compilerClasspath = compilerClasspath;
  }

  public void setLogger(BuildLogger logger) {
    this.logger = logger;
  }

  /**
   * Null until run has finished doTypeMapping without error.
   */
  TypeMapping getTypeMapping() {
    return typeMapping;
  }

  void setWriteTypesFile(boolean writeTypesFile) {
    this.writeTypesFile = writeTypesFile;
  }

  /**
   * Elements must be TypeDescriptor instances, because doTypeMapping copies them into a
   * TypeDescriptor array.
   */
  void setInterestedSchemas(Set interestedSchemas) {
    this.interestedSchemas = interestedSchemas;
  }


  public void setJaxRPCWrappedArrayStyle(boolean jaxRPCWrappedArrayStyle)
  {
    this.jaxRPCWrappedArrayStyle = jaxRPCWrappedArrayStyle;
  }

  public void setCodecAsFinal(boolean codecAsFinal)
  {
    this.codecAsFinal = codecAsFinal;
  }


  //----- User interface
  /**
   * Compiles the schemas into Java classes.
   */
  public boolean run() throws WSBuildException {
    // Runs first because it supplies the logger, the schema stream and the classpath that the
    // later steps use.
    validateParameters();

    boolean ret = false;
    try {
      setupTypeMappingBuilder();
      doTypeMapping();
      if (writeTypesFile) writeTypeMapping();

      // Any failure leaves by an exception, so a normal return from run always yields true.
      ret =  true;
    } catch (IOException ioe) {
      throw new WSBuildException(ioe);
    }

    return ret;
  }

  //----- Internal
  private void validateParameters() throws WSBuildException {
    // Set before any other check, since the warnings and verbose messages below need a logger.
    if (logger==null) {
      this.logger = new DefaultBuildLogger();
    }

    if (typeFileName==null) {
      typeFileName = DEFAULT_TYPEFILENAME;
    }

    // destDir is required and must be a directory; when it does not yet exist it is created,
    // parents included.
    if (destDir==null) {
      throw new weblogic.utils.AssertionError("destDir can't be null");
    }
    if (destDir.exists()) {
      if (destDir.isFile()) {
        throw new weblogic.utils.AssertionError("destDir can't be a file.");
      }
    } else {
      destDir.mkdirs();
    }

    // At least one of the two schema inputs must be set; when both are set, only xmlInStream is
    // used and a warning is logged.
    if (xmlInStream==null) {
      if (ioInStream==null) {
        throw new weblogic.utils.AssertionError("SchemaStream can't be null.");
      } else {
        try {
          xmlInStream = XMLInputStreamFactory.newInstance().
            newInputStream(ioInStream);
        } catch (XMLStreamException xse) {
          throw new WSBuildException(xse);
        }
      }
    } else {
      // xmlInStream is set
      if (ioInStream!=null) {
        logger.logWarning("Both XMLInputStream and InputStream are set for Schema2Java. InputStream parameter is ignored.");
      }
    }

    if (compilerClasspath==null) {
      // Taken from the context class loader when it is a GenericClassLoader, otherwise from the
      // system classpath.
      compilerClasspath = Utils.getCompilerClasspath();
    }

    logger.logVerbose("Finished Schema2Java parameter validation");
  }

  private void setupTypeMappingBuilder() throws WSBuildException {
    try {
      builder = createTypeMappingBuilder();

      BindingConfiguration bindingConfiguration = builder.getBindingConfiguration();
      bindingConfiguration.setBeanOutputDirectory(destDir.getAbsolutePath());
      bindingConfiguration.setAutoCreateSerials(true); // always true
      bindingConfiguration.setIncludeHolders(true); // always true
      bindingConfiguration.setKeepGenerated(keepGenerated);
      bindingConfiguration.setGeneratePublicFields(generatePublicFields);
      bindingConfiguration.setCompiler(compiler);
      // Appends destDir so that classes already generated there resolve during compilation, e.g.
      // "lib/a.jar" becomes "lib/a.jar:/abs/dest" on Unix.
      bindingConfiguration.setCompilerClasspath(compilerClasspath + File.pathSeparator + destDir.getAbsolutePath());
      // packageBase and packageName are passed on only when set, leaving the builder's own
      // defaults in place otherwise.
      if (packageBase!=null) {
        bindingConfiguration.setPackageBase(packageBase);
      }

      // packageName
      if (packageName!=null) {
        bindingConfiguration.setFixedPackage(packageName);
      }

      bindingConfiguration.setJaxRPCWrappedArrayStyle(jaxRPCWrappedArrayStyle);

      bindingConfiguration.setCodecAsFinal(codecAsFinal);
    } catch (IOException ioe) {
      throw new WSBuildException("Failed to setup type mapping",ioe);
    }
  }

  private TypeMappingBuilder createTypeMappingBuilder() throws IOException {

    TypeMappingBuilderFactory factory = TypeMappingBuilderFactory.newInstance();

    // Without an initial mapping the builder starts empty, and initTypes stays null, so
    // writeTypeMapping skips the merge.
    if (initTypeMapping==null) {
      return factory.createTypeMappingBuilder();
    } else {
      logger.logVerbose("Reading initial type mapping ...");
      XMLInputStreamFactory inputFactory = XMLInputStreamFactory.newInstance();
      initTypes = inputFactory.newBufferedInputStream(
        inputFactory.newInputStream(initTypeMapping));
      // Marks the stream before the builder reads it; the reset below rewinds it, so MergeSchemas
      // can read the same events again later instead of an exhausted stream.
      initTypes.mark();

      TypeMappingBuilder builder = factory.createTypeMappingBuilder(initTypes);
      initTypes.reset();

      return builder;
    }
  }

  /**
   * Pushes a class loader that includes destDir for the length of the binding and restores the
   * previous one in finally, even when binding fails.
   */
  private void doTypeMapping() throws IOException, WSBuildException {
    // make the destination directory visible to the binding
    ClassLoader loader = Utils.addClasspath(new File[] { destDir });

    try {
      logger.logVerbose("schemaURL " + schemaURL);

      // A null or empty set binds every type in the schema; a non-empty one limits the binding to
      // the listed descriptors.
      if ((interestedSchemas != null) && interestedSchemas.size() > 0) {
        builder.processSchemaTypes(xmlInStream, schemaURL,
          (TypeDescriptor[]) interestedSchemas.toArray(new TypeDescriptor[0]));
      } else {
        builder.processSchemas(xmlInStream, schemaURL);
      }

      typeMapping = builder.getTypeMapping();
    } catch (BindingException be) {
      throw new WSBuildException("Failed to do type mapping", be);
    } finally {
      // Utils.setClassLoader closes the pushed loader when it is a GenericClassLoader, then puts
      // the earlier context loader back.
      Utils.setClassLoader(loader);
    }
  }

  /**
   * Produces an XML declaration, then a XMLSchemaAndTypeMapping root holding the schemas followed
   * by the type mapping, mixing raw byte writes on out with XML stream writes.
   */
  private void writeTypeMapping() throws WSBuildException {
    FileOutputStream out = null;
    try {
      String encoding = charset;
      if (encoding == null) encoding = "UTF-8";

      File typesFile = new File(destDir, typeFileName);
      logger.logVerbose("Writing typemapping to file " +
        typesFile.getAbsolutePath());
      out = new FileOutputStream(typesFile);

      // xml decl
      out.write((
        "<?xml version=\"1.0\" encoding=\"" + encoding + "\"?>\n").getBytes(encoding));

      // top element
      out.write("<XMLSchemaAndTypeMapping>\n".getBytes(encoding));

      // write xsds
      XMLOutputStream xout = XMLOutputStreamFactory.newInstance().newDebugOutputStream(
        new OutputStreamWriter(out, encoding));

      if (initTypes==null) {
        // no initial
        builder.writeRegisteredSchemas(xout);
      } else {
        // merge initial with processed
        XMLNode node = new XMLNode();
        // Captures the builder's schemas in an in-memory node so they can be read back as a stream
        // and combined with the initial schemas.
        XMLNodeOutputStream nout = new XMLNodeOutputStream(node);

        builder.writeRegisteredSchemas(nout);
        nout.flush();

        XMLInputStream[] streams = new XMLInputStream[] {
          node.stream(), initTypes};
        // Merges the processed schemas with the rewound initial mapping stream into the output.
        MergeSchemas.merge(xout, streams);
      }

      // write typemapping
      typeMapping.writeXML(xout);
      // The XML stream writes through a buffering OutputStreamWriter, so it must be flushed before
      // the closing tag goes straight to out, or the tag could land ahead of buffered content.
      xout.flush();

      // end of top element
      out.write("\n</XMLSchemaAndTypeMapping>".getBytes(encoding));
      // Closing in finally as well covers the error paths; a second close of a FileOutputStream
      // has no effect.
      out.close();
    } catch (XSDException xe ) {
      throw new WSBuildException("Failed to write out schema/typemapping", xe);
    } catch (BindingException be) {
      throw new WSBuildException("Failed to write out schema/typemapping", be);
    } catch (IOException ioe) {
      throw new WSBuildException("Failed to write out schema/typemapping", ioe);
    } finally {
      try {
        // An exception from close is ignored here so that it does not replace the exception
        // already being thrown.
        if (out!=null) out.close();
      } catch (IOException ioe2) {
      }
    }
  }

} // end of Schema2JavaImpl
