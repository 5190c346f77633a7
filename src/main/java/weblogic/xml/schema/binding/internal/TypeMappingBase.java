/*
 * Keeps a two-way table between Java classes and XML schema type names, where each entry carries
 * the serializer and deserializer factories used to convert between them. Every entry is stored in
 * a set and also indexed twice: once by class plus class context, and once by schema name plus
 * schema context. The set, both indexes and two plain name maps are updated together on add and
 * remove. Lookups that miss in this table fall through to an optional parent table. The table can
 * be read from and written to a small XML format of type-mapping-entry elements, and it also
 * resolves the Holder class for a Java type.
 */
package weblogic.xml.schema.binding.internal;

import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import javax.xml.namespace.QName;
import javax.xml.rpc.JAXRPCException;
import javax.xml.rpc.encoding.DeserializerFactory;
import javax.xml.rpc.encoding.SerializerFactory;
import javax.xml.rpc.holders.BigDecimalHolder;
import javax.xml.rpc.holders.BigIntegerHolder;
import javax.xml.rpc.holders.BooleanHolder;
import javax.xml.rpc.holders.BooleanWrapperHolder;
import javax.xml.rpc.holders.ByteArrayHolder;
import javax.xml.rpc.holders.ByteHolder;
import javax.xml.rpc.holders.ByteWrapperHolder;
import javax.xml.rpc.holders.CalendarHolder;
import javax.xml.rpc.holders.DoubleHolder;
import javax.xml.rpc.holders.DoubleWrapperHolder;
import javax.xml.rpc.holders.FloatHolder;
import javax.xml.rpc.holders.FloatWrapperHolder;
import javax.xml.rpc.holders.Holder;
import javax.xml.rpc.holders.IntHolder;
import javax.xml.rpc.holders.IntegerWrapperHolder;
import javax.xml.rpc.holders.LongHolder;
import javax.xml.rpc.holders.LongWrapperHolder;
import javax.xml.rpc.holders.QNameHolder;
import javax.xml.rpc.holders.ShortHolder;
import javax.xml.rpc.holders.ShortWrapperHolder;
import javax.xml.rpc.holders.StringHolder;

import weblogic.utils.Debug;
import weblogic.xml.schema.binding.ClassContext;
import weblogic.xml.schema.binding.ClassLoadingUtils;
import weblogic.xml.schema.binding.CodecBase;
import weblogic.xml.schema.binding.Deserializer;
import weblogic.xml.schema.binding.RuntimeUtils;
import weblogic.xml.schema.binding.SchemaContext;
import weblogic.xml.schema.binding.Serializer;
import weblogic.xml.schema.binding.TypeMapping;
import weblogic.xml.schema.binding.TypeMappingEntry;
import weblogic.xml.schema.binding.internal.codegen.ArrayUtils;
import weblogic.xml.schema.binding.util.runtime.CharHolder;
import weblogic.xml.schema.binding.util.runtime.CharWrapperHolder;
import weblogic.xml.schema.binding.util.runtime.DateObjectHolder;
import weblogic.xml.schema.binding.util.runtime.ObjectHolder;
import weblogic.xml.schema.binding.util.runtime.SOAPElementHolder;
import weblogic.xml.schema.model.ExpName;
import weblogic.xml.stream.Attribute;
import weblogic.xml.stream.ElementFactory;
import weblogic.xml.stream.Location;
import weblogic.xml.stream.StartElement;
import weblogic.xml.stream.XMLEvent;
import weblogic.xml.stream.XMLInputStream;
import weblogic.xml.stream.XMLInputStreamFactory;
import weblogic.xml.stream.XMLName;
import weblogic.xml.stream.XMLOutputStream;
import weblogic.xml.stream.XMLOutputStreamFactory;
import weblogic.xml.stream.XMLStreamException;
import weblogic.xml.stream.util.TypeFilter;

/**
 * base-class which supports binding
 *
 */
public class TypeMappingBase implements TypeMapping, javax.xml.rpc.encoding.TypeMapping {
  // ========  XXX  ======== local vars ==================================

   private TypeMapping parent = null;
   /**
    * Holds only this table's own entries; parent entries are never copied here. Its contents drive
    * dump, toString and writeXML, and classIndex and schemaIndex are kept in step with it.
    */
   private Set entries = new HashSet();

   /**
    * Maps a classCtxEntry (class plus ClassContext) to its entry; used for java-to-schema lookups
    * and for the class-side conflict rule in add.
    */
   private Map classIndex = new HashMap();
   /**
    * Maps a schemaCtxEntry (schema name plus SchemaContext) to its entry; used for schema-to-java
    * lookups and for the schema-side conflict rule in add.
    */
   private Map schemaIndex = new HashMap();

  /**
   * Returned by getSupportedEncodings until setSupportedEncodings replaces it; every instance that
   * keeps the default hands out this same array object.
   */
  private static final String[] default_supported_ns = new String[]{
    "stream"
  };
  private String[] supported_namespaces = default_supported_ns;

   /**
    * Java class name to predefined Holder class, built once when the class loads; getHolderClass
    * consults it before trying to load a generated holder.
    */
   private final static Map presetHolders = buildPresetHolders();


   // ========  XXX  ========  constants ===================================
  private final static boolean DEBUG = false;
  private final static boolean VERBOSE = false;

  // xml type -> java class, and java class name -> xml type
  private Map xmlToClassMap = new HashMap();
  /**
   * Keyed by Class.getName() rather than by Class, so classes with the same name from different
   * class loaders share one slot.
   */
  private Map classToXmlMap = new HashMap();

  // ==========  XXX  =========== inner-class - support methods ===========

  private static class classCtxEntry {
    private final Class c;
    private final ClassContext ctx;

    classCtxEntry(Class c, ClassContext ctx) {
      this.c = c;
      this.ctx = ctx;
    }

    /**
     * Builds the key an existing entry is indexed under, so add, remove and the conflict check all
     * compute the same key from an entry.
     */
    classCtxEntry(TypeMappingEntry tme) {
      this(tme.getJavaType(), tme.getClassContext());
    }

    public boolean equals(Object o) {
      if (o == this) return true;
      if (o instanceof classCtxEntry) {
        classCtxEntry tmp = (classCtxEntry) o;

        boolean ret = (this.c.equals(tmp.c) && this.ctx.equals(tmp.ctx));
        return ret;
      } else {
        return false;
      }
    }

    /**
     * Hashes only the context, which stays consistent with equals because equal keys have equal
     * contexts; keys that differ only by class share a bucket and are told apart by equals.
     */
    public int hashCode() {
      return ctx.hashCode();
    }
  }

  /**
   * Key for schemaIndex: an XML schema name paired with the SchemaContext it is mapped under.
   */
  private static class schemaCtxEntry {
    private final XMLName n;
    private final SchemaContext ctx;

    schemaCtxEntry(XMLName n, SchemaContext ctx) {
      this.n = n;
      this.ctx = ctx;
    }

    schemaCtxEntry(TypeMappingEntry tme) {
      this(tme.getSchemaType(), tme.getSchemaContext());
    }

    public boolean equals(Object o) {
      if (o == this) return true;
      if (o instanceof schemaCtxEntry) {
        schemaCtxEntry tmp = (schemaCtxEntry) o;

        boolean ret = (this.n.equals(tmp.n) && this.ctx.equals(tmp.ctx));
        return ret;
      } else {
        return false;
      }
    }

    /**
     * Hashes only the name; keys for one name under different contexts land in one bucket and are
     * separated by equals.
     */
    public int hashCode() {
      return n.hashCode();
    }
  }

  // - -  fields - -
  /**
   * the primitive classes, by name
   */
  private static final Map primMap = new HashMap();
  static {
    // Keys are Class.getName() of each primitive, for example "int" maps to int.class, since such
    // names cannot be resolved with Class.forName.
    primMap.put(boolean.class.getName(), boolean.class);
    primMap.put(char.class.getName(), char.class);

    primMap.put(byte.class.getName(), byte.class);
    primMap.put(short.class.getName(), short.class);
    primMap.put(int.class.getName(), int.class);
    primMap.put(long.class.getName(), long.class);

    primMap.put(float.class.getName(), float.class);
    primMap.put(double.class.getName(), double.class);
  }

  // ========  XXX  ========  TypeMapping interface implementation ============

  /**
   * Look up the entry registered for a java type and xml type.
   * @param javaType the Java class of an object to be serialized
   * @param xmlType the schema element type for a serialized object
   * @return the registered entry, or <i>null</i> if there is none.
   */
  private TypeMappingEntry get(Class javaType, QName xmlType) {
    // Unlike getSerializer and getDeserializer, which return null for null arguments, this lookup
    // rejects them, so isRegistered, lookupEntry and both remove methods throw
    // IllegalArgumentException on null.
    if (javaType == null) {
      throw new IllegalArgumentException("javaType cannot be null");
    }
    if (xmlType == null) {
      throw new IllegalArgumentException("xmlType cannot be null");
    }
    // note that the built-in set will have all base-classes pregistered.
    XMLName xmlName = createXMLNameFromXMLType(xmlType);
    // Builds the context the same way add(Class, XMLName, ...) does, so an entry added by name is
    // found from its QName; a QName with namespace urn:a and local part Foo becomes the XMLName
    // {urn:a}Foo before the lookup.
    ClassContext ctx = new TypedClassContext(xmlName);
    TypeMappingEntry me = get(javaType, ctx);
    return me;
  }

  /**
   * Counts entries inherited from the parent too, since get falls back to it.
   */
  public boolean isRegistered(Class javaType, QName xmlType) {
    TypeMappingEntry me = get(javaType, xmlType);
    return (me != null);
  }

  public void register(Class javaType, QName xmlType,
                       SerializerFactory serializerFactory,
                       DeserializerFactory deserializerFactory) throws JAXRPCException {
    if (javaType == null) {
      throw new IllegalArgumentException("javaType cannot be null");
    }
    if (xmlType == null) {
      throw new IllegalArgumentException("xmlType cannot be null");
    }
    if (serializerFactory == null) {
      throw new IllegalArgumentException("serializerfactory cannot be null");
    }
    if (deserializerFactory == null) {
      throw new IllegalArgumentException("deserializerfactory cannot be null");
    }

    // add returns false when checkConstaints finds a conflict in this table's own indexes or when
    // the entry set already holds an equal entry; parent entries are not checked here.
    XMLName XMLName = createXMLNameFromXMLType(xmlType);
    if (!add(javaType, XMLName, serializerFactory, deserializerFactory)) {
      throw new JAXRPCException("this class is already registered");
    }
  }

  public SerializerFactory getSerializer(Class javaType, QName xmlType)
    throws JAXRPCException
  {
    // Null arguments give null here instead of the IllegalArgumentException that get throws.
    if (javaType == null || xmlType == null ) return null;

    TypeMappingEntry me = get(javaType, xmlType);
    if (me == null) return null;
    return me.getSerializer();
  }


  public DeserializerFactory getDeserializer(Class javaType, QName xmlType)
    throws JAXRPCException
  {
    if (javaType == null || xmlType == null) return null;

    TypeMappingEntry me = get(javaType, xmlType);
    if (me == null) return null;
    return me.getDeserializer();
  }

  /**
   * Same lookup as getSerializer, but a miss in this table and every parent becomes a
   * JAXRPCException naming both types.
   */
  protected TypeMappingEntry lookupEntry(Class javaType, QName xmlType) throws JAXRPCException {
    TypeMappingEntry me = get(javaType, xmlType);
    if (me == null) {
      String msg = "Could not find type mapping entry for java type: " +
	        javaType.getName() + " and xml type: " + xmlType;
      throw new JAXRPCException(msg);
    }
    return me;
  }

  /**
   * Only the namespace URI and local part are carried over; the QName prefix is not.
   */
  public static XMLName createXMLNameFromXMLType(QName qname) {
    return new ExpName(
      qname.getNamespaceURI(), qname.getLocalPart());
  }

  /**
   * Unregister the Serializer associated with this class.
   * @param javaType the Java class for an object to be deserialized
   * @param xmlType the schema element type for the deserialized object
   */
  public void removeSerializer(Class javaType, QName xmlType) throws JAXRPCException
  {
    // Removes the whole entry, so the deserializer registered with it goes too. An entry found
    // only through the parent is left in place, since remove only touches this table.
    TypeMappingEntry me = get(javaType, xmlType);
    if (me == null) {
      return;
    }
    remove(me);
  }

  /**
   * Unregister the Deserializer associated with this class.
   * @param javaType the Java class for the object
   * @param xmlType the schema name of the XML element for the object
   */
  public void removeDeserializer(Class javaType, QName xmlType) throws JAXRPCException
  {
    // Identical to removeSerializer: one entry holds both factories, so both are dropped together.
    TypeMappingEntry me = get(javaType, xmlType);
    if (me == null) {
      return;
    }
    remove(me);
  }


  // ========  XXX  ======== TypeMapping interface ====================

  /**
   * insert a mapping
   * @return true if this type mapping table didnt have a conflicting mapping.
   */
  public boolean add(TypeMappingEntry tme) {
    // A conflict is detected before any index is touched, so a refused entry leaves the table
    // unchanged.
    if (!checkConstaints(tme)) {
      return false;
    }

    // The indexes are filled before entries.add runs, and they are filled even when entries.add
    // then returns false because an equal entry is already present.
    addToConstaints(tme);

    boolean ret = entries.add(tme);
    if (ret) {
      // Later adds overwrite these name maps, so the most recently added entry wins for name-only
      // lookups such as getClassFromXMLName.
      xmlToClassMap.put(tme.getSchemaType(), tme.getJavaType());
      classToXmlMap.put(tme.getJavaType().getName(), tme.getSchemaType());
    }

    return ret;
  }

  /**
   * Checks each factory that is a CodecBase against the schema name the entry is registered under;
   * factories of any other type are not checked.
   */
  private void checkEntryConsistency(TypeMappingEntry tme) {
    XMLName registeredUnder = tme.getSchemaType();

    SerializerFactory ser = tme.getSerializer();
    if (ser instanceof CodecBase) {
      checkCodecConsistency(registeredUnder, (CodecBase) ser);
    }

    DeserializerFactory deser = tme.getDeserializer();
    if (deser instanceof CodecBase) {
      checkCodecConsistency(registeredUnder, (CodecBase) deser);
    }
  }

  private void checkCodecConsistency(XMLName cur, CodecBase codec) {
    Debug.assertion(cur != null);
    // Only the codec's package name is compared here, so codecs from the builtin package are
    // accepted without being asked for their type.
    String clazz = codec.getClass().getName();
    String pkg = NameUtil.getPackageNameFromClass(clazz);
    if ("weblogic.xml.schema.binding.internal.builtin".equals(pkg)) {
      // built-in codecs are not checked.
      return;
    }

    // For example, an entry registered under {urn:a}Foo whose codec reports {urn:a}Bar fails with
    // IllegalArgumentException.
    XMLName fromCodec = RuntimeUtils.getXmlType(codec);
    if (!cur.equals(fromCodec)) {
      // cur is registered under XMLName, yet the codec is reporting a different type
      String msg =
        "mismatched typemapping entry found.  Registered for xml type " +
        cur+" yet codec reports type "+fromCodec+
        ".  codec is "+codec;
      throw new IllegalArgumentException(msg);
    }

  }


  /**
   * insert based on parts of a TypeMappingEntry; the encoder and decoder
   * are wrapped in factories unless they already are factories.
   * @see StreamSerializerFactory
   * @see StreamDeserializerFactory
   */
  public boolean add(Class javaType, XMLName XMLName, Serializer encoder,
                     Deserializer decoder)
  {
    // Objects that already implement the factory interface are used as they are, and only the
    // others are wrapped, so a codec that is also a factory is never wrapped twice.
    SerializerFactory sf = null;
    if (encoder instanceof SerializerFactory) {
      sf = (SerializerFactory) encoder;
    } else {
      sf = new StreamSerializerFactory(encoder);
    }

    DeserializerFactory decoderFactory = null;
    if (decoder instanceof DeserializerFactory) {
      decoderFactory = (DeserializerFactory) decoder;
    } else {
      decoderFactory = new StreamDeserializerFactory(decoder);
    }
    return add(javaType, XMLName, sf, decoderFactory);
  }

  /**
   * insert a mapping between a java type and an xml type.
   * @return true if this type mapping table didnt have a conflicting mapping.
   */
  public boolean add(Class javaType, XMLName XMLName,
                     SerializerFactory encoder, DeserializerFactory decoder)
  {
    // Each side's context is derived from the other side's name, so get(Class, QName) must rebuild
    // the TypedClassContext from the xml name to find this entry.
    return add(new TypeMappingEntryImpl(
        javaType,
        new TypedClassContext(XMLName),
        XMLName,
        new TypedSchemaContext(javaType.getName()),
        encoder,
        decoder)
    );
  }

  public void replace(TypeMappingEntry tme) {
    // remove drops whatever is indexed under tme's keys; if the following add is refused, nothing
    // is restored.
    remove(tme);
    // maybe we should check the return value..
    add(tme);
  }

  public void remove(TypeMappingEntry tme) {
    // Index keys are removed even when tme itself is not in the set, because the keys are computed
    // from tme alone.
    removeFromConstaints(tme);
    if (entries.remove(tme)) {
      // Each name map is cleared only if it still points at this entry's value, because a later
      // add for the same name may have overwritten the slot with another entry's value.
      if (tme.getJavaType().equals(xmlToClassMap.get(tme.getSchemaType())))
        xmlToClassMap.remove(tme.getSchemaType());
      if (tme.getSchemaType().equals(classToXmlMap.get(tme.getJavaType().getName())))
        classToXmlMap.remove(tme.getJavaType().getName());
    }
  }

  /**
   * locate a schema mapping.
   * @return  TypeMappingEntry that gets one from the 'java' side to the 'schema' side
   */
  public TypeMappingEntry get(Class clazz, ClassContext ctx) {
    if (clazz == null) {
      throw new IllegalArgumentException("class cannot be null");
    }

    // Only an exact class match is found; superclasses and interfaces of clazz are not searched.
    TypeMappingEntry ret = (TypeMappingEntry)
            this.classIndex.get(new classCtxEntry(clazz, ctx));
    if (ret != null) return ret;

    // The parent is asked with the same context, so a chain of tables is searched nearest first.
    if (parent != null) return parent.get(clazz, ctx);
    return null;
  }

  /**
   * locate a mapping by schema-type.
   * @return the TMEntry that gets one from the 'schema' side TOwards the 'java' side.
   */
  public TypeMappingEntry get(XMLName schema_type, SchemaContext ctx) {
    if (schema_type == null) {
      throw new IllegalArgumentException("schema_type cannot be null");
    }

    schemaCtxEntry tm = new schemaCtxEntry(schema_type, ctx);
    TypeMappingEntry r = (TypeMappingEntry) this.schemaIndex.get(tm);
    // A miss falls through to the parent, the same way as the class-side lookup.
    if (r != null) return r;

    if (parent != null) return parent.get(schema_type, ctx);
    return null;
  }

  public TypeMappingEntry[] getEntries() {
    // Returns only this table's entries, in HashSet iteration order, which is unrelated to
    // insertion order; a new array is built on each call.
    return (TypeMappingEntry[]) entries.toArray(new TypeMappingEntry[0]);
  }

  /**
   * for hierarchical mappings, keep track of parents.
   */
  public TypeMapping getParent() {
    return parent;
  }

  /**
   * Setting null ends the fallback chain at this table for every lookup method.
   */
  public void setParent(TypeMapping tm) {
    parent = tm;
  }


  public void dump(PrintStream out) {
    out.println(getClass().getName()+" size="+entries.size());
    Iterator it = entries.iterator();
    while (it.hasNext()) {
      out.println("entry: "+(TypeMappingEntry) it.next());
    }

    if (parent != null) {
      // The cast assumes the parent is a TypeMappingBase; any other TypeMapping implementation
      // here throws ClassCastException.
      TypeMappingBase tmb = (TypeMappingBase) parent;
      tmb.dump(out);
    }
  }

  /**
   * check a mapping against the constraint helpers
   */
  private boolean checkConstaints(TypeMappingEntry tme) {

    Debug.assertion(tme != null);

    // First rule: an entry already indexed under the same class and class context must carry the
    // same schema type. For example, with String mapped under context C to xsd:string, adding
    // String under C mapped to xsd:token is refused.
    classCtxEntry cte = new classCtxEntry(tme);
    TypeMappingEntry tme2 = (TypeMappingEntry) classIndex.get(cte);
    if (tme2 != null) {
      if (!tme.getSchemaType().equals(tme2.getSchemaType())) {
        // the constraint does not allow n-n relationships between
        // different xml/java types and same java/xml types.
        return false;
      }
    }

    // Second rule: an entry under the same schema type and schema context must have a Java class
    // with the same name; comparing by name means a reloaded class with the same name is not a
    // conflict.
    schemaCtxEntry ste = new schemaCtxEntry(tme);
    tme2 = (TypeMappingEntry) schemaIndex.get(ste);
    if (tme2 != null) {
      if (!tme.getJavaType().getName().equals(tme2.getJavaType().getName())) {
        // the constraint does not allow n-n relationships between
        // different xml/java types and same java/xml types.
        return false;
      }
    }

    // An exact repeat of an existing mapping passes both rules; the duplicate is then caught, if
    // at all, by entries.add.
    return true;
  }

  /**
   * add to various index helpers upon insertion.
   */
  private void addToConstaints(TypeMappingEntry tme) {
    classCtxEntry cte = new classCtxEntry(tme);
    classIndex.put(cte, tme);

    schemaCtxEntry ste = new schemaCtxEntry(tme);
    schemaIndex.put(ste, tme);
  }

  /**
   * house keeping for hashes
   */
  private void removeFromConstaints(TypeMappingEntry tme) {
    // Removal is by key, so it also drops a different entry object that happens to be indexed
    // under the same keys.
    classCtxEntry cte = new classCtxEntry(tme);
    classIndex.remove(cte);

    schemaCtxEntry ste = new schemaCtxEntry(tme);
    schemaIndex.remove(ste);
  }


  // ========  XXX  ======== persistance formats/API ==============

  public void readXML(InputStream stream) throws IOException {
    try {
      // Any XMLStreamException, whether from creating the stream or from parsing it in the
      // delegate, is turned into an IOException.
      XMLInputStream txtis = XMLInputStreamFactory.newInstance().newInputStream(
              stream, new TypeFilter(22));
      readXML(txtis);
    } catch (XMLStreamException se) {
      IOException ioe = new IOException("failed to create xml input stream:"+se);
      throw ioe;
    }
  }


  /**
   * The namespace that elements of the type-mapping format must use if they declare one at all.
   */
  private static final String REGISTRY_ELEM_NAMESPACE = "http://www.bea.com/servers/wls70";
  private static final XMLName REGISTRY_ELEM_NAME = ElementFactory.createXMLName(REGISTRY_ELEM_NAMESPACE, "type-mapping", "wsdd");
  private static final XMLName ENTRY_ELEM_NAME = ElementFactory.createXMLName(REGISTRY_ELEM_NAMESPACE, "type-mapping-entry", "wsdd");

  /**
   * Local-name-only forms of the two element names, used when matching events while reading so the
   * element prefix does not matter.
   */
  private static final XMLName REGISTRY_ELEM_LOCALNAME = ElementFactory.createXMLName(REGISTRY_ELEM_NAME.getLocalName());
  private static final XMLName ENTRY_ELEM_LOCALNAME = ElementFactory.createXMLName(ENTRY_ELEM_NAME.getLocalName());

  private static final XMLName CLASS_ATT_NAME = ElementFactory.createXMLName("class-name");
  private static final XMLName TYPE_ATT_NAME = ElementFactory.createXMLName("type");
  private static final XMLName ELEMENT_ATT_NAME = ElementFactory.createXMLName("element");
  private static final XMLName SERIALIZER_ATT_NAME = ElementFactory.createXMLName("serializer");
  private static final XMLName DESERIALIZER_ATT_NAME = ElementFactory.createXMLName("deserializer");

  /**
   * Answers from the name map, which holds the class from the latest add for that name, then from
   * the parent; contexts play no part here.
   */
  public Class getClassFromXMLName(XMLName xmlName) {
    Class c = (Class) xmlToClassMap.get(xmlName);
    if (c != null)
      return c;
    if (this.parent != null)
      return parent.getClassFromXMLName(xmlName);
    else
      return null;
  }

  public Class getClassFromXMLType(QName xmlType) {
    return getClassFromXMLName(createXMLNameFromXMLType(xmlType));
  }

  /**
   * Looks up by class name, so any class with the same name matches, then falls back to the
   * parent.
   */
  public XMLName getXMLNameFromClass(Class c) {
    XMLName xmlName = (XMLName) classToXmlMap.get(c.getName());
    if (xmlName != null)
      return xmlName;
    if (this.parent != null)
      return parent.getXMLNameFromClass(c);
    else
      return null;
  }

  /**
   * find the holder class for a java type: a preset holder if there is one,
   * otherwise the holder class named after the java type (or, for arrays,
   * after the xml type).
   */
  public Class getHolderClass(Class javaType, QName xmlType) throws IOException {
    // Keys are Class.getName() values, so int is found under "int" and byte[] under "[B".
    Class preset = (Class) presetHolders.get(javaType.getName());
    if (preset != null)
      return preset;

    String className;
    String pkg;
    // For arrays, the class name and package come from the xml type's local part and namespace as
    // NameUtil derives them; for other types, they come from the Java class name.
    if (javaType.isArray()) {
      className = NameUtil.getClassName(xmlType.getLocalPart());
      pkg = NameUtil.getPackageFromNamespace(xmlType.getNamespaceURI());
    } else {
      className = NameUtil.getRootClassNameFromClass(javaType.getName());
      pkg = NameUtil.getPackageNameFromClass(javaType);
    }
    // The holder class name and holder package are both derived by NameUtil, then joined into the
    // fully qualified name to load.
    String holderName = NameUtil.getHolderClass(className);
    Class holder = loadClass(NameUtil.concatPackage(NameUtil.getHolderPackage(pkg), holderName));
    // loadClass reports a missing class as IOException, so this AssertionError covers only a null
    // result.
    if (holder == null)
      throw new AssertionError("clazz=" + javaType);
    // A loaded class that does not meet the holder rules fails with AssertionError rather than
    // being returned.
    if (!verifyHolderType(holder, javaType))
      throw new AssertionError("invalid holder " + holder + " found for java type " + javaType +
              " and xml type " + xmlType);
    return holder;
  }

  /**
   * a holder must be a Holder with a public, non-static, non-final
   * "value" field of the held type.
   */
  private static boolean verifyHolderType(Class holder, Class javaType) {
    try {
      // getField finds only public fields, including inherited ones, so a non-public value field
      // ends in NoSuchFieldException and false.
      Field value = holder.getField("value");
      int mods = value.getModifiers();
      if (!Modifier.isPublic(mods) || Modifier.isStatic(mods) || Modifier.isFinal(mods))
        return false;
      // Types are compared by name, so a java type of int matches only a field declared as int,
      // not Integer.
      if (!value.getType().getName().equals(javaType.getName()))
        return false;
      // Checked after the field rules, so a class with a suitable value field that is not a Holder
      // still fails.
      return Holder.class.isAssignableFrom(holder);
    } catch (NoSuchFieldException nsfe) {
      return false;
    }
  }

  /**
   * Returns the stored array itself, which is the shared default until setSupportedEncodings is
   * called.
   */
  public String[] getSupportedEncodings() {
    return supported_namespaces;
  }

  public void setSupportedEncodings(String[] supported_namespaces) {
    this.supported_namespaces = supported_namespaces;
  }

  public String[] getSupportedNamespaces() {
    // Always throws Error; getSupportedEncodings and setSupportedEncodings are the working pair.
    throw new Error("removed from jax-rpc");
  }

  public void setSupportedNamespaces(String[] namespaces) {
    throw new Error("removed from jax-rpc");
  }

  private void addTypeMapping(StartElement elem) throws IOException {
    // class-name is required, so a missing attribute or an unloadable class ends the read with
    // IOException.
    Class clazz = loadClass(getAttribute(CLASS_ATT_NAME, elem));

    String type = getAttribute(TYPE_ATT_NAME, elem, false);
    String element = getAttribute(ELEMENT_ATT_NAME, elem, false);

    XMLName xmlName = null;
    // Exactly one of type and element is allowed, and having both or neither is an error;
    // whichever is present is parsed the same way into an XMLName.
    if (type != null && element != null)
      throw new IOException("Only one of type or element should be specified in "+elem+" at "+elem.getLocation());
    else if (type == null && element == null)
      throw new IOException("One of type or element must be specified in "+elem+" at "+elem.getLocation());
    else if (type != null)
      xmlName = fillXMLName(type, elem);
    else
      xmlName = fillXMLName(element, elem);

    // serializer and deserializer are required class names, instantiated with no-argument
    // constructors; the casts throw ClassCastException if the classes do not implement Serializer
    // and Deserializer.
    Serializer serializer =
            (Serializer)newInstance(getAttribute(SERIALIZER_ATT_NAME, elem));
    Deserializer deserializer =
            (Deserializer)newInstance(getAttribute(DESERIALIZER_ATT_NAME, elem));
    // add wraps the codecs in factories as needed; its boolean result is not checked, so an entry
    // refused as a conflict is dropped without an error.
    add(clazz, xmlName, serializer, deserializer);
  }

  private static XMLName fillXMLName(String name, StartElement elem) {
    // Splits a prefixed name such as soapenc:Array into prefix and local part; an unprefixed name
    // is returned as ExpName parsed it, with no lookup in the element's namespace map.
    XMLName xmlType = ExpName.createFromQName(name);
    String prefix = xmlType.getPrefix();
    if (prefix == null)
      return xmlType;
    // The prefix is resolved against the namespaces in scope for the entry element, and the prefix
    // is kept on the result.
    return ElementFactory.createXMLName(
            (String)elem.getNamespaceMap().get(prefix), xmlType.getLocalName(), prefix);
  }

  private Object newInstance(String clazzName) throws IOException {
    try {
      // Needs a public no-argument constructor; reflection failures are rethrown as IOException so
      // the reader reports a single exception type.
      return loadClass(clazzName).newInstance();
    } catch (IllegalAccessException iae) {
      IOException ioe = new IOException("failed to create new instance:"+iae);
      throw ioe;
    } catch (InstantiationException ine) {
      IOException ioe = new IOException("failed to create new instance:"+ine);
      throw ioe;
    }
  }

  private Class loadClass(String clazzName) throws IOException {
    try {
      // Resolves through this class's own loader; a missing class prints its stack trace and
      // becomes an IOException carrying the same message.
      return ClassLoadingUtils.loadClass(clazzName, this.getClass().getClassLoader());
    } catch (ClassNotFoundException cnfe) {
      cnfe.printStackTrace();
      IOException ioe = new IOException(cnfe.getMessage());
      throw ioe;
    }
  }

  private String getAttribute(XMLName xmlName, StartElement elem) throws IOException {
    return getAttribute(xmlName, elem, true);
  }

  private String getAttribute(XMLName xmlName, StartElement elem, boolean required) throws IOException {
    Attribute attr = elem.getAttributeByName(xmlName);
    // A required attribute fails when it is absent or has no value; an optional one yields null
    // when absent.
    if (required && (attr == null || attr.getValue() == null))
      throw new IOException(xmlName+" attribute not defined in "+elem+" at "+elem.getLocation());
    return attr == null ? null : attr.getValue();
  }

  /**
   * output format is a type-mapping element holding one type-mapping-entry
   * per entry, with class-name, type, serializer and deserializer attributes.
   */
  public void writeXML(PrintStream stream) throws IOException {
    try {
      // The flush pushes everything written through the XML stream to the PrintStream before
      // returning; stream errors become IOException.
      XMLOutputStream xos = XMLOutputStreamFactory.newInstance().newOutputStream(stream);
      writeXML(xos);
      xos.flush();
    } catch (XMLStreamException se) {
      IOException ioe = new IOException("stream error:"+se);
      throw ioe;
    }
  }

  private static final String DD_PREFIX = "wsdd";
  private static final String XSD_PREFIX = "xsd";
  private static final String SOAPENC_PREFIX = "soapenc";
  private static final String DD_NS = TypeMappingBase.REGISTRY_ELEM_NAMESPACE;

  public void writeXML(XMLOutputStream xos) throws XMLStreamException {
    // top-level tag.
    xos.add(ElementFactory.createStartElement(REGISTRY_ELEM_NAME));

    // default - typemapping namespaces
    xos.add(ElementFactory.createNamespaceAttribute(DD_PREFIX, DD_NS));
    // These declarations sit on the type-mapping element, so the xsd and soapenc prefixes that
    // fixPrefix relies on are in scope for every entry.
    xos.add(ElementFactory.createNamespaceAttribute(XSD_PREFIX, "http://www.w3.org/2001/XMLSchema"));
    xos.add(ElementFactory.createNamespaceAttribute(SOAPENC_PREFIX, SoapTypes.ENCODING_URI));

    // Only this table's entries are written, not the parent's, and they come out in HashSet
    // iteration order.
    for (Iterator it = entries.iterator(); it.hasNext();) {
      TypeMappingEntry tme = (TypeMappingEntry) it.next();
      Class klass = tme.getJavaType();
      XMLName xml = tme.getSchemaType();
      SerializerFactory ser = tme.getSerializer();
      DeserializerFactory deser = tme.getDeserializer();

      xos.add(ElementFactory.createStartElement(ENTRY_ELEM_NAME));
      // Must run after the entry's start element is added, because it may add a namespace
      // declaration that belongs to that element.
      xml = fixPrefix(xml, xos);
      String name = klass.getName();
      // Array classes are written in the declaration form from ArrayUtils instead of a JVM name
      // such as [Ljava.lang.String;.
      if (klass.isArray()) {
        name = ArrayUtils.getArrayDeclString(name);
      }
      xos.add(ElementFactory.createAttribute(CLASS_ATT_NAME.getLocalName(), name));
      // Always written as a type attribute, never as element, so reading the output back maps each
      // entry by type.
      xos.add(ElementFactory.createAttribute(TYPE_ATT_NAME.getLocalName(), xml.getQualifiedName()));

      // The factory class names are written, so for codecs that add wrapped, these are the wrapper
      // classes rather than the codec classes passed in.
      xos.add(ElementFactory.createAttribute(SERIALIZER_ATT_NAME.getLocalName(), ser.getClass().getName()));
      xos.add(ElementFactory.createAttribute(DESERIALIZER_ATT_NAME.getLocalName(), deser.getClass().getName()));
      xos.add(ElementFactory.createEndElement(ENTRY_ELEM_NAME));
    }

    xos.add(ElementFactory.createEndElement(REGISTRY_ELEM_NAME));
  }

  private static final XMLName fixPrefix(XMLName name, XMLOutputStream xos) throws XMLStreamException {
    String ns = name.getNamespaceUri();
    // Any namespace other than the xsd and soapenc ones gets the prefix stns, declared on the
    // current entry element. Because each entry declares its own, reusing stns across entries does
    // not clash: {urn:x}Foo becomes stns:Foo with xmlns:stns="urn:x".
    String prefix = ns == null ? null : "stns";
    if ("http://www.w3.org/2001/XMLSchema".equals(ns)) {
      prefix = XSD_PREFIX;
    } else if (SoapTypes.ENCODING_URI.equals(ns)) {
      prefix = SOAPENC_PREFIX;
    } else if (ns != null) {
      xos.add(ElementFactory.createNamespaceAttribute(prefix, ns));
    }

    // A null namespace gives a null prefix, so the qualified name written is just the local part.
    return ElementFactory.createXMLName(ns, name.getLocalName(), prefix);
  }

  public void readXML(XMLInputStream xmlIs) throws IOException, XMLStreamException {
    // If the stream has no type-mapping start element, reading adds nothing and returns normally.
    if (!xmlIs.skip(REGISTRY_ELEM_LOCALNAME, XMLEvent.START_ELEMENT)) {
      return;
    }
    XMLEvent registryStart = xmlIs.next();
    verifyNamespace(registryStart);

    // Each pass consumes the next start or end element and skips other events; if skip finds no
    // further element, the loop ends without error.
    while (xmlIs.skip(XMLEvent.START_ELEMENT | XMLEvent.END_ELEMENT)) {
      XMLEvent xmlEv = xmlIs.next();
      verifyNamespace(xmlEv);
      if (xmlEv.isStartElement()) {
        // Only type-mapping-entry may start inside the registry; any other start element,
        // including one nested inside an entry, raises IOException.
        if (xmlEv.hasName() &&
                ENTRY_ELEM_LOCALNAME.getLocalName().equals(
                        xmlEv.getName().getLocalName())) {
          StartElement typeMapEntryElem = (StartElement) xmlEv;
          addTypeMapping(typeMapEntryElem);
          continue;
        } else {
          String msg = "Illegal element: " + xmlEv + " at " +
                  xmlEv.getLocation() + " was expecting StartElement of type " + ENTRY_ELEM_LOCALNAME;
          throw new IOException(msg);
        }
      } else {
        // The closing type-mapping tag ends reading and leaves the rest of the stream unread.
        if (xmlEv.hasName() &&
                REGISTRY_ELEM_LOCALNAME.getLocalName().equals(
                        xmlEv.getName().getLocalName())) {
          return;
        } else if (xmlEv.hasName() &&
                ENTRY_ELEM_LOCALNAME.getLocalName().equals(
                        xmlEv.getName().getLocalName())) {
          // The end of an entry needs no work, because the entry was already added at its start
          // tag.
          continue;
        } else {
          String msg = "Illegal end element: " + xmlEv + " at " +
                  xmlEv.getLocation() + " was expecting EndElement of type " +
                  ENTRY_ELEM_LOCALNAME + " or " + REGISTRY_ELEM_LOCALNAME;
          throw new IOException(msg);
        }
      }
    }
  }

  /**
   * verify that the element, if it has a namespace, is equal to
   * REGISTRY_ELEM_NAMESPACE.  throw an IOException otherwise
   */
    private static void verifyNamespace(XMLEvent evt)
      throws IOException
    {
        // Events without a name, such as those with no element name, are not checked at all.
        if (evt.hasName()) {
            String ns = evt.getName().getNamespaceUri();
            if (ns != null) {
                if (!REGISTRY_ELEM_NAMESPACE.equals(ns)) {
                    String loc = "unknown";
                    // The location may be null, in which case the message says unknown instead of
                    // giving a line and column.
                    Location eloc = evt.getLocation(); 
                    if (eloc != null) {
                        loc = "line " + eloc.getLineNumber() + ", column " +
                            eloc.getColumnNumber();
                    }
                    
                    String errmsg = "invalid namespace for " + 
                        evt + " at " + loc + ".  The namespace must be " +
                        REGISTRY_ELEM_NAMESPACE + " or it must not be defined.";
                    throw new IOException(errmsg);
                }
            }
            // (ns is null) == no prefix, so it is valid
        }
    }
  /* ------------------------------------------------------------- */
  /**
   * dump to string
   */
  public String toString() {
    // The initial capacity assumes about 64 characters per entry; it only presizes the buffer.
    StringWriter sw = new StringWriter(64*entries.size());
    PrintWriter pw = new PrintWriter(sw);
    // This dump overload lists only this table, unlike dump(PrintStream), which also walks the
    // parent.
    dump(pw);
    StringBuffer sb = sw.getBuffer();
    return sb.toString();
  }

  public void dump2(PrintStream out) {
    out.print(toString());
  }

  public void dump(PrintWriter out) {
    out.println("TYPEMAPPING SIZE="+entries.size());
    int i=0;

    for (Iterator it = entries.iterator(); it.hasNext();) {
      TypeMappingEntry tme = (TypeMappingEntry) it.next();
      Class klass = tme.getJavaType();
      XMLName xsd_type = tme.getSchemaType();
      ClassContext cctx = tme.getClassContext();
      SchemaContext sctx = tme.getSchemaContext();

      SerializerFactory ser = tme.getSerializer();
      DeserializerFactory deser = tme.getDeserializer();
      // Entries are numbered from 1 in set iteration order, so the numbers are not stable across
      // changes to the table.
      out.println("ENTRY "+(++i)+":");
      out.println(" class:    "+klass.getName());
      out.println(" xsd_type: "+xsd_type);
      out.println(" ser:      "+ser);
      out.println(" deser:    "+deser);
    }
  }

  private static Map buildPresetHolders() {
    Map ret = new HashMap();

    // Keys use Class.getName(), matching the lookup in getHolderClass; primitives, their wrappers
    // and a few common value types each get a predefined holder.
    ret.put(boolean.class.getName(),  BooleanHolder.class);
    ret.put(byte.class.getName(),     ByteHolder.class);
    ret.put(short.class.getName(),    ShortHolder.class);
    ret.put(int.class.getName(),      IntHolder.class);
    ret.put(long.class.getName(),     LongHolder.class);
    ret.put(float.class.getName(),    FloatHolder.class);
    ret.put(double.class.getName(),   DoubleHolder.class);
    ret.put(char.class.getName(),     CharHolder.class);

    ret.put(java.lang.String.class.getName(),     StringHolder.class);
    // Catching Throwable means a failure while adding the BigDecimal holder, such as a linkage
    // error, does not stop the remaining holders from being registered.
    try {
     ret.put(java.math.BigDecimal.class.getName(), BigDecimalHolder.class);
    } catch (Throwable t) {
      // ignore - the BigDecimal holder is optional.
    }
    ret.put(java.math.BigInteger.class.getName(), BigIntegerHolder.class);
    ret.put(byte[].class.getName(),               ByteArrayHolder.class);
    ret.put(java.util.Calendar.class.getName(),   CalendarHolder.class);
    ret.put(javax.xml.namespace.QName.class.getName(), QNameHolder.class);

    ret.put(java.lang.Float.class.getName(),      FloatWrapperHolder.class);
    ret.put(java.lang.Double.class.getName(),     DoubleWrapperHolder.class);
    ret.put(java.lang.Long.class.getName(),       LongWrapperHolder.class);
    ret.put(java.lang.Integer.class.getName(),    IntegerWrapperHolder.class);
    ret.put(java.lang.Short.class.getName(),      ShortWrapperHolder.class);
    ret.put(java.lang.Byte.class.getName(),       ByteWrapperHolder.class);
    ret.put(java.lang.Boolean.class.getName(),    BooleanWrapperHolder.class);
    ret.put(java.lang.Character.class.getName(),  CharWrapperHolder.class);

    ret.put(java.util.Date.class.getName(),       DateObjectHolder.class);
    ret.put(java.lang.Object.class.getName(),     ObjectHolder.class);

    ret.put(javax.xml.soap.SOAPElement.class.getName(), SOAPElementHolder.class);

    return ret;
  }

}
