/*
 * Static helpers for binding code generation that turn a BeanDescriptor and a BindingConfiguration
 * into the names of generated classes: codecs, serializers, deserializers, holders and bean
 * implementations. The full-name lookups first ask getSpecialCodec for a built-in collection
 * codec, then branch on descriptor flags. Otherwise they join a package from getCodecPackageName,
 * which routes through configurePackageName, with a class base from getGendFileNameBase plus a
 * configured extension. Other helpers build descriptors from type mapping entries, emit quoted
 * Java source fragments, drop duplicates from lists and map XSD model groups to compositors.
 */
package weblogic.xml.schema.binding.internal.codegen;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.SortedSet;
import java.util.Stack;
import java.util.TreeSet;
import java.util.Vector;

import javax.xml.rpc.encoding.DeserializerFactory;

import weblogic.utils.Debug;
import weblogic.utils.compiler.CodeGenerationException;
import weblogic.xml.schema.binding.BindingConfiguration;
import weblogic.xml.schema.binding.BindingException;
import weblogic.xml.schema.binding.CustomSchema;
import weblogic.xml.schema.binding.Deserializer;
import weblogic.xml.schema.binding.ModelGroupCompositor;
import weblogic.xml.schema.binding.RuntimeUtils;
import weblogic.xml.schema.binding.SchemaContext;
import weblogic.xml.schema.binding.SchemaContextFactory;
import weblogic.xml.schema.binding.TypeMapping;
import weblogic.xml.schema.binding.TypeMappingEntry;
import weblogic.xml.schema.binding.internal.NameUtil;
import weblogic.xml.schema.binding.internal.SoapTypes;
import weblogic.xml.schema.binding.internal.XSDTypeMapping;
import weblogic.xml.schema.binding.internal.builtin.JavaCharDeserializer;
import weblogic.xml.schema.binding.internal.builtin.JavaCharSerializer;
import weblogic.xml.schema.model.XSDAll;
import weblogic.xml.schema.model.XSDChoice;
import weblogic.xml.schema.model.XSDModelGroup;
import weblogic.xml.schema.model.XSDSequence;
import weblogic.xml.stream.XMLName;

final class Utils {
  private static final boolean DEBUG = false;
  /**
   * Class objects of the built-in char codecs; the deserializer's name is returned for char and
   * java.lang.Character types.
   */
  static final Class CHAR_SERIALIZER = JavaCharSerializer.class;
  static final Class CHAR_DESERIALIZER = JavaCharDeserializer.class;

  /**
   * Both tables are built once during class initialization, keyed by the exact Java collection
   * interface or class name and valued by the fully qualified built-in codec class name; the first
   * holds SOAP-encoded codecs, the second literal sequence codecs.
   */
  private static Map collectionCodecSoapEncMap = buildCollectionCodecSoapEncMap();
  private static Map collectionCodecLiteralMap = buildCollectionCodecLiteralMap();

  /**
   * Prepended once per array dimension by getArrayName.
   */
  private static final String ARRAY_PREFIX = "ArrayOf";

  /**
   * Returns the prefix of a namespace that is implicitly declared in the
   * stub, or null if the namespace has no preset prefix.
   */
  static String getPrefixForPresetDocumentNamespace(String namespaceUri) {
    // Maps the XML Schema namespace to xsd, the schema-instance namespace to the prefix carried by
    // RuntimeUtils.XSI_NIL, and SoapTypes.WSDL_URI and ENCODING_URI to enc and soapenc; matches
    // are exact string comparisons, so a null URI falls through to null.
    if ("http://www.w3.org/2001/XMLSchema".equals(namespaceUri))
      return "xsd";
    else if ("http://www.w3.org/2001/XMLSchema-instance".equals(namespaceUri))
          return RuntimeUtils.XSI_NIL.getPrefix();
    else if (SoapTypes.WSDL_URI.equals(namespaceUri))
      return "enc";
    else if (SoapTypes.ENCODING_URI.equals(namespaceUri))
      return "soapenc";
    else return null;
  }


  static String getNormalizedClassName(BeanDescriptor b, BeanProperty p) {
    // The byte array type, whose JVM name is [B, is declared as an array even when the property is
    // not flagged as one; both cases get a declaration string from ArrayUtils.
    if (p.isArray() || p.getType().getJavaName().equals("[B"))
      return ArrayUtils.getArrayDeclString(p.getType().getJavaName());
    else
      return p.getType().getFullClassName();
  }

  static BeanDescriptor buildDescriptor(TypeMappingEntry e)
    throws BindingException
  {
    // Java name and impl name are both the entry's class name, the XML name is its schema type,
    // and the array and primitive flags come from reflection on that class; the descriptor is also
    // marked as present in the map.
    BeanDescriptor d = new BeanDescriptor();
    d.setInMap(true);

    Class javaType = e.getJavaType();
    d.setJavaName(javaType.getName());
    d.setImplName(d.getJavaName());
    d.setXmlName(e.getSchemaType());
    d.setArray(javaType.isArray());
    d.setPrimitive(javaType.isPrimitive());

    // Throws BindingException when the entry has no deserializer factory or no stream
    // deserializer, so no descriptor is returned for such an entry.
    CustomSchema cs = extractCustomSchema(e);
    if (e != null)
      d.setCustomSchema(cs);
    return d;
  }

  private static CustomSchema extractCustomSchema(TypeMappingEntry e)
    throws BindingException
  {
    DeserializerFactory dsf = e.getDeserializer();
    if (dsf == null) {
      throw new BindingException("deserialzer is null in entry: " + e);
    }

    // The factory is asked for the stream mechanism; a null answer is reported as a binding error
    // rather than passed on as null.
    Deserializer d = (Deserializer) dsf.getDeserializerAs("stream");
    if (d == null) {
      throw new BindingException("stream deserializer not found in factory " +
        dsf + " from entry: " + e);
    }

    // The stream deserializer doubles as the custom schema only when it implements CustomSchema;
    // any other deserializer yields null.
    if (d instanceof CustomSchema) { return (CustomSchema) d; }
    else { return null; }
  }

  static String getGendPackageName(BeanDescriptor b, BindingConfiguration config) {
    // The descriptor's package goes through configurePackageName, so a fixed package in the
    // configuration replaces it entirely.
    return configurePackageName(b.getPackageName(), config);

  }

  static String getGendFileNameBase(BeanDescriptor d) {
    // An explicit generated file name on the descriptor takes precedence; otherwise the root class
    // name is derived from the Java name by NameUtil.
    String namePlease = d.getGeneratedFilenameBase();
    if (namePlease != null) { return namePlease; }
    return Utils.getGendFileNameBase(d.getJavaName());
  }

  static String getGendFileNameBase(String className) {
    return NameUtil.getRootClassNameFromClass(className);
  }


  static String getArrayName(String baseTypeName, int nbrDimensions) {
    // Example: base int with 2 dimensions yields ArrayOfArrayOf followed by the base name as
    // returned by NameUtil.upcaseFirstLetter; zero or negative dimensions return the base name
    // unchanged.
    if (nbrDimensions < 1)
      return baseTypeName;

    // one prefix per dimension
    StringBuffer arrayPrefixes =
      new StringBuffer(baseTypeName.length() + nbrDimensions * ARRAY_PREFIX.length());
    for (int i=0; i<nbrDimensions; i++) {
      arrayPrefixes.append(ARRAY_PREFIX);
    }
    arrayPrefixes.append(NameUtil.upcaseFirstLetter(baseTypeName));

    return arrayPrefixes.toString();
  }

  /**
   * Method that determines the class name of the bean implementation.
   * @param d a BeanDescriptor used as a basis for the bean impl class name
   * @param config a BindingConfiguration that contains user information
   * on how this class should be generated
   * @return the classname root
   */
  static String getBeanImplClassName(BeanDescriptor d,
                                     BindingConfiguration config) {
      // Only with separate bean interfaces does the impl class get the configured extension
      // appended; otherwise the generated base name is used as is.
      if (config.isSeparateBeanInterfaces()) {
          return getGendFileNameBase(d) + config.getBeanImplExtension();
      } else {
          return getGendFileNameBase(d);
      }
  }

  static String getDeserialzerClassName(BeanDescriptor d,
                                        BindingConfiguration config) {
      return getGendFileNameBase(d) + config.getDeserializerExtension();
  }

  static String getSerialzerClassName(BeanDescriptor d,
                                      BindingConfiguration config) {
      return getGendFileNameBase(d) + config.getSerializerExtension();
  }

  static String getCodecClassName(BeanDescriptor d,
                                  BindingConfiguration config) {
    // Arrays that are not SOAP arrays are coded as sequences, so they take the sequence codec
    // extension instead of the codec extension.
    if (d.isArray() && !d.isSoapArray())
      return getSequenceCodecClassName(d, config);
    return getGendFileNameBase(d) + config.getCodecExtension();
  }

  /**
   * Fetch the holder classname.
   * Please note: this method merely returns the class name, not the full
   * package specified class name. To fetch the full string, use
   * getHolderFullClassName.
   * @param d a BeanDescriptor whose type is to be turned into a holder class name
   *
   * @see #getHolderFullClassName
   * @return the holder class name
   */
  static String getHolderClassName(BeanDescriptor d) {
      // Derived from the generated file base, so an explicit generated name on the descriptor
      // renames the holder too.
      return NameUtil.getHolderClass(Utils.getGendFileNameBase(d));
  }

  static String getSequenceCodecClassName(BeanDescriptor d,
      BindingConfiguration config) {
    return getGendFileNameBase(d) + config.getSequenceCodecExtension();
  }

  /**
   * Fetch a fully qualified holder class name.
   * The difference between this method and getHolderClassName()
   * is that you can call this method and it will return com.foo.bar.whatever
   * whereas the other method simply returns whatever.
   * @param d the Bean description object that we're dealing with
   * @return the full holder class name (fcqn)
   */
  static String getHolderFullClassName(BeanDescriptor d) {
    String str = d.getPackageName();
    // For arrays the package comes from the XML name's namespace URI instead of the descriptor
    // package; a null URI or one of length 0 or 1 gives the empty package. The result then passes
    // through NameUtil.getHolderPackage before the holder class name is appended.
    if (d.isArray()) {
      String serviceNamespace = d.getXmlName().getNamespaceUri();
      if (serviceNamespace != null && serviceNamespace.length() > 1) {
        str = NameUtil.getPackageFromNamespace(serviceNamespace);
      } else {
        str = "";
      }
    }

    str = NameUtil.getHolderPackage(str);
    return concatPackage(str, getHolderClassName(d));
  }

  static String getDeserialzerFullClassName(BeanDescriptor d,
    BindingConfiguration cfg)
  {
      // Resolution order: a built-in collection codec, the char deserializer for char and
      // Character, the configured xsd:any deserializer for fallback types, the combined codec for
      // complex and simple-content complex types, and only for plain simple-content types a
      // separate deserializer class in the codec package.
      String specialCodec = getSpecialCodec(d, cfg);
      if (specialCodec != null) {
          return specialCodec;
      }

      if (isCharClass(d.getJavaName()))
        return CHAR_DESERIALIZER.getName();
      if (d.isFallback())
        return cfg.getXSDAnyDeserializer();
      if (!d.isSimpleContent() || d.isSimpleContentComplexType())
        return getCodecFullClassName(d, cfg);
      else
      return concatPackage(getCodecPackageName(d, cfg),
        getDeserialzerClassName(d, cfg));
  }

  static String getCodecFullClassName(BeanDescriptor d,
                                      BindingConfiguration config)
  {
      return concatPackage(getCodecPackageName(d, config),
                           getCodecClassName(d, config));
  }

  private static String getCodecPackageName(BeanDescriptor d,
                                            BindingConfiguration cfg)
  {
      // Starts from the descriptor package, prefixed by the configuration only for user Java
      // types.
      String p = d.getPackageName();

      // package name munging for serializers
      if (d.isUserJavaType())
          p = configurePackageName(d.getPackageName(), cfg);

      // For arrays and plain simple-content types the value above is discarded: the package is
      // derived from the XML namespace, or empty when the namespace is null, and is then always
      // configured.
      if (d.isArray() ||
          (d.isSimpleContent() && !d.isSimpleContentComplexType()))
      {
          String ns = d.getXmlName().getNamespaceUri();
          if (ns != null) {
            p = NameUtil.getPackageFromNamespace(ns);
          } else {
            p = "";
          }
          p = configurePackageName(p, cfg);
      }

    return p;
  }

  private static Map buildCollectionCodecSoapEncMap() {
    Map m = new HashMap();
    m.put("java.util.Collection", "weblogic.xml.schema.binding.internal.builtin.JavaUtilCollectionCodec");
    m.put("java.util.List", "weblogic.xml.schema.binding.internal.builtin.JavaUtilListCodec");
    m.put("java.util.ArrayList", "weblogic.xml.schema.binding.internal.builtin.JavaUtilArrayListCodec");
    m.put("java.util.LinkedList", "weblogic.xml.schema.binding.internal.builtin.JavaUtilLinkedListCodec");
    m.put("java.util.Vector", "weblogic.xml.schema.binding.internal.builtin.JavaUtilVectorCodec");
    m.put("java.util.Stack", "weblogic.xml.schema.binding.internal.builtin.JavaUtilStackCodec");
    m.put("java.util.Set", "weblogic.xml.schema.binding.internal.builtin.JavaUtilSetCodec");
    m.put("java.util.TreeSet", "weblogic.xml.schema.binding.internal.builtin.JavaUtilTreeSetCodec");
    // SortedSet has no codec of its own in either table and shares the TreeSet codec.
    m.put("java.util.SortedSet", "weblogic.xml.schema.binding.internal.builtin.JavaUtilTreeSetCodec");
    m.put("java.util.HashSet", "weblogic.xml.schema.binding.internal.builtin.JavaUtilHashSetCodec");
    return m;
  }

  private static Map buildCollectionCodecLiteralMap() {
    Map m = new HashMap();
    m.put("java.util.Collection", "weblogic.xml.schema.binding.internal.builtin.JavaUtilCollectionSequenceCodec");
    m.put("java.util.List", "weblogic.xml.schema.binding.internal.builtin.JavaUtilListSequenceCodec");
    m.put("java.util.ArrayList", "weblogic.xml.schema.binding.internal.builtin.JavaUtilArrayListSequenceCodec");
    m.put("java.util.LinkedList", "weblogic.xml.schema.binding.internal.builtin.JavaUtilLinkedListSequenceCodec");
    m.put("java.util.Vector", "weblogic.xml.schema.binding.internal.builtin.JavaUtilVectorSequenceCodec");
    m.put("java.util.Stack", "weblogic.xml.schema.binding.internal.builtin.JavaUtilStackSequenceCodec");
    m.put("java.util.Set", "weblogic.xml.schema.binding.internal.builtin.JavaUtilSetSequenceCodec");
    m.put("java.util.TreeSet", "weblogic.xml.schema.binding.internal.builtin.JavaUtilTreeSetSequenceCodec");
    m.put("java.util.SortedSet", "weblogic.xml.schema.binding.internal.builtin.JavaUtilTreeSetSequenceCodec");
    m.put("java.util.HashSet", "weblogic.xml.schema.binding.internal.builtin.JavaUtilHashSetSequenceCodec");
    return m;
  }

  // collection types are handled by the built-in codecs
  private static String getSpecialCodec(BeanDescriptor d, BindingConfiguration cfg) {
    // Non-collection descriptors return null so callers fall through to their generated-name
    // rules; a collection whose Java name is not a key in the chosen table also yields null. The
    // table is picked by whether SOAP-style arrays are configured.
    if (!d.isCollection())
      return null;

    if (cfg.isUseSoapStyleArrays())
      return (String) collectionCodecSoapEncMap.get(d.getJavaName());
    else
      return (String) collectionCodecLiteralMap.get(d.getJavaName());
  }

  /**
   * Only a certain number of collection types are supported:
   * java.util.List, java.util.Collection, java.util.ArrayList,
   * java.util.Vector, java.util.Stack, java.util.LinkedList,
   * java.util.Set, java.util.SortedSet, java.util.HashSet and
   * java.util.TreeSet.
   *
   * @param typeName the classname of the bean
   * @return true if a given type name is a supported collection type
   */
  static boolean isSupportedListType(final String typeName)
  {
    // Checks the same ten names used as keys in both codec tables; the comparison is exact, so
    // subclasses or other implementations do not match.
    return List.class.getName().equals(typeName) ||
        Collection.class.getName().equals(typeName) ||
        ArrayList.class.getName().equals(typeName) ||
        Vector.class.getName().equals(typeName) ||
        Stack.class.getName().equals(typeName) ||
        LinkedList.class.getName().equals(typeName) ||
        Set.class.getName().equals(typeName) ||
        SortedSet.class.getName().equals(typeName) ||
        HashSet.class.getName().equals(typeName) ||
        TreeSet.class.getName().equals(typeName);
  }

  static String getSerialzerFullClassName(BeanDescriptor d,
                                          BindingConfiguration config)
  {
      String specialCodec = getSpecialCodec(d, config);
      if (specialCodec != null) {
          return specialCodec;
      }

      // Same order as the deserializer lookup minus the char case: collection codec, xsd:any
      // serializer for fallbacks, combined codec for complex content, otherwise a separate
      // serializer class.
      if (d.isFallback())
          return config.getXSDAnySerializer();
      else if (!d.isSimpleContent() || d.isSimpleContentComplexType())
          return getCodecFullClassName(d, config);
      else
          return concatPackage(getCodecPackageName(d, config),
                               getSerialzerClassName(d, config));
  }

  /**
   * package name munging for serializers
   */
   static String configurePackageName(String instancePackageName,
            BindingConfiguration configuration)
   {
       // A non-null fixed package overrides everything, even an empty instance package; otherwise
       // the configured base is joined to the instance package by NameUtil.concatPackage.
       String fixedPackage = configuration.getFixedPackage();
       if (fixedPackage != null) {
         return fixedPackage;
       }
       return concatPackage(configuration.getPackageBase(),
           instancePackageName);
   }

  static String concatPackage(String b, String class_) {
      return NameUtil.concatPackage(b, class_);
  }

  /**
   * Method that takes a Map and constructs a list with the values of
   * the map.
   * @param m the map to collect objects from
   * @return list a List containing all of the values of the map
   */
  static List getListFromMapValues(Map m) {
    // Values appear in the map's iteration order, and duplicates are kept.
    List l = new ArrayList(m.size());
    for (Iterator i = m.values().iterator(); i.hasNext(); ) {
      l.add(i.next());
    }
    return l;
  }


  static List removeDuplicates(List l) {
      // Order is not preserved because the elements pass through a HashSet, and equality follows
      // equals and hashCode; an empty list gives an empty list.
      Set s = new HashSet();
      s.addAll(l);
      List uniqueList = new ArrayList(s.size());
      uniqueList.addAll(s);
      return uniqueList;
  }

  static void removeDuplicatesOrdered(List l) {
      // Keeps the first occurrence of each element and removes later ones in place through the
      // iterator, so the list must support Iterator.remove; survivors keep their relative order.
      Set s = new HashSet();
      for(Iterator i = l.iterator(); i.hasNext(); ) {
          Object o = i.next();
          if (s.contains(o))
              i.remove();
          else
              s.add(o);
      }
  }

  static String getXmlNameCreate(XMLName n) {
    Debug.assertion(n != null);
    // Returns Java source text, not an XMLName: a call to ElementFactory.createXMLName with
    // namespace, local name and prefix as string literals, where null parts become the literal
    // null.
    return "weblogic.xml.stream.ElementFactory.createXMLName(" +
              Utils.quote(n.getNamespaceUri()) + "," +
              Utils.quote(n.getLocalName()) + "," +
              Utils.quote(n.getPrefix()) + ")";
  }

  static String quote(String s) {
    // A null string becomes the bare token null so the generated code passes null; any other text
    // is wrapped in double quotes as is, so abc becomes "abc".
    if (s == null)
      return "null";
    return "\"" + s + "\"";
  }

  /**
   * Returns true if the type name is char or java.lang.Character.
   */
  static boolean isCharClass(String type) {
    // Matches both the primitive name char and java.lang.Character; either selects
    // CHAR_DESERIALIZER in getDeserialzerFullClassName.
    return
      char.class.getName().equals(type) ||
      Character.class.getName().equals(type);
  }
  
  static ModelGroupCompositor getDefaultModelGroupType() {
    return ModelGroupCompositor.SEQUENCE;
  }
  
  static XSDModelGroup getDefaultModelGroup() {
    // Because the default compositor is SEQUENCE this returns a new XSDSequence; the other
    // branches follow whatever getDefaultModelGroupType returns, and an unrecognized compositor
    // raises AssertionError.
    ModelGroupCompositor cmp = 
      Utils.getDefaultModelGroupType();
    if (cmp == ModelGroupCompositor.SEQUENCE)
      return new XSDSequence();
    else if (cmp == ModelGroupCompositor.ALL)
      return new XSDAll();
    else if (cmp == ModelGroupCompositor.CHOICE)
      return new XSDChoice();
    else throw new weblogic.utils.AssertionError("unknown compositor: " + cmp);
  }
  
  static ModelGroupCompositor getCompositor(XSDModelGroup g) {
    // type codes of sequence, all and choice
    switch (g.getTypeCode()) {
    case 5:
      return ModelGroupCompositor.SEQUENCE;
    case 15:
      return ModelGroupCompositor.ALL;
    case 16:
      return ModelGroupCompositor.CHOICE;
    }
    // Any other type code raises AssertionError rather than returning null.
    throw new weblogic.utils.AssertionError(
      "impossible case: " + g.getTypeCode() + " for " + g);
  }
  
  /**
   * Looks up the entry for the descriptor's type in the built-in XSD mapping.
   */
  static TypeMappingEntry getEntryForBase(BeanDescriptor d)
      throws CodeGenerationException
  {
    try {
      // A fresh built-in XSD mapping is created on every call; the lookup uses the descriptor's
      // XML name in a schema context built from its Java class name, and a BindingException is
      // rethrown wrapped as CodeGenerationException.
      TypeMapping tm = XSDTypeMapping.createXSDMapping();
      String cls = d.getJavaName();
      SchemaContext sc =
        SchemaContextFactory.newInstance().createSchemaContext(cls);
      return tm.get(d.getXmlName(), sc);
    }
    catch (BindingException e) {
      throw new CodeGenerationException(e);
    }
  }
  
  static boolean involvesChoice(BeanDescriptor descr) {
    // Walks from the descriptor up its supertype chain and returns true as soon as any level is a
    // choice; reaching a null supertype without one gives false.
    for (BeanDescriptor d = descr; d != null; d = d.getSuperType()) {
      if (d.isChoice())
        return true;
    }
    return false;
  }
}
