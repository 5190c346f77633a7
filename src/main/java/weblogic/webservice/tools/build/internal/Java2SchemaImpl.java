/*
 * Maps Java classes to schema types and writes the schemas and the type mapping into one types
 * file in destDir. run must call its three steps in order because they share state.
 * setupTypeMappingBuilder creates the builder, optionally from an initial mapping stream that it
 * buffers into initTypes. doTypeMapping adds the classes the builder does not map yet and stores
 * typeMapping. writeTypeMapping wraps the generated schemas, merged with the initial ones when
 * there are any, and the mapping in an XMLSchemaAndTypeMapping element.
 */
package weblogic.webservice.tools.build.internal;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.List;

import weblogic.webservice.tools.build.BuildLogger;
import weblogic.webservice.tools.build.Java2Schema;
import weblogic.webservice.tools.build.WSBuildException;
import weblogic.xml.schema.binding.BindingConfiguration;
import weblogic.xml.schema.binding.BindingException;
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
import weblogic.xml.xmlnode.XMLNode;
import weblogic.xml.xmlnode.XMLNodeOutputStream;

/**
 * Runs Java to schema binding: the schema and the codecs of the Java
 * classes, and the type mapping.
 */
public class Java2SchemaImpl implements Java2Schema {

  /**
   * When the system property is unset, writeTypeMapping falls back to UTF-8.
   */
  private static final String charset =
    System.getProperty("weblogic.webservice.i18n.charset");

  private Class[] javaClassTypes;
  private InputStream initTypeMapping;
  private File destDir;
  /**
   * Filled in by validateParameters.
   */
  private String typeFileName; // default: types.xml
  private String packageName;
  private String packageBase;
  private String encoding;
  private boolean keepGenerated = true;
  private String compiler;
  private String compilerClasspath;
  private BuildLogger logger;

  /**
   * Created by setupTypeMappingBuilder, then read by doTypeMapping and writeTypeMapping.
   */
  private TypeMappingBuilder builder;
  private TypeMapping typeMapping;
  /**
   * Non-null only when an initial mapping was given. It is reset to its start after the builder
   * reads it, so writeTypeMapping can read the initial schemas a second time for the merge.
   */
  private BufferedXMLInputStream initTypes;

  //----- Public Interface
  /**
   * Sets the Java classes to map.
   */
  public void setJavaClassTypes(Class[] javaClassTypes) {
    this.javaClassTypes = javaClassTypes;
  }

  /**
   * Sets the destination directory.
   */
  public void setDestDir(File destDir) {
    this.destDir = destDir;
  }

  /**
   * Sets the package of the generated codecs.
   */
  public void setPackageName(String packageName) {
    this.packageName = packageName;
  }

  /**
   * Sets the package base of the generated codecs.
   */
  public void setPackageBase(String packageBase) {
    this.packageBase = packageBase;
  }

  /**
   * Sets the encoding, "soap" (the default) or "literal": soap encoded
   * arrays or not.
   */
  public void setEncoding(String encoding) {
    this.encoding = encoding;
  }

  /**
   * Sets whether to keep the generated java files.
   */
  public void setKeepGenerated(boolean keepGenerated) {
    this.keepGenerated = keepGenerated;
  }

  /**
   * Sets the compiler used for compiling the generated java classes.
   */
  public void setCompiler(String compiler) {
    this.compiler = compiler;
  }

  public void setLogger(BuildLogger logger) {
    this.logger = logger;
  }

  public void setInitTypeMapping(InputStream initTypeMapping) {
    this.initTypeMapping = initTypeMapping;
  }

  //----- User interface
  /**
   * Maps the classes to schema types and writes the type mapping.
   */
  public boolean run() throws WSBuildException {
    // Fills in defaults and creates destDir before any mapping work.
    validateParameters();

    try {
      setupTypeMappingBuilder();
      doTypeMapping();
      writeTypeMapping();
    } catch (IOException ioe) {
      throw new WSBuildException(ioe);
    }

    return true;
  }

  //----- Internal
  private void validateParameters() {
    if (logger==null) {
      this.logger = new DefaultBuildLogger();
    }

    if (typeFileName==null) {
      typeFileName = Schema2JavaImpl.DEFAULT_TYPEFILENAME;
    }

    if (javaClassTypes==null) {
      throw new weblogic.utils.AssertionError("javaClassTypes can't be null");
    }

    if (destDir==null) {
      throw new weblogic.utils.AssertionError("destDir can't be null");
    }
    // A missing destDir is created; an existing plain file throws an AssertionError.
    if (destDir.exists()) {
      if (destDir.isFile()) {
        throw new weblogic.utils.AssertionError("destDir can't be a file.");
      }
    } else {
      destDir.mkdirs();
    }

    // compilerClasspath has no setter here, so it always comes from Utils at this point.
    if (compilerClasspath==null) {
      compilerClasspath = Utils.getCompilerClasspath();
    }

    logger.logVerbose("Finished Java2Schema parameter validation");
  }

  private void setupTypeMappingBuilder() throws IOException {
    TypeMappingBuilderFactory factory = TypeMappingBuilderFactory.newInstance();

    if (initTypeMapping==null) {
      builder = factory.createTypeMappingBuilder();
    } else {
      logger.logVerbose("Reading initial type mapping ...");
      XMLInputStreamFactory inputFactory = XMLInputStreamFactory.newInstance();
      initTypes = inputFactory.newBufferedInputStream(
        inputFactory.newInputStream(initTypeMapping));
      // Marks the start before the builder reads the stream and resets to it afterwards, so the
      // same events can be read again during the merge.
      initTypes.mark();
      builder = factory.createTypeMappingBuilder(initTypes);
      initTypes.reset();
    }

    BindingConfiguration bindingConfiguration = builder.getBindingConfiguration();
    bindingConfiguration.setBeanOutputDirectory(destDir.getAbsolutePath());
    bindingConfiguration.setAutoCreateSerials(true); // always true
    bindingConfiguration.setKeepGenerated(keepGenerated);
    bindingConfiguration.setCompiler(compiler);
    // Appending destDir lets the generated codecs compile against classes already there.
    bindingConfiguration.setCompilerClasspath(compilerClasspath + File.pathSeparator + destDir.getAbsolutePath());
    if (packageBase!=null) {
      bindingConfiguration.setPackageBase(packageBase);
    }
    if (packageName!=null) {
      bindingConfiguration.setFixedPackage(packageName);
    }
    // Any other value, null included, leaves the array style as the builder set it.
    if ("soap".equalsIgnoreCase(encoding)) {
      bindingConfiguration.setUseSoapStyleArrays(true);
    } else if ("literal".equalsIgnoreCase(encoding)) {
      bindingConfiguration.setUseSoapStyleArrays(false);
    }
  }

  private void doTypeMapping() throws IOException, WSBuildException {
    // make the destination directory visible to the binding
    ClassLoader loader = Utils.addClasspath(new File[] { destDir });

    try {
      // the classes that the (initial) mapping holds already are left alone
      TypeMapping mapping = builder.getTypeMapping();
      List classes = new ArrayList();
      for (int i=0; i<javaClassTypes.length; i++) {
        // Skips classes that are already mapped, including those from the initial mapping; for
        // example, with Address already mapped, only Order of [Address, Order] is added.
        if (mapping.getXMLNameFromClass(javaClassTypes[i])==null) {
          classes.add(javaClassTypes[i]);
        } else {
          logger.logVerbose(javaClassTypes[i].getName() + " is mapped already");
        }
      }

      logger.logVerbose("Mapping classes " + classes);
      // addMapping is called only when there are new classes.
      if (!classes.isEmpty()) {
        builder.addMapping((Class[]) classes.toArray(new Class[classes.size()]));
      }

      typeMapping = builder.getTypeMapping();
    } catch (BindingException be) {
      throw new WSBuildException("Failed to do type mapping", be);
    } finally {
      // Done in finally so the loader is handed back even when mapping fails.
      Utils.setClassLoader(loader);
    }
  }

  private void writeTypeMapping() throws WSBuildException {
    FileOutputStream out = null;
    try {
      // One encoding serves both the XML declaration and the byte conversion, so the two always
      // agree.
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

      // Without an initial mapping, the generated schemas are written directly.
      if (initTypes==null) {
        builder.writeGeneratedSchemas(xout);
      } else {
        // merge initial with generated
        XMLNode node = new XMLNode();
        // Otherwise the generated schemas are first captured in a node and then merged with the
        // initial ones. initTypes is read from its reset start.
        XMLNodeOutputStream nout = new XMLNodeOutputStream(node);

        builder.writeGeneratedSchemas(nout);
        nout.flush();

        XMLInputStream[] streams = new XMLInputStream[] {
          node.stream(), initTypes};
        MergeSchemas.merge(xout, streams);
      }

      // write typemapping
      typeMapping.writeXML(xout);
      // xout buffers over the same out stream, so it must be flushed before the closing tag is
      // written straight to out. Otherwise the tag could land before the schema text.
      xout.flush();

      // end of top element
      out.write("\n</XMLSchemaAndTypeMapping>".getBytes(encoding));
      // The finally block closes the stream again on every path, and its error is ignored.
      out.close();
    } catch (XSDException xe ) {
      throw new WSBuildException("Failed to write out schema/typemapping", xe);
    } catch (BindingException be) {
      throw new WSBuildException("Failed to write out schema/typemapping", be);
    } catch (IOException ioe) {
      throw new WSBuildException("Failed to write out schema/typemapping", ioe);
    } finally {
      try {
        if (out!=null) out.close();
      } catch (IOException ioe2) {
      }
    }
  }

} // end of Java2SchemaImpl
