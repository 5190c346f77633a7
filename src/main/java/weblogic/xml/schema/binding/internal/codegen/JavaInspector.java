/*
 * Builds a graph of BeanDescriptors for Java classes so that XML schema bindings can be generated
 * from them. Each request goes through getDescriptor, which caches one descriptor per Java class
 * name in a DescriptorMap that is also indexed by XML type name. Classes already known to a type
 * mapping get a descriptor built from that mapping entry. Any other class is inspected by
 * fillDescriptor, which handles collections, exceptions, arrays, char types, type-safe enums and
 * plain beans, and calls back into getDescriptor for property, component and supertype classes.
 * The cache, the set of inspected classes and the trace depth are shared across calls until
 * clearDescriptors empties the cache.
 */
package weblogic.xml.schema.binding.internal.codegen;

import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.xml.namespace.QName;
import javax.xml.rpc.encoding.SerializerFactory;
import javax.xml.rpc.holders.Holder;

import weblogic.utils.Debug;
import weblogic.xml.schema.binding.BindingConfiguration;
import weblogic.xml.schema.binding.BindingException;
import weblogic.xml.schema.binding.ClassContext;
import weblogic.xml.schema.binding.ClassContextFactory;
import weblogic.xml.schema.binding.SerializationException;
import weblogic.xml.schema.binding.TypeMapping;
import weblogic.xml.schema.binding.TypeMappingEntry;
import weblogic.xml.schema.binding.internal.NameUtil;
import weblogic.xml.schema.binding.internal.ServerTypeMapping;
import weblogic.xml.schema.binding.internal.XSDMappingDefaults;
import weblogic.xml.schema.binding.internal.builtin.XSDSimpleTypeSerializer;
import weblogic.xml.schema.model.ExpName;
import weblogic.xml.stream.ElementFactory;
import weblogic.xml.stream.XMLName;

/**
 * Creates a tree of descriptors from a Java class.
 */

final class JavaInspector {
  /**
   * Mapping used to find built-in and registered types. getTypeFromServerMap also adds entries to
   * it as a side effect.
   */
  private final TypeMapping typeMapping;
  private final BindingConfiguration bindingConfig;
  /**
   * Cache of every descriptor created or seeded so far. It is keyed by Java class name and by XML
   * type name, so a class is inspected at most once until the cache is cleared.
   */
  private final DescriptorMap descriptors = new DescriptorMap() ;
  /**
   * Receives a class only after fillDescriptor has fully filled its descriptor. Classes resolved
   * from a type mapping entry are never added.
   */
  private final Set classesInspected = new HashSet();
  private final boolean trace;
  private static final boolean DEBUG = false;
  private static final boolean ASSERT = true;
  private static final XMLName UNUSED = ElementFactory.createXMLName("unused");

  /**
   * Nesting depth of getDescriptor calls, used only to indent trace output with dashes.
   */
  private int currentDepth = 0;

  /**
   * The descriptors list must hold only BeanDescriptor objects, because each element is cast.
   * Seeding happens before any inspection, so the seeded user types are reused rather than
   * rebuilt.
   */
  JavaInspector(TypeMapping typeMapping, BindingConfiguration bindingConfig,
    List descriptors)
  {
    this.typeMapping = typeMapping;
    this.bindingConfig = bindingConfig;
    this.trace = bindingConfig.isVerbose();
    processBeanDescriptors(descriptors);
  }

  private void processBeanDescriptors(List descriptors) {
    for (Iterator i = descriptors.iterator(); i.hasNext(); ) {
      final BeanDescriptor descriptor = (BeanDescriptor) i.next();
      // Only user Java types are seeded. Other descriptors in the list are ignored and will be
      // rebuilt from the type mapping if they are requested.
      if (descriptor.isUserJavaType()) {
        this.descriptors.put(descriptor);
      }
    }
  }

  /**
   * Read-only view of the live set, so it also reflects classes inspected after this call.
   */
  Set getClassesInspected() {
    return Collections.unmodifiableSet(classesInspected);
  }

  /**
   * @return a list of BeanDescriptors, filled out with information
   * about their properties, superTypes, etc.
   */
  List getDescriptors() {
    // Built from the Java-name index, so there is one entry per class name even when a descriptor
    // was re-keyed under a new XML name.
    return Utils.getListFromMapValues(descriptors.getMap());
  }

  /**
   * Clears both indexes, so the next request for any class inspects it again. classesInspected is
   * left unchanged.
   */
  void clearDescriptors() {
    descriptors.clear();
  }
  /**
   * Does the work; maps a Java class to a BeanDescriptor.  At any time
   * a single descriptor is mapped to a given Java name; it is
   * important to ensure that there is only one BeanDescriptor for any
   * Java type, otherwise a given descriptor may not contain the full
   * set of properties.
   */
  BeanDescriptor createDescriptorForClass(Class c)
    throws BindingException
  {
    // Delegates to the memoizing factory, so repeated calls for the same class return the same
    // descriptor instance.
    final BeanDescriptor toReturn = getDescriptor(c);
    return toReturn;
  }

  /**
   * Factory method for BeanDescriptors.  This method creates a single
   * descriptor for a java type.
   */
  private BeanDescriptor getDescriptor(Class c)
      throws BindingException
  {
    // Lookup is by the binary class name from Class.getName, the same key that DescriptorMap.put
    // uses.
    final BeanDescriptor found = descriptors.get(c.getName());
    if (found != null) {
      return found;
    }
    // With trace on, each nesting level prints one more dash. A property class inspected while its
    // owner is being inspected prints at depth 2, as "--inspecting: ...".
    if (trace) {
      currentDepth++;
      final int b = currentDepth;
      for (int i = 0; i < b; ++i) {
        System.out.print("-");
      }
      System.out.println("inspecting: "  + pretty_class(c));
    }

    BeanDescriptor desc = null;

    final TypeMappingEntry entry = getTypeFromMap(c);
    // A mapping entry means the type is already bound, so its descriptor comes from the entry and
    // the class is not introspected.
    if (entry != null) {
      desc = Utils.buildDescriptor(entry);
      descriptors.put(desc);
    } else {
      desc = new BeanDescriptor();
      desc.setJavaName(c.getName());
      // The descriptor is registered before it is filled. A class that refers to itself, directly
      // or through its properties, then finds this partial descriptor in the cache instead of
      // recursing without end.
      descriptors.put(desc);
      fillDescriptor(desc, c);
    }
    // Holds for both branches: a descriptor built from a mapping entry must carry the same Java
    // name as the class it was requested for.
    Debug.assertion(c.getName().equals(desc.getJavaName()));
    if (trace) {
      final int b = currentDepth;
      for (int i = 0; i < b; ++i) {
        System.out.print("-");
      }
      System.out.println("mapped:     "  + pretty_class(c) +  " => " +
                         desc.getXmlName());
      // The depth is decremented only in trace mode, matching the increment above, so it stays
      // balanced as long as trace does not change mid-run.
      currentDepth--;
    }

    return desc;
  }

  private static String pretty_class(Class c) {
    // For arrays, Class.getName returns a JVM descriptor such as "[Ljava.lang.String;", so
    // ArrayUtils turns it into a declaration-style string for the trace message.
    if (c.isArray()) {
      return ArrayUtils.getArrayDeclString(c.getName());
    } else {
      return c.getName();
    }
  }

  /**
   * Fills the given BeanDescriptor with information about the given Java
   * class.
   */
  private void fillDescriptor(BeanDescriptor desc, Class c)
    throws BindingException
  {
    // Order matters. A supported Collection is handled first, then any subclass of Exception, and
    // only if both decline does the general path below run, including the default-constructor
    // check.
    if (fillCollectionDescriptor(desc, c) ||
        fillExceptionDescriptor(desc, c))
    {
      // descriptor filled.
    } else {
      // not a collection.
      ensureValidClass(c);
      // The XML type name is computed before the descriptor is renamed, so the uniqueness check in
      // getDescriptorXMLTypeName does not see this descriptor's new name yet.
      final XMLName xname = getDescriptorXMLTypeName(c);
      final boolean isArray = c.isArray();
      desc.setUserJavaType(true); // c is presumed to be a user's java class
                                    // if it is not built-in.
      setDescriptorXmlName(desc, xname);
      desc.setJavaName(c.getName());
      desc.setImplName(c.getName());
      desc.setArray(c.isArray());
      if (isArray) { // Handle arrays
        // The configuration selects between SOAP-encoded arrays, which record a dimension, and
        // plain repeated-element arrays.
        if (bindingConfig.isUseSoapStyleArrays()) {
          addPropertiesToSoapArray(desc, c);
        } else {
          addPropertiesToArray(desc, c);
        }

        // Array descriptors use their XML local name as the base name for generated files, because
        // a Java array class name is not a usable file name.
        desc.setGeneratedFilenameBase(desc.getXmlName().getLocalName());
      } else if (isCharType(c)) {
        fixCharType(desc,c);
      } else if (isJaxRpcEnum(c)) {
        fixEnumType(desc,c);
      } else { // Handle all Beans
        // if we have a superclass, map it.
        if (doInheritance()) {
          // Resolving the supertype recursively creates or reuses its descriptor. Marking it as a
          // parent type records that at least one mapped type extends it.
          final BeanDescriptor superType = getSuperType(c);
          if (superType != null) {
            desc.setSuperType(superType);
            superType.setParentType(true);
          }
        }
        desc.setCompositor(Utils.getDefaultModelGroupType());

        addPropertiesToScalar(desc, c);

        // An abstract class can still be described here only when it reached this point without
        // the default-constructor check rejecting it.
        final boolean isAbstract = isAbstractClass(c);
        if (isAbstract) {
          desc.setAbstract(true);
        }
      }
    }
    Debug.assertion(desc != null);
    Debug.assertion(desc.getXmlName().getNamespaceUri() != null,
                    "BD=" + desc);
    // the descriptor is not fully filled out until now.
    classesInspected.add(c);
  }

  /**
   * Returns true when c is any subclass of Exception, including Exception itself. Errors and other
   * Throwables that are not Exceptions return false and take the general path.
   */
  private boolean fillExceptionDescriptor(BeanDescriptor desc, Class c)
    throws BindingException
  {
    if (Exception.class.isAssignableFrom(c)) {
      desc.setException(true);
      final XMLName xname = getDescriptorXMLTypeName(c);
      desc.setUserJavaType(true);
      setDescriptorXmlName(desc, xname);
      desc.setJavaName(c.getName());
      desc.setImplName(c.getName());

      // if we have a superclass, map it.
      if (doInheritance()) {
        // Exception and Object are never mapped as supertypes, so an exception that extends
        // Exception directly has no supertype descriptor.
        final BeanDescriptor superType = getExceptionSuperType(c);
        if (superType != null) {
          desc.setSuperType(superType);
          superType.setParentType(true);
        }
      }
      desc.setCompositor(Utils.getDefaultModelGroupType());

      addPropertiesToException(desc, c);

      final boolean isAbstract = isAbstractClass(c);
      if (isAbstract) {
        desc.setAbstract(true);
      }
      return true;
    }
    return false;
  }

  /**
   * Picks the public constructor that can be fed from the exception's read-only properties, and
   * records which property supplies each argument. The properties that are kept are then added to
   * the descriptor.
   */
  private void addPropertiesToException(BeanDescriptor desc, Class c)
    throws BindingException {
    // First pass: the properties declared from c up to Exception, superclass properties first,
    // each class's group sorted by name. Only a getter is required.
    final PropertyDescriptor[] allDescriptors =
      getExceptionProperties(c, true);

    // Properties typed Throwable or Throwable[] are dropped, so they can never be matched to a
    // constructor parameter.
    final PropertyDescriptor[] descriptors =
      (PropertyDescriptor[])
      (removeThrowables(allDescriptors).
       toArray(new PropertyDescriptor[0]));

    // Sorted by ascending parameter count. Scanning from the end tries the constructor with the
    // most parameters first, and the first constructor whose parameters can all be matched wins.
    final Constructor[] ctors = getSortedConstructors(c);
    Constructor goodCtor = null;
    int[] goodIndicies = null;
    Map propertyMap = null;

    search:
    for (int ctorIndex = ctors.length-1; ctorIndex >= 0; --ctorIndex) {
      final Class[] ctorTypes = ctors[ctorIndex].getParameterTypes();
      // A constructor with more parameters than there are properties cannot pair each parameter
      // with a distinct property, so it is skipped.
      if (ctorTypes.length > allDescriptors.length) {
        // this constructor will match only if everything else matches.
        continue;
      }
      goodIndicies = new int[ctorTypes.length];
      propertyMap = new HashMap();
      // Each candidate constructor gets a fresh copy of the property pool, because
      // findFirstMatchingType nulls out the entries it consumes.
      final PropertyDescriptor[] mark =
        (PropertyDescriptor[])descriptors.clone();

      // Example: with properties [code:int, message:String] and a constructor (String, int),
      // String matches index 1 and int matches index 0, giving goodIndicies {1, 0}. A no-arg
      // constructor matches at once with an empty array.
      int goodIndex = 0;
      int j = 0;
      while (true) {
        if (j>=ctorTypes.length) {
          // got a match; leave the while
          goodCtor = ctors[ctorIndex];
          break search;
        }
        final Class ctorParam = ctorTypes[j];
        // A constructor that takes any Throwable parameter is rejected as a whole, even if its
        // other parameters match.
        if (Throwable.class.isAssignableFrom(ctorParam)) {
          // constructors taking a throwable are skipped.
          continue search;
        }
        // find the first property that matches the ctor parameter,
        // remove it from the pool of properties, and put it in the
        // map.
        final int index = findFirstMatchingType(mark, ctorParam);
        // Matching is by exact type equality, not assignability. An int parameter will not match
        // an Integer property, and a String parameter will not match an Object property.
        if (index != -1) {
          goodIndex = index;
        } else {
          // we never found a match, so we can't use this constructor
          continue search;
        }

        goodIndicies[j] = goodIndex;
        // mark is a clone of descriptors, so an index found in mark names the same property in
        // descriptors.
        final PropertyDescriptor matchedParam = descriptors[goodIndex];
        propertyMap.put(matchedParam.getName(), matchedParam);
        ++j;
      }
    } // for each ctor
    // This is reached when c has no public constructors, or when none of them can be matched.
    if (goodCtor == null) {
      // none of the constructors match.
      throw new BindingException("unable to determine valid constructor " +
                                 "for exception " + c);
    }

    // Second pass: with inheritance mapping on, only properties declared by c itself are listed,
    // because superclass properties belong to the supertype descriptor. Otherwise all inherited
    // properties are listed.
    final PropertyDescriptor[] allProperties =
      getExceptionProperties(c, false);

    // dispose of the unacceptable properties
    for (int i = 0; i < allProperties.length; ++i) {
      final PropertyDescriptor pd = allProperties[i];
      // Properties bound to a constructor parameter are kept even if a later check would otherwise
      // drop them.
      if (propertyMap.containsKey(pd.getName())) {
        // properties matched by a ctor parameter are always kept.
      } else if (pd.getPropertyType().equals(Exception.class) ||
          pd.getPropertyType().equals(Throwable.class) ||
          !isValidExceptionProperty(pd, c)) {
        // Exception- or Throwable-typed properties, and properties without a getter, are excluded
        // from the generated type.
        allProperties[i] = null;
      } else if (pd.getPropertyType().isArray() &&
                 Throwable.class.equals(pd.getPropertyType().getComponentType()))
      {
        allProperties[i] = null;
      }
    }
    final String namespaceUri = desc.getXmlName().getNamespaceUri();
    for (int i = 0; i < allProperties.length; ++i) {
      final PropertyDescriptor pd  = allProperties[i];
      if (pd != null) {
        desc.addProperty(createBeanProperty(pd, namespaceUri));
      }
    }
    // The indices point into the first-pass list after Throwable removal, in constructor parameter
    // order.
    desc.setConstructorPropertyList(goodIndicies);
  }

  /**
   * Filters by exact type: Throwable and Throwable[] are removed, while subclasses such as
   * Exception remain.
   */
  private ArrayList removeThrowables(PropertyDescriptor[] mark) {
    final ArrayList list = new ArrayList();

    for (int i = 0; i < mark.length; ++i) {
      final PropertyDescriptor testing = mark[i];

      if (Throwable.class.equals(testing.getPropertyType())) {
        continue; /*full-on throwable, chuck it.*/
      }
      if (testing.getPropertyType().isArray() &&
          Throwable.class.equals(testing.getPropertyType().getComponentType()))
      {
        continue; /*array of throwable; chuck it*/
      }
      list.add(testing);
    }
    return list;
  }

  /**
   * Returns the index of the first unused property whose type equals ctorParam, or -1. It also
   * consumes that slot, so two parameters of the same type bind to two different properties, in
   * name order.
   */
  private int findFirstMatchingType(PropertyDescriptor[] mark,
                                   Class ctorParam) {
    for (int k = 0; k < mark.length; ++k) {
      final PropertyDescriptor test = mark[k];
      if (test == null) {
        continue;
      }
      if (ctorParam.equals(test.getPropertyType())) {
        // we mark this property/index to be ignored from now on by
        // nulling the descriptor; we return the
        // property/location/index pair that we've matched.
        mark[k] = null;
        return k;
      }
    }
    return -1;
  }

  /**
   * declaredOnly chooses between the class-by-class walk up to Exception and a single
   * introspection of c. Both results have indexed and "class" properties removed, as well as any
   * property without a getter.
   */
  private PropertyDescriptor[] getExceptionProperties(
                                                      Class c,
                                                      boolean declaredOnly)
    throws BindingException
  {
    // sort the props array because enumerating the properties this
    // way doesn't guarentee a consistent ordering
    try {
      PropertyDescriptor[] props;
      if (declaredOnly) {
        // collect the properties of the class and of its superclasses
        // up to Exception.
        props = getInheritedExceptionProperties(c);
      } else {
      BeanInfo bi;
      if (doInheritance()) {
        bi = Introspector.getBeanInfo(c, c.getSuperclass());
      } else {
        bi = Introspector.getBeanInfo(c);
      }
        props = bi.getPropertyDescriptors();
        props = getSortedProperties(props);
      }
      final ArrayList goodProperties = new ArrayList();
      for (int i = 0; i < props.length; ++i) {
        final PropertyDescriptor pd = props[i];
        final String propertyName = pd.getName();
        final Class propertyType = pd.getPropertyType();
        // A property with a null type is an indexed property; skip it.
        if (propertyType == null) {
          continue;
        }
        // skip getClass, this is common to all and would cause a
        // redundancy.
        if ("class".equals(propertyName) &&
            propertyType == Class.class)
        {
          continue;
        }

        if (isValidExceptionProperty(pd, c)) {
          goodProperties.add(pd);
        }
      } // for each prop
      final PropertyDescriptor[] pdescriptors =
        new PropertyDescriptor[goodProperties.size()];
      goodProperties.toArray(pdescriptors);
      return pdescriptors;
    } catch (IntrospectionException ie) {
      throw new BindingException(ie.getMessage(), ie);
    } catch (SecurityException se) {
      throw new BindingException("security error introspecting " + c, se);
    }
  }

  /**
   * Precondition: c is Exception or a subclass of it, since the loop stops only on reaching
   * Exception. For Exception itself the result is empty.
   */
  private PropertyDescriptor[]
    getInheritedExceptionProperties(Class c)
    throws IntrospectionException
  {
    final List props = new ArrayList();

    for (Class exc = c; !Exception.class.equals(exc);) {
      final Class superClass = exc.getSuperclass();
      // Stopping introspection at the direct superclass gives only the properties introduced at
      // this level, so no property is listed twice.
      final BeanInfo bi =
        Introspector.getBeanInfo(exc, superClass);
      final PropertyDescriptor[] propList =
        getSortedProperties(bi.getPropertyDescriptors());
      props.add(propList);
      exc = superClass;
    }
    // The walk collects the subclass first. Reversing it puts the outermost class's properties
    // first: for C extends B extends Exception, the order becomes B's properties, then C's.
    Collections.reverse(props);
    List flattenedList = new ArrayList();
    for (int i = 0; i < props.size(); ++i) {
      final PropertyDescriptor[] arr =
        (PropertyDescriptor[])props.get(i);
      flattenedList.addAll(Arrays.asList(arr));
    }
    final PropertyDescriptor[] propArr =
      new PropertyDescriptor[flattenedList.size()];
    flattenedList.toArray(propArr);
    return propArr;
  }

  private Constructor[] getSortedConstructors(Class c) {
    // getConstructors returns only public constructors. Arrays.sort on objects is stable, so
    // constructors with equal parameter counts keep the order reflection returned them in.
    final Constructor[] desc = c.getConstructors();
    Arrays.sort(desc, new CtorComparator());
    return desc;
  }

  private static class CtorComparator implements Comparator {
    public int compare(Object a, Object b) {
      final Constructor ctor1 = (Constructor) a;
      final Constructor ctor2 = (Constructor) b;
      /* return them based on the parameter type list size */
      final int p1Len = ctor1.getParameterTypes().length;
      final int p2Len = ctor2.getParameterTypes().length;
      return
        (p1Len < p2Len)?-1:
        ((p1Len == p2Len)?0:1);
    }
  }


  private static boolean isValidExceptionProperty(PropertyDescriptor pd,
                                                  Class c)
  {
    // Exception properties are filled through the constructor, not through setters, so only a
    // getter is required here.
    if (pd.getReadMethod() == null) {
      // exception properties only need a get-method.
      warn("ignoring bean property \"" + pd.getName() +
           "\" in " + c + ": no get method found.");
      return false;
    }
    return true;
  }

  /*****************************************************************************
   * Superclass Methods
   ****************************************************************************/

  /**
   * @return whether a given Class is an abstract class.
   */
  private static boolean isAbstractClass(Class c){
    // Also true for interfaces, whose modifiers include abstract.
    return Modifier.isAbstract(c.getModifiers());
  }

  private BeanDescriptor getSuperType(Class c)
    throws BindingException
  {
    final Class superClass = c.getSuperclass();
    // Null for primitives, interfaces and Object. Object is also skipped, so plain classes have no
    // mapped supertype.
    if (superClass == null) {
      return null;
    }
    if (superClass.equals(Object.class)) {
      return null;
    }
    return getDescriptor(superClass);
  }

  private BeanDescriptor getExceptionSuperType(Class c)
    throws BindingException
  {
    final Class superClass = getExceptionSuperClass(c);
    if (superClass == null) {
      return null;
    }
    return getDescriptor(superClass);
  }

  /**
   * Returns the nearest superclass that should be mapped as a supertype, or null when the next
   * level up is Exception or Object.
   */
  private static Class getExceptionSuperClass(Class c) {
    final Class superClass = c.getSuperclass();
    if (superClass == null) {
      return null;
    }
    // Exception itself is not mapped as a supertype.
    if (superClass.equals(Exception.class)) {
      return null;
    }
    if (superClass.equals(Object.class)) {
      return null;
    }
    return superClass;
  }
  /**
   * @param desc is the BeanDescriptor to fill with information about the
   * Collection
   * @param c is the Class to map.
   * @return true if the c was handled as a Collection, false if
   * not */

  private boolean fillCollectionDescriptor(BeanDescriptor desc, Class c)
    throws BindingException
  {
    // Only collection classes accepted by Utils.isSupportedListType are handled here. Any other
    // Collection falls through to the general bean path.
    if (Collection.class.isAssignableFrom(c)) {
      if (!Utils.isSupportedListType(c.getName())) {
        return false;
      }
      desc.setArray(true);
      desc.setCollection(true);
      // Supported collections are named in a fixed builtin namespace, using the local name derived
      // from the class, and are described as arrays of Object.
      final XMLName lang_ut = ElementFactory.createXMLName("java:"
                                                           +
                                                           "language_builtins.util",
                                                           getDescriptorXMLTypeName(c).getLocalName());
      final XMLName xname = lang_ut;
      desc.setUserJavaType(true);
      setDescriptorXmlName(desc, xname);
      desc.setJavaName(c.getName());
      desc.setImplName(c.getName());
      if (desc.isArray()) {
        if (bindingConfig.isUseSoapStyleArrays()) {
          addPropertiesToSoapArray(desc, Object[].class);
        } else {
          addPropertiesToArray(desc, Object[].class);
        }
      } else {
        addPropertiesToScalar(desc, c);
      }
      return true;
    } else if (Map.class.isAssignableFrom(c)) {
      desc.setArray(false);
      return false;
    } else {
      return false;
    }
  }

  private static boolean isCharType(Class c) {
    return char.class.equals(c) || Character.class.equals(c);
  }

  /**
   * The XML-name index is keyed by the current XML name. Removing the entry first and re-adding it
   * after the rename keeps the index from holding an entry under the old name.
   */
  private void setDescriptorXmlName(BeanDescriptor desc, XMLName xname) {
    descriptors.remove(desc);
    desc.setXmlName(xname);
    descriptors.put(desc);
  }

  private void fixCharType(BeanDescriptor desc, Class c)
    throws BindingException
  {
    // char and Character are described as simple content carrying a single String-typed property,
    // and are kept out of the type map as user types.
    desc.setSimpleContent(true);
    desc.setPrimitive(c.isPrimitive());
    desc.setUserJavaType(false);
    desc.setImplName(c.getName());
    desc.setInMap(false);

    final BeanDescriptor stringDesc = getDescriptor(String.class);
    BeanProperty prop = newBeanProperty();
    // The single content property has no element of its own, so it gets the shared placeholder
    // name.
    prop.setXmlName(UNUSED);
    prop.setType(stringDesc);
    desc.addProperty(prop);
  }

  /**
   * A type-safe enum becomes simple content over its getValue type. Its allowed values are the
   * serialized results of getValue on each public static final constant.
   */
  private void fixEnumType(BeanDescriptor desc, Class c)
    throws BindingException
  {
    desc.setSimpleContent(true);
    desc.setUserJavaType(false);
    desc.setInMap(false);
    desc.setImplName(c.getName());
    Class clazz = null;
    Method method = null;
    boolean found = false;

    final Class enumClass = c;

    try {
      // isJaxRpcEnum has already checked that getValue exists, so a failure here is reported as an
      // internal error rather than as a binding error.
      method = enumClass.getMethod("getValue", (Class[]) null // getValue takes
                                                        // no args
                                   );
      clazz = method.getReturnType();
      found = (clazz!=null);
    } catch (java.lang.NoSuchMethodException nsme) {
      throw new weblogic.utils.AssertionError("internal error: " + nsme, nsme);
    }

    Debug.assertion(found);

    // The atomic type must be mapped to an XSDSimpleTypeSerializer. Any other serializer, or no
    // mapping at all, makes the enum unmappable.
    TypeMappingEntry enumAtomicType = getTypeFromMap(clazz);
    XSDSimpleTypeSerializer serializer = null;
    if (enumAtomicType != null) {
      final SerializerFactory serializerFactory =
        enumAtomicType.getSerializer();
      if (serializerFactory instanceof XSDSimpleTypeSerializer) {
        serializer = (XSDSimpleTypeSerializer) serializerFactory;
      }
    }
    if (serializer == null) {
      final String msg =
        "failed to find appropriate serializer for " + clazz;
      throw new BindingException(msg);
    }

    final List values = getEnumValues(enumClass, method);

    // Constants with equal getValue results yield one enumeration value, kept at the position of
    // its first occurrence.
    Utils.removeDuplicatesOrdered(values);
    // there is at least one member in the class.
    Debug.assertion(!values.isEmpty());
    final String[] stringValues =serializeEnumValues(values, serializer);
    Debug.assertion(stringValues.length > 0);
    desc.setEnumValues(stringValues);

    desc.setPrimitive(false);

    final BeanDescriptor d = getDescriptor(clazz);
    final BeanProperty prop = newBeanProperty();
    prop.setXmlName(UNUSED);
    prop.setType(d);
    desc.addProperty(prop);
    // The enum descriptor must end up with exactly one property, the atomic content.
    Debug.assertion(desc.getElementCount() == 1);
  }

  private static String[] serializeEnumValues(List values,
                                              XSDSimpleTypeSerializer serializer)
    throws BindingException
  {
    final String[] result = new String[values.size()];
    int i = 0;
    for (Iterator itr = values.iterator(); itr.hasNext(); ) {
      final Object value = itr.next();
      // QName values are written with QName.toString, which gives "{namespaceURI}localPart" or
      // just the local part when there is no namespace.
      if (value instanceof QName) {
        result[i] = value.toString();
      } else {
        try {
          result[i] = serializer.basicSerialize(value);
        } catch (SerializationException ex) {
          throw new BindingException("unable to serialize " + value, ex);
        }
      }
      i++;
    }
    return result;
  }

  private static final Object[] EMPTY_ARGS = {};
  private static List getEnumValues(Class enumClass, Method method)
    throws BindingException
  {
    Debug.assertion(method != null);

    final List result = new ArrayList();

    // Constants are read in getDeclaredFields order, which reflection does not guarantee to be
    // declaration order.
    final Field[] fields = enumClass.getDeclaredFields();
    for (int i = 0; i < fields.length; ++i) {
      final Field field = fields[i];
      if (!field.getType().equals(enumClass)) {
        continue; // e.g. String XSD_MEMBER_NAME
      }

      final int modifiers = field.getModifiers();
      if (Modifier.isPublic(modifiers) &&
          Modifier.isFinal(modifiers) &&
          Modifier.isStatic(modifiers))
      {
        try {
          // Static fields are read with a null target. Each constant's getValue result, not the
          // constant itself, is collected.
          final Object value = field.get(null);
          final Object atomicValue = method.invoke(value, EMPTY_ARGS);
          result.add(atomicValue);
        } catch (IllegalAccessException ex) {
          throw new BindingException("unable to access field " + field, ex);
        } catch (InvocationTargetException ex) {
          throw new BindingException("unable to invoke " + method + " on " +
                                     field, ex);
        }
      }
    }
    return result;
  }

  /**
   * fill in the properties for an array-BD.
   * @param desc is the BeanDescriptor for the array-type to be filled
   * @param arrayClass is the java class of the array type.
   */
  private void
    addPropertiesToArray(BeanDescriptor desc, Class arrayClass)
    throws BindingException
  {
    Debug.assertion(arrayClass.isArray());
    // The component descriptor is created or reused first, because its XML name decides the name
    // of the repeated element.
    final BeanDescriptor compDesc =
      getDescriptor(arrayClass.getComponentType());

    // We force the name to be the same of the component type since we
    // want <song><url><url></url></url></songs>, not
    // <song><songType><url></url></songType></songs>
    final XMLName compXMLName = compDesc.getXmlName();

    BeanProperty compProp = newBeanProperty();
    // Integer.MAX_VALUE stands for an unbounded number of occurrences.
    compProp.setMaxOccurs(Integer.MAX_VALUE);
    compProp.setName(compXMLName.getLocalName());
    compProp.setXmlAttribute(false);
    // The element takes the component's local name but the array descriptor's namespace. Accessor
    // names follow, for example "url" gives getUrl and setUrl.
    compProp.setXmlName(ElementFactory.createXMLName(desc.getXmlName().getNamespaceUri(),
                                               compXMLName.getLocalName()));
    compProp.setType(compDesc);

    final String upcasedName =
      NameUtil.upcaseFirstLetter(compProp.getName());
    compProp.setGetter("get" + upcasedName);
    compProp.setSetter("set" + upcasedName);
    desc.addProperty(compProp);

  }

  private void
    addPropertiesToSoapArray(BeanDescriptor desc, Class arrayClass)
    throws BindingException
  {
    Debug.assertion(arrayClass.isArray());

    int dimension = 0;
    Class baseComponentType;
    // Example: for String[][], the multi-dimensional setting gives dimension 2 with component
    // String. Otherwise it gives dimension 1 with component String[], which is then described as
    // its own array type.
    if (bindingConfig.isUseMultiDimensionalSoapArrays()) {
      // the dimension is kept in the soap array descriptor, so the
      // property refers to the base component type of the array.
      Class current = arrayClass;
      while (current.isArray()) {
        ++dimension;
        current = current.getComponentType();
      }
      baseComponentType = current;
    } else {
      baseComponentType = arrayClass.getComponentType();
      dimension = 1;
    }
    Debug.assertion(dimension > 0);
    final BeanDescriptor compDesc =
      getDescriptor(baseComponentType);

    // We force the name to be the same of the component type since we
    // want <song><url><url></url></url></songs>, not
    // <song><songType><url></url></songType></songs>
    final XMLName compXMLName = compDesc.getXmlName();

    desc.setSoapArrayDimension(dimension);
    BeanProperty compProp = newBeanProperty();
    compProp.setMaxOccurs(Integer.MAX_VALUE);
    compProp.setName(compXMLName.getLocalName());
    compProp.setXmlAttribute(false);
    // Unlike addPropertiesToArray, the element keeps the component's own XML name and namespace.
    compProp.setXmlName(compXMLName);
    compProp.setType(compDesc);

    final String upcasedName =
      NameUtil.upcaseFirstLetter(compProp.getName());
    compProp.setGetter("get" + upcasedName);
    compProp.setSetter("set" + upcasedName);
    desc.addProperty(compProp);
  }

  /**
   * adds properties for the given class as a bean type, i.e. iterate
   * over the class's bean properties (via getPropertyDescriptors()).
   */
  private void addPropertiesToScalar(BeanDescriptor desc, Class c)
    throws BindingException
  {
    // Every property element is qualified with the namespace of the owning type.
    final String namespaceUri = desc.getXmlName().getNamespaceUri();
    try {
      BeanInfo bi;
      // With inheritance mapped, introspection stops at the direct superclass, so inherited
      // properties appear only once, on the supertype descriptor.
      if (doInheritance()) {
        bi = Introspector.getBeanInfo(c, c.getSuperclass());
      } else {
        bi = Introspector.getBeanInfo(c);
      }
      PropertyDescriptor[] props = bi.getPropertyDescriptors();
      // sorted for a deterministic property order.
      props = getSortedProperties(props);
      final int propCnt = props.length;
      for (int i = 0; i < propCnt; ++i) {
        PropertyDescriptor pd = props[i];
        final String propertyName = pd.getName();
        final Class propertyType = pd.getPropertyType();
        // A property with a null type is an indexed property; skip it.
        if (propertyType == null) {
          continue;
        }
        // skip getClass, this is common to all and would cause a
        // redundancy.
        if ("class".equals(propertyName) &&
            propertyType == Class.class)
        {
          continue;
        }

        // A bean property needs both a getter and a setter, and must not share its name with a
        // public field that would also be mapped.
        if (isValidProperty(pd, c)) {
          checkFieldConflict(propertyName, c);
          desc.addProperty(createBeanProperty(pd, namespaceUri));
        }
      } // for each prop
    } catch (IntrospectionException ie) {
      throw new BindingException(ie.getMessage(), ie);
    } catch (SecurityException se) {
      throw new BindingException("security error introspecting " + c, se);
    }

    try {
      // getDeclaredFields limits fields to those declared by c itself. Public mutable instance
      // fields become properties in addition to the bean properties.
      final Field[] fields = c.getDeclaredFields();
      for (int i = 0; i < fields.length; i++) {
        final Field field = fields[i];
        if (isValidField(field)) {
          desc.addProperty(createBeanProperty(field, namespaceUri));
        }
      }
    } catch (SecurityException se) {
      throw new BindingException("security error introspecting " + c, se);
    }
  }

  private static void checkFieldConflict(String propertyName, Class c)
    throws BindingException
  {
    Field field = null;
    try {
      // getField also finds public fields inherited from superclasses and interfaces, so an
      // inherited field can conflict too.
      field = c.getField(propertyName);
    } catch (NoSuchFieldException ex) {
      // it's okay if we don't have the field.
    }
    if (field != null && isValidField(field)) {
      final String msg =
        "Error: bean property and public field " +
        "found with the same name: " + propertyName;
      throw new BindingException(msg);
    }
  }

  /**
   * Only public, non-transient, non-final, non-static fields can be both read and written on an
   * instance, so only these are mapped.
   */
  private static boolean isValidField(Field field) {
    final int modifiers = field.getModifiers();
    return Modifier.isPublic(modifiers) &&
      !Modifier.isTransient(modifiers) && !Modifier.isFinal(modifiers) &&
      !Modifier.isStatic(modifiers);
  }

  private static boolean isValidProperty(PropertyDescriptor pd, Class c) {
    final Method getter = pd.getReadMethod();
    final Method setter = pd.getWriteMethod();

    // When both accessors are missing, the warning names only the missing get method.
    if (getter == null || setter == null) {
      warn("ignoring bean property \"" + pd.getName() +
           "\" in " + c + ": no " +
           (getter == null ? "get" : "set") + " method found.");
      return false;
    }
    return true;
  }

  /**
   * The getter's and setter's declared checked exceptions are recorded so that generated code can
   * handle them.
   */
  private BeanProperty createBeanProperty(
    PropertyDescriptor pd, String namespaceUri)
    throws BindingException
  {
    final BeanProperty bprop =
      createBeanProperty(pd.getName(), namespaceUri, pd.getPropertyType());
    final Method getter = pd.getReadMethod();
    Debug.assertion(getter != null);
    bprop.setGetter(getter.getName());
    bprop.setCheckedExceptionsForGetter(getter.getExceptionTypes());
    final Method setter = pd.getWriteMethod();
    if (setter != null) { // may be null for exception properties
      bprop.setSetter(setter.getName());
      bprop.setCheckedExceptionsForSetter(setter.getExceptionTypes());
    }
    return bprop;
  }

  private BeanProperty createBeanProperty(
    String propertyName, String namespace, Class type)
    throws BindingException
  {
    final BeanProperty bprop = newBeanProperty();
    bprop.setName(propertyName);
    // Resolving the property type may recursively inspect that class, so any BindingException from
    // a nested type surfaces here.
    bprop.setType(getDescriptor(type));
    bprop.setXmlName(ElementFactory.createXMLName(namespace, propertyName));
    bprop.setXmlAttribute(false);
    return bprop;
  }

  private BeanProperty createBeanProperty(Field field, String namespace)
    throws BindingException
  {
    final BeanProperty prop =
      createBeanProperty(field.getName(), namespace, field.getType());
    prop.setField(true);
    return prop;
  }

  /**
   * Derives the type name from the array's base component and dimension count. For example,
   * int[][] has dimension 2 with base int.
   */
  private XMLName getDescriptorXMLTypeName(Class c) {
    int arrayDim = 0; //default, non-array
    Class baseComp = c;
    while (baseComp.isArray()) {
      ++arrayDim;
      baseComp = baseComp.getComponentType();
    }

    final ExpName xname = new ExpName(NameUtil.getXMLNameFromClass(baseComp,
                                                                bindingConfig));
    if (arrayDim > 0) {
      final String newLocal =
        Utils.getArrayName(xname.getLocalName(), arrayDim);
      xname.setLocalName(newLocal);
    }
    // append a counter until the type name is unique.
    int k = 2;
    // Suffixes build up on collision. If "Foo" is taken the name becomes "Foo2", and if that is
    // taken too it becomes "Foo23", then "Foo234".
    while (descriptors.getFromXmlType(xname) != null) {
      xname.setLocalName(xname.getLocalName() + k);
      ++k;
    }
    return xname;
  }

  /**
   * @return an TypeMappingEntry for the given Class.
   */
  private TypeMappingEntry getTypeFromMap(Class c)
  {
    // The server mapping takes precedence. Any entry found there is also copied into typeMapping.
    final TypeMappingEntry serverEntry = getTypeFromServerMap(c);
    if (serverEntry != null) {
      return serverEntry;
    }

    final String className = c.getName();
    XMLName xmlName = (XMLName)
      XSDMappingDefaults.JavaToXSDMap.get(className);

    // Name lookup order: the default XSD table, then the supplied type mapping, then a name
    // derived from the class's package and root class name.
    if (xmlName == null) {
      xmlName = typeMapping.getXMLNameFromClass(c);
    }
    if (xmlName == null) {
      final String namespace =
        NameUtil.getNamespaceFromPackage(c, bindingConfig);
      String name = NameUtil.getRootClassNameFromClass(className);

      xmlName = new ExpName(namespace, name);
    }
    final ClassContext cc =
      ClassContextFactory.newInstance().createClassContext(xmlName);
    // The entry is returned only if typeMapping actually holds a binding for this class under that
    // name. Otherwise null sends the class to full inspection.
    final TypeMappingEntry entry = typeMapping.get(c,cc);
    return entry;
  }

  private TypeMappingEntry getTypeFromServerMap(Class c) {
    final TypeMapping sm = ServerTypeMapping.getServerMapping();
    final XMLName name = sm.getXMLNameFromClass(c);
    if (name == null) {
      return null; // not in the external map
    }
    final ClassContext cc =
      ClassContextFactory.newInstance().createClassContext(name);
    final TypeMappingEntry entry =
      sm.get(c, cc);
    if (entry != null) {
      // got the entry in the external map, add it to the typemap.
      typeMapping.add(entry);
      return entry;
    }
    return null;
  }

  /*****************************************************************************
   * Validation functions.
   ****************************************************************************/

  private static final Class[] EMPTY_CLASS_ARRAY = {};

  private static final String CLASS_MSG =
    "All classes that will be " +
    "serialized or deserialized must be non-interface, " +
    "non-abstract classes that provide a public default constructor";

  /**
   * Checks run in order: primitives, default-mapped and server-mapped types pass, Holders and
   * interfaces fail, arrays recurse, enums pass, and anything else needs a public no-arg
   * constructor. For int[][] the check recurses to int[], then to int, which passes.
   */
  private void ensureValidClass(Class c)
    throws BindingException
  {
    if (c.isPrimitive()) {
      return;
    }
    if (Holder.class.isAssignableFrom(c)) {
      throw new BindingException("JAX-RPC Holder classes as class members are " +
                                 "not supported.  Holder class is " +
                                 c.getName());
    }
    // type is supported by the default mapping
    if (XSDMappingDefaults.JavaToXSDMap.containsKey(c.getName())) {
      return;
    }

    if (getTypeFromServerMap(c) != null) {
      return;
    }

    if (c.isInterface()) {
      throw new BindingException(noInterfaceAllowedMsg( c));
    }
    if (c.isArray()) {
      ensureValidClass(c.getComponentType());
      return;
    }
    // type-safe enums have no public constructor.
    if (isJaxRpcEnum(c)) {
      return;
    }
    /* check to see if the class has a default-ctor. */
    try {
      // Only the existence of the constructor is being tested. getConstructor finds public
      // constructors only.
      final Constructor cons =
        c.getConstructor(EMPTY_CLASS_ARRAY);
    } catch (java.lang.NoSuchMethodException nsme) {
      throw new BindingException(noDefaultConstructorMsg(c), nsme);
    } catch (SecurityException se) {
      throw new BindingException(noDefaultConstructorMsg(c), se);
    }
  }
  private static String noInterfaceAllowedMsg(Class c)
  {
    return "Invalid class received: " + c + " loaded from " + whereFrom(c) +
      ".  " + CLASS_MSG;
  }

  private static String noDefaultConstructorMsg(Class c)
  {
    return "No default constructor was found for " + c + " loaded from " +
      whereFrom(c) + ".  " + CLASS_MSG;
  }

  private static final Class [] STRING_ARG = {String.class};

  /**
   * getConstructors lists public constructors only, so a class whose only constructors are private
   * can still qualify.
   */
  private static boolean isJaxRpcEnum(Class c) {
    /*If a class X does not have a public constructor, does define a constant
     *public member field that has the same type as X, and defines methods
     *getValue() and fromString(), then the type is a type-safe enumeration. */
    if (c.getConstructors().length > 0) {
      return false;
    }
    try {
      final Method getValue = c.getMethod("getValue", (Class[]) null);
      final Method fromString = c.getMethod("fromString", STRING_ARG);
      // fromString must return exactly c. A subclass or supertype return type disqualifies the
      // class.
      final Class ret = fromString.getReturnType();
      if (!c.equals(ret)) {
        return false;
      }
    } catch (java.lang.NoSuchMethodException needsGetValueAndFromString) {
      return false;
    }
    // At least one public static final field of type c is also required.
    final Field[] fields = c.getDeclaredFields();
    for (int i = 0; i < fields.length; ++i) {
      final Field field = fields[i];
      if (!field.getType().equals(c)) {
        continue; // e.g. String typesafe_enum_member_name;
      }

      final int modifiers = field.getModifiers();
      if (Modifier.isPublic(modifiers) &&
          Modifier.isFinal(modifiers) &&
          Modifier.isStatic(modifiers))
      {
        return true;
      }
    }
    return false;
  }

  /**
   * @return (as a String) from where the given class was loaded.
   */
  private static String whereFrom(Class c) {
    // Builds a resource path from the class name. For example, "a.b.C" becomes "/a/b/C.class",
    // which is resolved against the class's own loader.
    String classPath = c.getName();
    if (!classPath.startsWith("/")) {
      classPath = "/" + classPath;
    }
    classPath = classPath.replace('.', '/');
    return c.getResource(classPath + ".class").getFile();
  }

  /*****************************************************************************
   * Utility Functions
   ****************************************************************************/

  private BeanProperty newBeanProperty() {
    final BeanProperty prop = new BeanProperty();
    // Every property created here takes its element form qualification from the binding
    // configuration.
    prop.setFormQualified(this.bindingConfig.isSchemaElementFormQualified());
    return prop;
  }

  private static void warn(String msg) {
    System.err.println("WARNING: " + msg);
  }

  // Whether Java inheritance is mapped to schema type inheritance.
  private boolean doInheritance()
  {
    return bindingConfig.isMapJavaInheritance();
  }

  /*****************************************************************************
   * Internal Data Structures
   ****************************************************************************/

  /**
   * This class encapsulates the map of Java objects to
   * BeanDescriptors, as well as a map of inserted BeanDescriptors for
   * fast querying into the tree.<br>
   *
   */
  private static class DescriptorMap {

    /**
     * Keyed by Java class name. xmlKeyedMap is keyed by XML type name. put and remove update both
     * so they stay in step, and a later put with the same key replaces the earlier descriptor.
     */
    private final Map descMap = new HashMap();
    private final Map xmlKeyedMap = new HashMap();
    BeanDescriptor get(String jName) {
      return (BeanDescriptor)descMap.get(jName);
    }
    BeanDescriptor getFromXmlType(XMLName xmlName) {
      return (BeanDescriptor) xmlKeyedMap.get(xmlName);
    }
    boolean contains(String s) {
      return descMap.containsKey(s);
    }
    void put(BeanDescriptor desc) {
      descMap.put(desc.getJavaName(), desc);
      xmlKeyedMap.put(desc.getXmlName(), desc);
    }
    void remove(BeanDescriptor desc) {
      descMap.remove(desc.getJavaName());
      xmlKeyedMap.remove(desc.getXmlName());
    }
    void clear() {
      descMap.clear();
      xmlKeyedMap.clear();
    }
    /**
     * Read-only view of the Java-name index, backed by the live map.
     */
    Map getMap() { return Collections.unmodifiableMap(descMap); }
  } // class DescriptorMap

  /*
   * Sorts the properties by name so that their order is deterministic.
   */
  private PropertyDescriptor[] getSortedProperties(PropertyDescriptor[] props)
  {
    // Sorts the given array in place and returns it, so the caller's array is reordered.
    Arrays.sort(props, new PropertyComparator());
    return props;
  }

  private static class PropertyComparator implements Comparator {
    public int compare(Object a, Object b) {
      final PropertyDescriptor desc1 = (PropertyDescriptor) a;
      final PropertyDescriptor desc2 = (PropertyDescriptor) b;
      // Names are compared with String.compareTo, so the order is case-sensitive: an uppercase
      // initial sorts before any lowercase one.
      return desc1.getName().compareTo(desc2.getName());
    }
  }
}
