/*
 * Turns Java classes or schema type descriptors into generated Java sources, compiles them in one
 * batch, and registers the loaded classes with the TypeMapping. The sources are holders, bean and
 * enum classes, and serializer/deserializer codecs. Each compile entry point builds
 * BeanDescriptors through an inspector, and splitTypes sorts them into one list per kind. generate
 * then feeds each list to the matching CodeGenerator and collects the returned file names into one
 * sources list. invoke_compiler must run before addToMapping, because addToMapping loads the
 * generated serializer classes by name. Element mappings come after the type mappings, since they
 * copy the type's mapping entry.
 */
package weblogic.xml.schema.binding.internal.codegen;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import weblogic.utils.Debug;
import weblogic.utils.Getopt2;
import weblogic.utils.compiler.CodeGenerator;
import weblogic.utils.compiler.CompilerInvoker;
import weblogic.xml.schema.binding.BindingConfiguration;
import weblogic.xml.schema.binding.BindingException;
import weblogic.xml.schema.binding.Deserializer;
import weblogic.xml.schema.binding.SchemaContext;
import weblogic.xml.schema.binding.SchemaContextFactory;
import weblogic.xml.schema.binding.Serializer;
import weblogic.xml.schema.binding.TypeDescriptor;
import weblogic.xml.schema.binding.TypeMapping;
import weblogic.xml.schema.binding.TypeMappingEntry;
import weblogic.xml.schema.binding.internal.NameUtil;
import weblogic.xml.schema.binding.internal.SchemaUtil;
import weblogic.xml.schema.model.XSDException;
import weblogic.xml.schema.model.XSDSchema;
import weblogic.xml.schema.model.util.SchemaMap;
import weblogic.xml.stream.XMLName;

/**
 * The Compiler generates and compiles support code. It adds generated Serializers
 * to the passed in TypeMapping, as well as generating and adding to the SchemaMap
 * XSD Definitions for the inspected types. The SchemaMap can later be used to generate
 * the schema for the corresponding JavaTypes.
 */
@SuppressWarnings("unchecked")
public class Compiler {
  private static final boolean DEBUG = false;
  private static final boolean VERBOSE = false;
  private static final boolean DO_ARRAY_HOLDERS = true;

  /**
   * Shared with every generator and with the CompilerInvoker; invoke_compiler also writes
   * keepgenerated, compiler and classpath settings into it, so those settings stay set for later
   * calls on this instance.
   */
  private final Getopt2 opts;
  private final TypeMapping mapping;
  private final BindingConfiguration conf;
  /**
   * Accumulates across all class-based compile calls on this instance; each call adds whatever its
   * JavaInspector reports as inspected.
   */
  private final Set classesInspected = new HashSet();

  /**
   * @param opts the Getopt2 Object to use for controlling the compiler.
   * @param mapping the TypeMapping which will get any generated support code added.
   * @param conf the BindingConfiguration to use to influence what is generated.
   */
  public Compiler(final Getopt2 opts, final TypeMapping mapping, final BindingConfiguration conf) {
    this.opts = opts;
    this.mapping = mapping;
    this.conf = conf;
  }

  public Set getClassesInspected() {
    // Returns a read-only view, so callers see later additions but cannot change the set.
    return Collections.unmodifiableSet(classesInspected);
  }

  /**
   * Convenience method for compiling an array full of Classes.
   * @param map the SchemaMap to which the types will be added.
   * @param classes the classes to generate support code for.
   * @param withCodecs true if codecs should be generated as well as Serializer/Deserializer classes.
   *
   * @throws weblogic.xml.schema.binding.BindingException
   *     if any errors are encountered during compilation.
   */
  public void compile(SchemaMap map, Class[] classes, boolean withCodecs)
    throws BindingException {
    // Passes null names, so no global elements are created, and a fresh list to collect
    // descriptors that the caller never sees.
    compile(map, classes, null, withCodecs, new ArrayList());
  }


  /**
   * Convenience method for compiling an array full of Classes. This variant allows
   * the user to create global Element declarations for the generated classes.
   * @param map the SchemaMap to which the types will be added.
   * @param classes the classes to generate support code for.
   * @param names an array of the XMLNames of the global Elements to be created for the
   * corresponding Classes. If this array is not null then instead of creating a type
   * name, an element with the given name and type will be created and added to the SchemaMap.
   * @param withCodecs true if codecs should be generated as well as Serializer/Deserializer classes.
   * @param descriptorList handed to the JavaInspector; receives all descriptors it creates.
   * @throws weblogic.xml.schema.binding.BindingException
   *     if any errors are encountered during compilation.
   */
  public void compile(final SchemaMap map, final Class[] classes,
    final XMLName[] names, final boolean withCodecs, List descriptorList) throws
    BindingException {

    // names is optional, but when present names[i] pairs with classes[i], so the lengths are
    // checked before any work starts.
    if (names != null) {
      if (names.length != classes.length)
        throw new IllegalArgumentException("classes and element arrays must be the same length");
    }

    // One inspector serves the whole array; its getDescriptors list, read after the loop, drives
    // all generation below.
    JavaInspector inspector =
      new JavaInspector(this.mapping, this.conf, descriptorList);

    // Holds only the descriptor for each argument class, index-aligned with classes and names, for
    // the global element step at the end.
    BeanDescriptor[] descriptors = new BeanDescriptor[classes.length];
    for (int i = 0, len = classes.length; i < len; ++i) {
      final Class clazz = classes[i];
      // void has no XML form, so it is rejected before any namespace or schema work.
      if (void.class.equals(clazz)) {
        throw new AssertionError(" void: " + descriptors[i] );
      }
      // The namespace comes from the class's package and the configuration; a missing schema is
      // created so that the map holds a schema for each argument class's namespace before types
      // are written into it.
      final String namespace = NameUtil.getNamespaceFromPackage(clazz, this.conf);
      // if we don't have a schema for the given namespace, add a new
      // one to the map
      if (map.getSchema(namespace) == null) {
        final XSDSchema schema = SchemaUtil.createNewSchema(this.conf, namespace);
        map.addSchema(schema);
      }

        descriptors[i] = inspector.createDescriptorForClass(clazz);

    }

    // Both collections are merged only after the loop, once the inspector has seen every argument
    // class.
    classesInspected.addAll(inspector.getClassesInspected());
    for (Iterator it = inspector.getDescriptors().iterator(); it.hasNext();) {
      Object d = it.next();
      if (!descriptorList.contains(d)) descriptorList.add(d);
    }

    // dc holds every descriptor the inspector created and may therefore be longer than
    // classes.length.
    List dc = inspector.getDescriptors();

    final List fallbackTypes = new ArrayList(dc.size());
    final List collectionTypes = new ArrayList(dc.size());
    final List beanTypes = new ArrayList(dc.size());
    final List elementTypes = new ArrayList();
    final List arrayTypes = new ArrayList(dc.size());
    final List soapArrayTypes = new ArrayList(dc.size());
    final List enumTypes = new ArrayList();
    final List simpleTypes = new ArrayList();
    final List simpleArrayTypes = new ArrayList();

    // Each descriptor lands in at most one list; splitTypes fixes the precedence.
    splitTypes(fallbackTypes, beanTypes, arrayTypes, soapArrayTypes,
      collectionTypes, elementTypes, enumTypes, simpleTypes, simpleArrayTypes,
      dc);

    final List sources = new ArrayList(dc.size());
    // Simple types and simple arrays never get a holder; because DO_ARRAY_HOLDERS is fixed to
    // true, array and SOAP array types always get one whenever holders are enabled.
    if (this.conf.isIncludeHolders()) {
      // generate Holders
      this.generate(sources, new HolderGenerator(this.opts, this.conf), beanTypes);
      this.generate(sources, new HolderGenerator(this.opts, this.conf), enumTypes);
      if (DO_ARRAY_HOLDERS) {
        this.generate(sources, new HolderGenerator(this.opts, this.conf), arrayTypes);
        this.generate(sources, new HolderGenerator(this.opts, this.conf), soapArrayTypes);
      }

    }

    // Without codecs only holders are generated here, so sources is then either holders alone or
    // empty.
    if (withCodecs) {
      // serializers for simple types
      this.generate(sources, new SimpleTypeSerializerGenerator(this.opts, this.conf), simpleTypes);

      this.generate(sources, new ListSimpleTypeSerializerGenerator(this.opts, this.conf), simpleArrayTypes);

      // deserializers for simple types
      this.generate(sources, new SimpleTypeDeserializerGenerator(this.opts, this.conf), simpleTypes);
      this.generate(sources, new ListSimpleTypeDeserializerGenerator(this.opts, this.conf), simpleArrayTypes);

      // enums
      this.generate(sources, new EnumSerializerGenerator(this.opts, this.conf), enumTypes);
      this.generate(sources, new EnumDeserializerGenerator(this.opts, this.conf), enumTypes);

      // codecs
      this.generate(sources, new BeanCodecGenerator(this.opts, this.conf), beanTypes);
      this.generate(sources, new SequenceCodecGenerator(this.opts, this.conf), arrayTypes);
      this.generate(sources, new SoapArrayCodecGenerator(this.opts, this.conf), soapArrayTypes);
    }


    // Skipping the call when nothing was generated avoids building a CompilerInvoker;
    // invoke_compiler also returns early if the list is empty after removing duplicates.
    if (sources.size() > 0)
      this.invoke_compiler(this.opts, sources);


    // generate schema for types
    final XSDGenerator xsd = new XSDGenerator(this.conf);
    // Schema types are written for every descriptor in dc, including those that splitTypes dropped
    // or routed to the element and collection lists.
    xsd.createTypes(map, dc);

    // index descriptors
    this.addToMapping(beanTypes, withCodecs);
    this.addToMapping(simpleTypes, withCodecs);
    this.addToMapping(simpleArrayTypes, withCodecs);
    this.addToMapping(enumTypes, withCodecs);
    this.addToMapping(arrayTypes, withCodecs);
    this.addToMapping(soapArrayTypes, withCodecs);
    this.addToMapping(collectionTypes, withCodecs);
    // fallbacks always get their serializers loaded
    final boolean forceOverride = true;
    // Fallback descriptors get no generated sources in this method, so the serializer and
    // deserializer classes named for them must already be loadable.
    this.addToMapping(fallbackTypes, forceOverride);
    // Element entries copy the mapping entry of their type, so they must come after all type
    // entries are added.
    this.addElementsToMapping(elementTypes);

    // add the GlobalElements
    if (names != null) {
      // descriptors[i] is the type of the global element names[i]; for example, names[0] is
      // declared in the schema and mapped with the type of classes[0].
      for (int i = 0; i < descriptors.length; i++) {
        xsd.addGlobalElement(map, names[i], descriptors[i]);
        this.addElementToMapping(names[i], descriptors[i]);
      }

    }

  }

  /**
   * Sorts descriptors by kind, testing in a fixed order so that each descriptor goes to at most
   * one list. The order is fallback first, then XML element, then collection; descriptors that are
   * in the map are dropped. The rest split on simple content: simple-content complex types count
   * as beans, and other simple types split into enums, simple arrays and plain simple types.
   * Non-simple, non-primitive arrays become SOAP arrays or plain arrays, other non-primitive types
   * become beans, and primitive non-simple descriptors are dropped.
   */
  private void splitTypes(List fallbackTypes,
    List beanTypes, List arrayTypes, List soapArrayTypes,
    List collectionTypes, List elementTypes,
    List enumTypes, List simpleTypes, List simpleArrays,
    List dc) {

    for (int i = 0; i < dc.size(); i++) {
      BeanDescriptor bd = (BeanDescriptor) dc.get(i);

      if (bd.isFallback()) {
        fallbackTypes.add(bd);
      }
      // elements and collections are handled separately
      else if (bd.isXmlElement()) {
        elementTypes.add(bd);
      } else if (bd.isCollection()) {
        collectionTypes.add(bd);
      }
      else if (bd.isInMap()) {
        // ignore types in map -- it's already been included in an enclosing
        // namespace

      } else {
        if (bd.isSimpleContent()) {
          // simple types are split into enums, simple arrays and plain simple types
          if (bd.isSimpleContentComplexType()) { // special ComplexTypeSimpleContent case
            beanTypes.add(bd);
          } else {
            if (bd.isEnum()) {
              enumTypes.add(bd);
            } else if (bd.isArray()) {
              simpleArrays.add(bd);
            } else {
              simpleTypes.add(bd);
            }
          }
        }
        else if (!bd.isPrimitive()) {

          if (bd.isArray()) {
            // A positive SOAP array dimension selects the SOAP array codec; zero or less selects
            // the sequence codec.
            if (bd.getSoapArrayDimension() > 0) {
              soapArrayTypes.add(bd);
            } else {
              arrayTypes.add(bd);
            }
          } else {
            beanTypes.add(bd);
          }
        }
      }
    }
  }


  /**
   * Compiles and generates XSD support for a SchemaMap. This method will generate
   * and compile Holder and Serializer/Deserializer classes and a Codec (if requested) for
   * each new class and simple type defined by this SchemaMap.
   *
   * @param map The SchemaMap for which the code is being generated.
   * @param withCodecs if false then no Serializer/Deserializer classes are generated,
   * if true, Serializer/Deserializer classes and a Codec will be generated as well.
   *
   * @throws weblogic.xml.schema.binding.BindingException
   */
  public void compile(SchemaMap map, boolean withCodecs) throws BindingException {
    // Descriptors are built for every type in the map and then handled by compile_descriptors.
    SchemaInspector inspector = new SchemaInspector(this.mapping, this.conf);
    Map descriptorMap = inspector.createDescriptors(map);
    compile_descriptors(descriptorMap, withCodecs);
  }

  /**
   * Compiles and generates XSD support for some TypeDescriptors from a SchemaMap.
   * This method will generate and compile Holder and Serializer/Deserializer classes and
   * a Codec (if requested) for each new class and simple type defined by the
   * passed in TypeDescriptors from this SchemaMap.
   *
   * @throws weblogic.xml.schema.binding.BindingException
   */
  public void compile(SchemaMap map, TypeDescriptor[] typeDescriptors, boolean withCodecs) throws BindingException {
    SchemaInspector inspector = new SchemaInspector(this.mapping, this.conf);
    // Descriptors are built from the map for the given typeDescriptors; the rest matches
    // compile(SchemaMap, boolean).
    Map descriptorMap = inspector.createDescriptors(map,typeDescriptors);
    compile_descriptors(descriptorMap, withCodecs);
  }

  /**
   * Compiles and generates XSD support for types directly defined by an XSDSchema.
   *
   * @param xmlName the XMLName of the type or element to inspect.
   * @param schema the XSDSchema in which support is to be generated.
   * @param withCodecs true if codecs should be generated as well as Serializer/Deserializer classes.
   *
   * @throws weblogic.xml.schema.binding.BindingException
   */
  public void compile(XMLName xmlName, XSDSchema schema, boolean withCodecs) throws BindingException {
    SchemaInspector inspector = new SchemaInspector(this.mapping, this.conf);
    try {
      // The return value is ignored; the descriptors are read afterwards through getDescriptorMap,
      // so this call must come first.
      inspector.getDescriptors(xmlName,schema);
    }
    catch (XSDException e) {
      // Schema errors are rethrown as BindingException, so every compile entry point throws a
      // single exception type.
      throw new BindingException("schema error",e);
    }
    Map descriptorMap = inspector.getDescriptorMap();
    compile_descriptors(descriptorMap, withCodecs);
  }

  /**
   * Schema-driven counterpart of the class-based compile. Besides holders and codecs, it generates
   * enum classes, bean implementation classes and, if configured, bean interfaces. It compiles
   * everything in one invocation and registers the results. Unlike the class-based path, it writes
   * no XSD and creates no global elements.
   */
  private void compile_descriptors(Map descriptorMap, boolean withCodecs) throws BindingException {

    // Only the map's values are used; its keys play no part.
    List descriptors = Utils.getListFromMapValues(descriptorMap);

    final List fallbackTypes = new ArrayList(descriptors.size());
    final List collectionTypes = new ArrayList(descriptors.size());
    final List beanTypes = new ArrayList(descriptors.size());
    final List arrayTypes = new ArrayList(descriptors.size());
    final List elementTypes = new ArrayList();
    final List soapArrayTypes = new ArrayList(descriptors.size());
    final List enumTypes = new ArrayList();
    final List simpleTypes = new ArrayList();
    final List simpleArrayTypes = new ArrayList();


    splitTypes(fallbackTypes, beanTypes, arrayTypes, soapArrayTypes,
      collectionTypes, elementTypes, enumTypes, simpleTypes, simpleArrayTypes,
      descriptors);


    // Sized for several files per descriptor, because a bean can get a holder, an implementation,
    // an interface and a codec.
    final List sources = new ArrayList(descriptors.size() * 4);
    if (this.conf.isIncludeHolders()) {
      // generate Holders
      this.generate(sources, new HolderGenerator(this.opts, this.conf), beanTypes);
      this.generate(sources, new HolderGenerator(this.opts, this.conf), enumTypes);
      if (DO_ARRAY_HOLDERS) {
        this.generate(sources, new HolderGenerator(this.opts, this.conf), arrayTypes);
        this.generate(sources, new HolderGenerator(this.opts, this.conf), soapArrayTypes);
      }
    }
    // generate the Enums
    this.generate(sources, new EnumGenerator(this.opts, this.conf), enumTypes);

    // generate the BeanImplClasses
    this.generate(sources, new BeanImplGenerator(this.opts, this.conf), beanTypes);

    // if we are separating interfaces,
    // create the interfaces for the complex types.
    if (this.conf.isSeparateBeanInterfaces()) {
      this.generate(sources, new BeanGenerator(this.opts, this.conf), beanTypes);
    }

    if (withCodecs) {
      // if codec generation is desired
      // create serializers for simple types
      this.generate(sources, new SimpleTypeSerializerGenerator(this.opts, this.conf), simpleTypes);
      this.generate(sources, new SimpleTypeDeserializerGenerator(this.opts, this.conf), simpleTypes);

      // builtin simple types arrays
      this.generate(sources, new ListSimpleTypeSerializerGenerator(this.opts, this.conf), simpleArrayTypes);
      this.generate(sources, new ListSimpleTypeDeserializerGenerator(this.opts, this.conf), simpleArrayTypes);

      // derived simple type enums
      this.generate(sources, new EnumSerializerGenerator(this.opts, this.conf), enumTypes);
      this.generate(sources, new EnumDeserializerGenerator(this.opts, this.conf), enumTypes);


      // and then complex types
      this.generate(sources, new BeanCodecGenerator(this.opts, this.conf), beanTypes);
      this.generate(sources, new SequenceCodecGenerator(this.opts, this.conf), arrayTypes);
      this.generate(sources, new SoapArrayCodecGenerator(this.opts, this.conf), soapArrayTypes);
    }


    // merge all sources into one big compile


    this.invoke_compiler(this.opts, sources);

    // index the descriptors
    this.addToMapping(beanTypes, withCodecs);
    this.addToMapping(simpleTypes, withCodecs);
    this.addToMapping(simpleArrayTypes, withCodecs);
    this.addToMapping(enumTypes, withCodecs);

    this.addToMapping(arrayTypes, withCodecs);
    this.addToMapping(soapArrayTypes, withCodecs);
    this.addToMapping(collectionTypes, withCodecs);
    // fallbacks always get their serializers loaded

    final boolean forceOverride = true;
    this.addToMapping(fallbackTypes, forceOverride);
    this.addElementsToMapping(elementTypes);


  }

  /**
   * Adds an element name based mapping entry for each element descriptor,
   * pointing at the mapping entry of its element type.
   */
  private void addElementsToMapping(final List elementDescriptors) {
    // Each element descriptor maps its XML name to its type's entry; the assertions require an
    // element, a non-null type, and an element name that differs from the type's name.
    for (Iterator iterator = elementDescriptors.iterator(); iterator.hasNext();) {
      BeanDescriptor element = (BeanDescriptor) iterator.next();
      Debug.assertion(element.isXmlElement());
      BeanDescriptor type = element.getElementType();
      Debug.assertion(type != null);
      Debug.assertion(!element.getXmlName().equals(type.getXmlName()));
      this.addElementToMapping(element.getXmlName(), type);
    }
  }

    /**
     * Add an element_name based mapping entry for an object.
     * An element_name is used for deserialization by using
     * classinfo or registered JavaName entries.
     */
  private void addElementToMapping(final XMLName element, BeanDescriptor aboutType) {
    // Requires that aboutType already has a mapping entry; a missing entry raises AssertionError
    // instead of a BindingException.
    Debug.assertion(aboutType != null);

    // don't try to add element name mappings to types.
    if (this.mapping.getClassFromXMLName(element) != null)
      return;


    // The context built from the Java name narrows the lookup to this type's Java class under its
    // XML name.
    SchemaContext ctx = SchemaContextFactory.newInstance().createSchemaContext(aboutType.getJavaName());
    TypeMappingEntry about = this.mapping.get(aboutType.getXmlName(), ctx);
    if (about == null)
    {throw new AssertionError("mapping lookup failure for " + aboutType); }

    // adding mappings for elements based upon the JavaType of the type.
    this.mapping.add(  about.getJavaType() , element,
                                    about.getSerializer(),
                                    about.getDeserializer() );
    // re-register the entry of the type itself
    this.mapping.remove(about);
    // Order matters: because this runs after the element add, the type's entry ends up registered
    // after the element entry that shares its Java type and codecs.
    this.mapping.add(about);

  }


  /**
   * With forceOverride false, each Java class is registered with a null serializer and
   * deserializer. With true, the generated class names come from Utils and both classes are
   * loaded. One instance serves both roles when the two names are equal and it implements
   * Deserializer. Any loading or instantiation failure stops the loop and becomes a
   * BindingException; descriptors handled before it stay in the mapping.
   */
  private void addToMapping(List descriptors, boolean forceOverride) throws BindingException {
    try {
      Class C;
      Serializer serializer;
      Deserializer deserializer;

      for (Iterator iter = descriptors.iterator(); iter.hasNext();) {
        BeanDescriptor descriptor = (BeanDescriptor) iter.next();

        // Loaded even when no codecs are used, so a missing Java class fails here with
        // ClassNotFoundException.
        C = this.loadClass(descriptor.getJavaName());

        serializer = null;
        deserializer = null;

        if (forceOverride) {
          String serialzerFullClassName = Utils.getSerialzerFullClassName(descriptor, this.conf);
          // Both classes are loaded before either is instantiated, so a missing class fails before
          // any instance is created.
          Class serializerClass = loadClass(serialzerFullClassName);

          String deserialzerFullClassName = Utils.getDeserialzerFullClassName(descriptor, this.conf);
          Class deserializerClass = loadClass(deserialzerFullClassName);

          serializer = (Serializer)serializerClass.newInstance();
          if (serialzerFullClassName.equals(deserialzerFullClassName) && serializer instanceof Deserializer) {
            deserializer = (Deserializer)serializer;
          } else {
            deserializer = (Deserializer)deserializerClass.newInstance();
          }

        }

        this.addToMapping(C, descriptor.getXmlName(), serializer, deserializer);
      }
    } catch (ClassNotFoundException cnfe) {
      throw new BindingException("failed to load generated class", cnfe);
    } catch (IllegalAccessException iae) {
      throw new BindingException("failed to instantiate generated class", iae);
    } catch (InstantiationException ie) {
      throw new BindingException("failed to instantiate generated class", ie);
    }
  }

  private void addToMapping(Class C,
                            XMLName name,
                            Serializer serializer,
                            Deserializer deserializer) throws BindingException
  {
    this.mapping.add(C, name, serializer, deserializer);
  }

  private void invoke_compiler(final Getopt2 opts, final List sources) throws BindingException {
    // Duplicate entries are removed first; an empty result means the compiler never runs.
    final List files = Utils.removeDuplicates(sources);
    if (files.isEmpty())
      return;
    CompilerInvoker invoker = new CompilerInvoker(opts);
    try {
      // NoExit is set to the inverse of isCompilerExit.
      invoker.setNoExit(!this.conf.isCompilerExit());

      // keepgenerated is written on every call, true or false, so a previous call's value never
      // lingers in the shared opts.
      opts.setFlag("keepgenerated", this.conf.isKeepGenerated());
      final String compiler = this.conf.getCompiler();
      if (compiler != null) {
        // The value javac selects the javac main class by name; any other value is passed on
        // unchanged as the compiler option.
        if (compiler.equals("javac")) {
          opts.setOption("compilerclass", "com.sun.tools.javac.Main");
        } else {
          opts.setOption("compiler", compiler);
        }
      }
      final String compilerClasspath = this.conf.getCompilerClasspath();
      if (compilerClasspath != null) {
          opts.setOption("classpath",compilerClasspath);
      }
      final String classTargetDirectory = this.conf.getClassTargetDirectory();
      // The directory is checked to exist and be writable before the invoker is pointed at it.
      if (classTargetDirectory != null) {
        Compiler.ensureDirectory(classTargetDirectory);
          invoker.overrideTargetDirectory(classTargetDirectory);
      }
      if (this.conf.isVerbose())
        System.out.print("compiling types and friends(" + files.size() + " files)...");
      invoker.compile(files);
      if (this.conf.isVerbose())
        System.out.println("finished");
    } catch (Exception e) {
      // Every failure is wrapped here, including a BindingException from ensureDirectory, so its
      // message reaches the caller only as the cause.
      throw new BindingException("ERROR: during code compilation", e);
    }
  }

  /**
   * Fails with a distinct message for a path that is a file, a path that does not exist, and a
   * directory that cannot be written.
   */
  private static void ensureDirectory(final String directory) throws BindingException {
    final File dir = new File(directory);
    if (!dir.isDirectory()) {
      final String msg;
      if (dir.exists()) {
        msg = "specified ClassTargetDirectory " + directory + " exists but is not a directory.";
      } else {
        msg = "specified ClassTargetDirectory " + directory + " does not exist.";
      }
      throw new BindingException(msg);
    }
    if (!dir.canWrite()) {
      final String msg = "specified ClassTargetDirectory " + directory + " is not writable.";
      throw new BindingException(msg);
    }
  }


  /**
   * Appends the generator's returned file list to target. Any exception, checked or not, becomes a
   * BindingException, and a failing generator adds nothing.
   */
  private void generate(final List target, final CodeGenerator generator, final List descriptors)
    throws BindingException {
    try {
      target.addAll(generator.generate(descriptors));
    } catch (Exception e) {
      throw new BindingException("ERROR: during code generation", e);
    }
  }

  /**
   * Maps primitive names such as int to their Class objects, because Class.forName cannot load
   * primitive types by name.
   */
  private static final Map primMap = new HashMap();
  static {
    primMap.put(boolean.class.getName(), boolean.class);
    primMap.put(char.class.getName(), char.class);
    primMap.put(byte.class.getName(), byte.class);
    primMap.put(short.class.getName(), short.class);
    primMap.put(int.class.getName(), int.class);
    primMap.put(long.class.getName(), long.class);
    primMap.put(float.class.getName(), float.class);
    primMap.put(double.class.getName(), double.class);
  }

  /**
   * Resolves a name in order: the primitive table, the thread context class loader, this class's
   * loader, and finally plain Class.forName. The loader-based lookups pass false, so the class is
   * not initialized.
   */
  private Class loadClass(String name) throws ClassNotFoundException {
    /* array names ending in ';': load the component class first */
    if (name.endsWith(";")) {
      StringBuffer buf = new StringBuffer();
      ArrayUtils.getArrayComponentName(buf, name);
      loadClass(buf.toString());
    }
    Class result = (Class) primMap.get(name);
    if (result != null) {
      return result;
    } else {
      final ClassLoader clsLd = Thread.currentThread().getContextClassLoader();
      if (clsLd == null) {
        final ClassLoader defClsLd = this.getClass().getClassLoader();
        if (defClsLd != null) {
          result = Class.forName(name, false, defClsLd);
        } else {
          // Reached only when neither loader is available; plain Class.forName uses the caller's
          // loader and initializes the class.
          result = Class.forName(name);
        }
      } else {
        result = Class.forName(name, false, clsLd);
      }
      return result;
    }
  }

}
