/*
 * Holds the shared state and call routing of a type mapping builder, while subclasses supply the
 * type mapping and the actual mapping work in both directions. Java-side addMapping calls build a
 * default ClassContext, skip classes the type mapping already holds unless
 * overwriteExistingMappings allows them, and pass the classes to the abstract mapClass with
 * generatedSchemas as its target. XML-side calls look up the type's namespace in registeredSchemas
 * and then call mapSchemaType. For that lookup to succeed, the schema must first be registered
 * through registerSchema, processSchemas or processSchemaTypes. Wrapped types are added to the
 * generated schemas through XSDGenerator, and the two write methods output the generated and the
 * registered schemas.
 */
package weblogic.xml.schema.binding.internal;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import weblogic.utils.Debug;
import weblogic.utils.Getopt2;
import weblogic.xml.schema.binding.BindingConfiguration;
import weblogic.xml.schema.binding.BindingException;
import weblogic.xml.schema.binding.ClassContext;
import weblogic.xml.schema.binding.SchemaContext;
import weblogic.xml.schema.binding.TypeDescriptor;
import weblogic.xml.schema.binding.TypeMapping;
import weblogic.xml.schema.binding.TypeMappingBuilder;
import weblogic.xml.schema.binding.TypeMappingEntry;
import weblogic.xml.schema.binding.internal.codegen.XSDGenerator;
import weblogic.xml.schema.model.XSDException;
import weblogic.xml.schema.model.XSDSchema;
import weblogic.xml.schema.model.parser.ParserUtils;
import weblogic.xml.schema.model.parser.XSDParserFactory;
import weblogic.xml.schema.model.util.SchemaMap;
import weblogic.xml.schema.model.writer.XSDWriter;
import weblogic.xml.schema.model.writer.XSDWriterFactory;
import weblogic.xml.stream.XMLInputStream;
import weblogic.xml.stream.XMLName;
import weblogic.xml.stream.XMLOutputStream;
import weblogic.xml.stream.XMLStreamException;

/*
 * This class implements the parts common to any xsd TypeMappingBuilder:
 * schema registration, schema output and forwarding of the addMapping
 * calls to the abstract mapping methods.
 */


public abstract class TypeMappingBuilderBase implements TypeMappingBuilder {
  
  //------------------------------------------------------------ private fields

  private static final boolean DEBUG = false;
  private static final boolean VERBOSE = false || DEBUG;

  
  /**
   * The default until setBindingConfiguration replaces it. Its isAutoCreateSerials flag is passed
   * to every mapping call, and default names and new schemas are built from it.
   */
  private BindingConfiguration bindingConfig = new BindingConfigurationBase();

  /**
   * Schemas read from input; XML-side mapping finds a type only if its namespace is held here.
   */
  private SchemaMap registeredSchemas = new SchemaMap();
  /**
   * The target passed to every mapClass call and to addWrappedSchemaType; writeGeneratedSchemas
   * outputs these schemas.
   */
  private SchemaMap generatedSchemas = new SchemaMap();

  /**
   * Set by the constructor from initTypeMapping and replaceable through setTypeMapping; it is
   * consulted before mapping so that existing entries can be skipped.
   */
  private TypeMapping typeMapping = null;
  
  /**
   * Schema entries collected by the mapping calls that have not been
   * processed yet; see {@link #fillMappings}.
   */
  private List unprocessedSchemaEntries = new ArrayList();
  private List unprocessedClassEntries = new ArrayList();

  /**
   * The internal args that control its operation.
   */
  private Getopt2 opts = new Getopt2();

  //--------------------------------------------------- public methods

  public Getopt2 getOpts() {
    return opts;
  }

  public void setOpts(Getopt2 opts_) {
    this.opts = opts_;
  }

  public void setTypeMapping(TypeMapping value) {
    // Replaces the mapping used by the existence checks and by convertTypeNames; a null value
    // makes convertTypeNames throw BindingException.
    typeMapping = value;
  }

  public TypeMappingBuilderBase() {
    // initTypeMapping runs inside this constructor, before any subclass field initializer or
    // constructor body, so an override must not rely on them. A null result trips the assertion.
    typeMapping = initTypeMapping();
    Debug.assertion(typeMapping != null);
  }
  
    
  TypeMappingBuilderBase(XMLInputStream in) throws IOException {
    
    this();
    // Reads the stream into the object initTypeMapping has just created, so the loaded entries
    // land in the subclass's mapping.
    typeMapping.readXML(in);
    Debug.assertion(typeMapping != null);    
  }

  /**
   * Provide an initialization routine for the typeMapping we'll be using here.
   */
  protected abstract TypeMapping initTypeMapping();

  public boolean isEmpty()  {
    // Looks only at the type mapping's entries; registered and generated schemas do not count.
    return typeMapping.getEntries().length==0;
  }

  public void setBindingConfiguration(BindingConfiguration config) {
    this.bindingConfig = config;
  }

  public BindingConfiguration getBindingConfiguration() {
    return bindingConfig;
  }

  /**
   * This is the central routine for adding to the mapping. This first checks
   * if the class is already in the mapping. If it is not found, or
   * <code>overwriteExistingMappings</code> returns true, the class is mapped
   * into the generated schemas.
   *@param theClass the class to be bound.
   *@param  typeCtx extra context needed to disambiguate this call
   *@see #overwriteExistingMappings
   */
  public void addMapping(Class theClass, ClassContext typeCtx)
    throws BindingException {

      //see if we have a mapping already.
      if (typeMapping.get(theClass, typeCtx)==null || overwriteExistingMappings()) {
        // The context serves only the lookup: mapClass receives the class alone, with the
        // generated schemas as its target.
        mapClass(generatedSchemas,theClass, unprocessedSchemaEntries,
          bindingConfig.isAutoCreateSerials());

      }
    }


  /**
   * Build a Java package name for the namespace of the given XML name.
   *@param uri XMLName whose namespace URI is mapped.
   *@param sctx  the <code>SchemaContext</code> of the mapping.
   *@return a Java package name for the namespace URI.
   */
  protected String mapNamespaceToPackage(XMLName uri, SchemaContext sctx) {
    // Uses only the namespace URI; the context is not read here.
    return NameUtil.getPackageName(uri.getNamespaceUri());

  }

  /**
   * Given an XML type, build a good class name to use.
   *@param xmlType the XML type whose local name is used
   */
  protected String mapXMLTypeToClass(XMLName xmlType, SchemaContext ctx) {
    // Only the local name is used, so two types with the same local name in different namespaces
    // get the same class name.
    String className = NameUtil.getClassName(xmlType.getLocalName());
    return className;
  }


  /**
   * Map a single class; forwards to the array form.
   */
  protected void mapClass(SchemaMap schemas, Class theClass, List currentEntries,
    boolean automateSerial) throws BindingException {

    // Wraps the class in a one-element array, so all single-class mapping goes through the array
    // form.
    mapClass(schemas, new Class[] { theClass }, currentEntries,
      automateSerial);
  }

  /**
   * This is the central mapping method for finding and building mappings
   * from java to xml.
   */
  protected abstract void mapClass(SchemaMap schemas, Class [] theClasses,
                                   List entries, boolean automateSerial)
  throws BindingException;
  
  /**
   * Map Java classes to xml, pairing each class with the XML type name at
   * the same index.
   */
  protected abstract void mapClass(SchemaMap schemas, Class [] theClasses,
                                   XMLName [] theTypes,
                                   List entries, boolean automateSerial)
    throws BindingException ;

  /**
   * Map an XML schema type to Java.
   */
  protected abstract void mapSchemaType(
    XMLName xmlName, XSDSchema inputSchema, SchemaContext context,
    boolean automateSerial)

    throws BindingException;

  /**
   * Add an entry for mapping java class <code>theClass</code> to a
   * corresponding XML type, using the default class context.
   * Defers to {@link #addMapping(Class, ClassContext)}.
   *@param theClass  the Java <code>Class</code> to be mapped.
   *@see #createDefaultClassContext
   */
  public void addMapping(Class theClass) throws BindingException {
    // The default context carries the XML name that NameUtil derives from the class and the
    // current binding configuration, so changing the configuration first changes the name that is
    // looked up.
    ClassContext classCtx = createDefaultClassContext(theClass);
    addMapping(theClass, classCtx);
  }
  
  /**
   * Map several classes at once.
   * @param theClasses classes to pass to mapper
   */
  public void addMapping(Class [] theClasses) throws BindingException {
    // Unlike the single-class form, this makes no lookup in the type mapping, so every class is
    // passed to mapClass even when it is already mapped.
    mapClass(generatedSchemas, theClasses, unprocessedSchemaEntries,
      bindingConfig.isAutoCreateSerials());
  }

  /**
   * Map several classes at once, pairing each class with the XML name
   * at the same index.
   *@param theClasses classes to pass to mapper
   *@param theUris XML names paired in order with <code>theClasses</code>
   */
  public void addMapping(Class [] theClasses, XMLName [] theUris)
    throws BindingException {
      // This form also skips the existing-mapping check; pairing the two arrays by index is left
      // to mapClass.
      mapClass(generatedSchemas, theClasses, theUris, unprocessedSchemaEntries,
        bindingConfig.isAutoCreateSerials());
    }

  /**
   * Build the default class context for a class entering on the Java side.
   */
  protected ClassContext createDefaultClassContext(Class theClass) {
    XMLName defaultTypeSchemaName =
      NameUtil.getXMLNameFromClass(theClass,bindingConfig);
    ClassContext classCtx = new TypedClassContext(defaultTypeSchemaName);
    return classCtx;
    }

  /**
   * Build the default schema context for types coming from XSD.
   */
  protected SchemaContext createDefaultSchemaContext(XMLName theXSDType)  {
    // The context carries a Java class name that NameUtil derives from the XML name.
    String className = NameUtil.getClassNameFromXMLName(theXSDType);
    SchemaContext typeCtx = new TypedSchemaContext(className);

    return typeCtx;
  }


  //================================== XSD -side mapping methods

  /*
   * Not implemented; always throws.
   */
  public void addMapping(XMLName xmlName,XMLInputStream filename,
    SchemaContext context) throws BindingException {
      throw new BindingException("UNIMP");
    }

  /**
   * Simple matter of forwarding like the java side.
   */
  public void addMapping(XMLName theCurrentType, XMLInputStream input)
    throws BindingException {
      SchemaContext sctx  = createDefaultSchemaContext(theCurrentType);
      addMapping(theCurrentType, input, sctx);
    }

  public void addMapping(XMLName xmlName) throws BindingException {

    // Follows the same route as the Java side: the default context is built from the name, and the
    // existence check happens in addMapping(XMLName, SchemaContext).
    SchemaContext sctx  = createDefaultSchemaContext(xmlName);
    addMapping(xmlName, sctx);
  }
  
  /**
   * Map a type from the registered schemas. Existing mappings are handled
   * as in {@link #addMapping(Class, ClassContext)}.
   */
  public void addMapping(XMLName xmlName, SchemaContext context)
    throws BindingException {

      //first see if we have a mapping for this.
      if (typeMapping.get(xmlName,context)==null || overwriteExistingMappings()) {

        // Only registered schemas are searched, by the type's namespace URI, so a namespace that
        // was never registered fails here even if the generated schemas hold it.
        XSDSchema nschema = registeredSchemas.getSchema(xmlName.getNamespaceUri());
        if (nschema==null) {
          throw new BindingException("Type "+ xmlName + " not found in any registered schemas");
        }
        //map the new namespace.
        mapNamespaceToPackage(xmlName, context);

        mapSchemaType(xmlName, nschema, context,
          bindingConfig.isAutoCreateSerials());
      }
    }

  /**
   * Parse a schema from the stream into a new schema and register it, so
   * that its types can be mapped.
   * @param  schema the stream to read the schema from
   */
  public void registerSchema(XMLInputStream schema) throws BindingException {
    // A fresh schema built from the current binding configuration receives the parse, so each call
    // registers a new schema object.
    XSDSchema xschema = SchemaUtil.createNewSchema(getBindingConfiguration());
    registerSchema(xschema, schema);
  }


  /**
   * Parse a schema from the stream into <code>xschema</code> and register
   * it, so that its types can be mapped.
   */
  public void registerSchema(XSDSchema xschema, XMLInputStream schemaStream)
    throws BindingException {

      try {
        // The parse fills xschema in place; if it throws, the schema is never added to the
        // registered set.
        XSDParserFactory.newInstance().createXSDParser()
          .parseSchema(schemaStream, xschema);

        String targetNs  = xschema.getTargetNamespace();

        registeredSchemas.addSchema(xschema);

      } catch (XMLStreamException xse) {
        // Both kinds of failure become a BindingException that keeps the original exception as its
        // cause.
        throw new BindingException("stream error",  xse);
      } catch (XSDException xse) {
        throw new BindingException("invalid schema", xse);
      }
    }
  
  /**
   * Process a number of schemas that may have been created by multiple files.
   */
  public void processSchemas(XMLInputStream schemas, String systemId)
    throws BindingException {
    try {
      SchemaMap tempRegSchemas =  ParserUtils.parseMultipleSchema(schemas,
        systemId);
      
      // Every parsed schema is registered before the subclass hook runs, so lookups made during
      // addAllTypesInSchemas, for example through addMapping(XMLName, SchemaContext), can find
      // them.
      for (Iterator i = tempRegSchemas.iterator(); i.hasNext(); ) {
        XSDSchema tschema = (XSDSchema) i.next();
        registeredSchemas.addSchema(tschema);
      }
      
      // Only the schemas parsed from this stream are passed on, not every registered schema.
      addAllTypesInSchemas(tempRegSchemas);
      
    } catch (XMLStreamException xse) {
      throw new BindingException("stream error",  xse);
    } catch (XSDException xse) {
      throw new BindingException("invalid schema", xse);
    }
  }
  
  /**
   * Add mappings for all types in the given schemas.
   */
  protected abstract void addAllTypesInSchemas(SchemaMap tempRegSchemas)
    throws BindingException;
  
  /**
   * Process a number of schemas that may have been created by multiple files
   * with the given descriptions.
   */
  public void processSchemaTypes(XMLInputStream schemas, String systemId,
    TypeDescriptor [] descs) throws BindingException {
    
    try {
      SchemaMap tempRegSchemas =  ParserUtils.parseMultipleSchema(schemas,
        systemId);
      
      // Registration happens before the hook, in the same order as in processSchemas.
      for (Iterator i = tempRegSchemas.iterator(); i.hasNext(); ) {
        XSDSchema tschema = (XSDSchema) i.next();
        registeredSchemas.addSchema(tschema);
      }
      
      // The descriptors are handed to the hook together with the schemas parsed from this stream
      // only.
      addTypesInSchemas(tempRegSchemas, descs);
      
    } catch (XMLStreamException xse) {
      throw new BindingException("stream error",  xse);
    } catch (XSDException xse) {
      throw new BindingException("invalid schema", xse);
    }
  }
  
  /**
   * Add mappings for the described types in the given schemas.
   */
  protected abstract void addTypesInSchemas(SchemaMap tempRegSchemas, TypeDescriptor [] descs)
    throws BindingException;
  
  /**
   * Get the type mapping built so far.
   */
  public TypeMapping getTypeMapping() throws BindingException {    
   
    // Returns the builder's own mapping object, not a copy.
    return typeMapping;
  }

  /**
   * Process any collected schema entries. Currently only reports them.
   */
  public void fillMappings() throws BindingException {
    List entries = unprocessedSchemaEntries;
    
    for (Iterator i = entries.iterator(); i.hasNext(); ) {
      TypeMappingEntry mapEntry = (TypeMappingEntry) i.next();
      
      Debug.say("TODO: deal with " + mapEntry);
    }
  }
  /*
   * Add a wrapped schema type, looking up the XML types of the given
   * classes in the type mapping.
   */
  public void addWrappedSchemaType(Class [] annotatingClass, String [] javaName,
    XMLName typeName) throws BindingException {

      // Every class must already have an XML type in the type mapping, so the classes have to be
      // mapped before this call; an unmapped class throws BindingException.
      XMLName [] annotatingTypes = convertTypeNames(annotatingClass);

      addWrappedSchemaType(annotatingClass, javaName, annotatingTypes, typeName);
    }
  
  /**
   * Add a wrapped schema type to the generated schemas, using the given
   * XML types.
   */
  public void addWrappedSchemaType(Class [] annotatingClass, String [] javaName,
    XMLName [] annotatingTypes, XMLName typeName)
    throws BindingException {

      // A new generator is built for each call from the current binding configuration. The wrapped
      // type goes into the generated schemas and is output by writeGeneratedSchemas.
      XSDGenerator generator = new XSDGenerator(bindingConfig);
      generator.addWrappedSchemaType(generatedSchemas, annotatingTypes,javaName,
        typeName);

    }

  private XMLName [] convertTypeNames(Class [] theTypes) throws BindingException {
    if (typeMapping==null) {
      throw new BindingException("emtpy type mapping - nothing added yet!");
    }

    int lenClasses = theTypes.length;
    XMLName [] xsdTypes = new XMLName[lenClasses];

    // The output keeps the input order, so entry i is the XML type of class i; an empty input
    // gives an empty array.
    for (int i = 0; i < lenClasses; i++) {

      Class currentClass= theTypes[i];
      XMLName currentXSD = typeMapping.getXMLNameFromClass(currentClass);
      if (currentXSD==null) {
        throw new BindingException("no xml type found for java " + currentClass);
      }
      xsdTypes[i]=currentXSD;
    }

    return xsdTypes;

  }

  /**
   * Write the generated schemas, sorted by namespace.
   */
  public void writeGeneratedSchemas(XMLOutputStream out) throws BindingException {
    try {
      XSDWriter xsdWriter = XSDWriterFactory.newInstance().
        createXSDWriter();

      xsdWriter.setTrustPrefixs(false);
      Set nsMap =  generatedSchemas.getMap().keySet();
      List keys = new ArrayList(nsMap.size());
      keys.addAll(nsMap);
      // Sorting makes the output order independent of the map's iteration order; a null namespace
      // sorts like the empty string, ahead of any non-empty URI.
      Collections.sort(keys, NullSafeStringComparator.INSTANCE);

      for (Iterator i = keys.iterator(); i.hasNext(); ) {

        String key = (String) i.next();

        XSDSchema schema = generatedSchemas.getSchema(key);
        // Elements and types are sorted within each schema before it is written.
        schema.sortElements();
        schema.sortTypes();
        xsdWriter.outputSchema(out,schema);
      }

    } catch (XMLStreamException xse) {
      throw new BindingException("stream error",  xse);
    }
  }
  private static final  class NullSafeStringComparator
     implements Comparator {
       /**
        * The comparator has no state, so one shared instance serves every sort.
        */
       protected static final Comparator INSTANCE =
             new  NullSafeStringComparator();

       /**
        * Keys must be Strings or null; null compares equal to "", and any other type fails the
        * cast.
        */
       public int compare(Object first, Object second) {
         return maskNull(first).compareTo(maskNull(second));
       }
       private static String maskNull(Object thang) {
         return (thang==null) ? "" : (String) thang;
       }
     }
  
  /**
   * Write the registered schemas.
   */
      public void writeRegisteredSchemas(XMLOutputStream out) throws BindingException {
        try {
          XSDWriter xsdWriter = XSDWriterFactory.newInstance().
            createXSDWriter();
    
          xsdWriter.setTrustPrefixs(false);
          // Unlike the generated schemas, these are written in the map's own iteration order, with
          // no sorting of namespaces.
          for (Iterator i = registeredSchemas.getMap().entrySet().iterator(); i.hasNext(); ) {
            Map.Entry entry = (Map.Entry) i.next();
            
            XSDSchema schema = (XSDSchema) entry.getValue();
            schema.sortElements();
            schema.sortTypes();
            xsdWriter.outputSchema(out,schema);
          }
          
        } catch (XMLStreamException xse) {
          throw new BindingException("stream error",  xse);
        }
      }

  /**
   * Whether existing mappings are mapped again by the addMapping calls.
   * @return false
   */
  protected boolean overwriteExistingMappings() {
    // Returning false keeps existing entries: the single-class and XMLName addMapping calls then
    // skip anything the type mapping already holds. An override returning true makes them map such
    // entries again.
    return false;
  }
  
  protected List getUnprocessedSchemaEntries() {
    // Returns the list itself, not a copy, so entries added through it are seen by fillMappings.
    return unprocessedSchemaEntries;
  }

  }
