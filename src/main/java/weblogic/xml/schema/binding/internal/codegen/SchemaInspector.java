/*
 * Walks XML schema models and builds a BeanDescriptor for each type and global element it reaches,
 * with BeanProperty objects for their attributes and elements, for the code generators to read.
 * The public entry points hand named types and elements to describeType and describeElement. These
 * dispatch by kind (SOAP array, wrapped array, complex type, simple type) and recurse through base
 * types, attribute types and element types. Types the TypeMapping already binds are answered by
 * describeMapped and cached in mapped instead. Every new descriptor goes into the shared
 * descriptors map, which is never cleared, so it grows across calls on one instance and every
 * entry point returns that same map.
 */
package weblogic.xml.schema.binding.internal.codegen;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.xml.namespace.QName;

import weblogic.xml.schema.binding.BindingConfiguration;
import weblogic.xml.schema.binding.BindingException;
import weblogic.xml.schema.binding.SchemaContext;
import weblogic.xml.schema.binding.SchemaContextFactory;
import weblogic.xml.schema.binding.TypeDescriptor;
import weblogic.xml.schema.binding.TypeMapping;
import weblogic.xml.schema.binding.TypeMappingEntry;
import weblogic.xml.schema.binding.internal.NameUtil;
import weblogic.xml.schema.binding.internal.SoapTypes;
import weblogic.xml.schema.binding.internal.builtin.XSDSimpleTypeSerializer;
import weblogic.xml.schema.model.AttributeUses;
import weblogic.xml.schema.model.ExpName;
import weblogic.xml.schema.model.SchemaTypes;
import weblogic.xml.schema.model.XSDAnyType;
import weblogic.xml.schema.model.XSDAttribute;
import weblogic.xml.schema.model.XSDChoice;
import weblogic.xml.schema.model.XSDComplexContentDerivation;
import weblogic.xml.schema.model.XSDComplexType;
import weblogic.xml.schema.model.XSDElement;
import weblogic.xml.schema.model.XSDException;
import weblogic.xml.schema.model.XSDFacet;
import weblogic.xml.schema.model.XSDList;
import weblogic.xml.schema.model.XSDModelGroup;
import weblogic.xml.schema.model.XSDModelGroupDefn;
import weblogic.xml.schema.model.XSDObject;
import weblogic.xml.schema.model.XSDParticle;
import weblogic.xml.schema.model.XSDSchema;
import weblogic.xml.schema.model.XSDSequence;
import weblogic.xml.schema.model.XSDSimpleContentDerivation;
import weblogic.xml.schema.model.XSDSimpleType;
import weblogic.xml.schema.model.XSDSimpleTypeRestriction;
import weblogic.xml.schema.model.util.SchemaMap;
import weblogic.xml.schema.types.Duration;
import weblogic.xml.stream.Attribute;
import weblogic.xml.stream.AttributeIterator;
import weblogic.xml.stream.ElementFactory;
import weblogic.xml.stream.XMLName;

/**
 * Describes schema types for the code generators: the java class each
 * type binds to, its properties (attributes, then elements), its
 * supertype, and its kind: bean, simple type, enumeration, list, array
 * (SOAP array, or a repeated element) or global element.  Types the
 * mapping holds already (the built-in types among them) are not described
 * again: they get a descriptor from their mapping entry.
 */
public class SchemaInspector
{
  /** built-in XML type -> java class */
  private static final Map builtinClasses = createBuiltinClassMap();

  /**
   * Namespace given to the item type of a wsdl:arrayType value whose prefix has no namespace
   * declaration in scope.
   */
  private static final String SCHEMA_URI = "http://www.w3.org/2001/XMLSchema";
  /**
   * XML name of the properties built on a type's text rather than on a child element or attribute:
   * the _value of simple content, the value of a simple type or of a simple-type exception, and
   * the item of a list.
   */
  private static final XMLName UNUSED = ElementFactory.createXMLName("unused");
  /** separates the names an anonymous type is named after */
  private static final String ANONYMOUS = ">";

  /**
   * Tells which java class a type is bound to and gives the mapping entry for types bound already;
   * see describeMapped.
   */
  private final TypeMapping mapping;
  /**
   * Settings read here: the wrapped array style, separate bean interfaces, public fields, and the
   * package naming used by javaName.
   */
  private final BindingConfiguration conf;
  /** the descriptors made, by the XML name of their type or element */
  private final Map descriptors = new LinkedHashMap();
  /** the descriptors of the types the mapping holds, by XML name */
  private final Map mapped = new HashMap();

  public SchemaInspector(TypeMapping mapping, BindingConfiguration conf) {
    this.mapping = mapping;
    this.conf = conf;
  }

  /**
   * Describe the named types and the global elements of the schemas, and
   * the types they refer to.
   *
   * @return the descriptors, by XML name
   */
  public Map createDescriptors(SchemaMap map) throws BindingException {
    // Each schema's types are described before its global elements, so an element whose named type
    // was already described just refers to the existing descriptor.
    try {
      for (Iterator i = map.iterator(); i.hasNext();) {
        XSDSchema schema = (XSDSchema) i.next();
        for (Iterator t = schema.getTypes().values().iterator(); t.hasNext();)
          describeType((XSDAnyType) t.next(), null);
        for (Iterator e = schema.getElements().values().iterator(); e.hasNext();)
          describeElement((XSDElement) e.next(), null);
      }
    } catch (XSDException e) {
      // Schema lookups throw XSDException, for example when lookupType cannot resolve a type
      // reference; it is rethrown as a BindingException that keeps the cause.
      throw new BindingException("schema error: " + e.getMessage(), e);
    }
    return descriptors;
  }

  /**
   * Describe the types and elements the type descriptors name, and the
   * types they refer to.  A type descriptor may give the java class of
   * its type, and make an exception of it.
   *
   * @return the descriptors, by XML name
   */
  public Map createDescriptors(SchemaMap map, TypeDescriptor[] tds) throws BindingException {
    try {
      for (int i = 0; i < tds.length; i++) {
        // The check just after skips only types found in the static table of lookupBuiltinClass;
        // elements are never skipped, even when their type is built in.
        XMLName name = tds[i].getSchemaName();
        // a built-in type is in the mapping already
        if (!tds[i].isElement() && lookupBuiltinClass(name) != null) continue;
        // The schema is chosen by the namespace of the name, so each descriptor's name must be in
        // a namespace the map holds; a miss ends the whole call with a BindingException.
        XSDSchema schema = map.getSchema(name.getNamespaceUri());
        if (schema == null)
          throw new BindingException("no schema for the namespace of " + name);
        if (tds[i].isElement()) {
          XSDElement element = schema.lookupElement(name);
          if (element == null) throw new BindingException("no element " + name);
          describeElement(element, tds[i]);
        } else {
          XSDAnyType type = schema.lookupType(name);
          if (type == null) throw new BindingException("no type " + name);
          BeanDescriptor bd = describeType(type, tds[i]);
          // For a complex type described here, describeComplexType has already marked the bean an
          // exception through td, and wrapException also applies td's java name. A simple type
          // described here is already in descriptors under name, so its exception is made under
          // name>fault, e.g. Code>fault for a type Code.
          if (tds[i].isException())
            wrapException(name, bd, tds[i]);
        }
      }
    } catch (XSDException e) {
      throw new BindingException("schema error: " + e.getMessage(), e);
    }
    return descriptors;
  }

  /**
   * Describe the type, or else the global element, of the given name in the
   * schema, and the types it refers to; getDescriptorMap returns them.
   */
  public Map getDescriptors(XMLName name, XSDSchema schema)
    throws XSDException, BindingException
  {
    // Types are tried before elements, so when a type and an element share the name, the type is
    // described.
    XSDAnyType type = schema.lookupType(name);
    if (type != null) {
      describeType(type, null);
    } else {
      XSDElement element = schema.lookupElement(name);
      if (element == null)
        throw new XSDException("no type or element " + name + " in the schema");
      describeElement(element, null);
    }
    return descriptors;
  }

  /** @return the descriptors made by the last call, by XML name */
  public Map getDescriptorMap() {
    return descriptors;
  }

  //------------------------------------------------ types

  /**
   * @return the descriptor of a named type: one the mapping holds already,
   * or a new one
   */
  private BeanDescriptor describeType(XSDAnyType type, TypeDescriptor td)
    throws XSDException, BindingException
  {
    // The mapping is asked first, so a type it binds keeps its mapped class and is not described
    // again from the schema.
    XMLName name = type.getXMLName();
    BeanDescriptor bd = describeMapped(name, false);
    if (bd == null) bd = describeType(type, name, td);
    return bd;
  }

  /** @return the descriptor of the type with the given name */
  private BeanDescriptor describeType(XSDAnyType type, XMLName name, TypeDescriptor td)
    throws XSDException, BindingException
  {
    // A name already described returns its descriptor. A complex type may still be filling in its
    // properties at that point, which lets a type refer to itself without endless recursion.
    BeanDescriptor bd = (BeanDescriptor) descriptors.get(name);
    if (bd != null) return bd;
    if (type instanceof XSDComplexType) {
      XSDComplexType ct = (XSDComplexType) type;
      // The order matters: a soapenc:Array restriction is tested first, then the wrapped array
      // style, and only after both is the type a plain bean, since both array forms are complex
      // types too.
      XMLName arrayType = getSoapArrayType(ct);
      if (arrayType != null) return describeSoapArray(ct, name, arrayType);
      XSDElement item = getWrappedArrayItem(ct);
      if (item != null) return describeWrappedArray(ct, name, item);
      return describeComplexType(ct, name, td);
    }
    if (type instanceof XSDSimpleType) {
      return describeSimpleType((XSDSimpleType) type, name, td);
    }
    throw new BindingException("unsupported type " + name);
  }

  /**
   * @return a descriptor for a type the mapping holds (inMap), or null;
   * with nillable, a primitive class is replaced by its wrapper
   */
  private BeanDescriptor describeMapped(XMLName name, boolean nillable)
    throws BindingException
  {
    // A null name is never mapped.
    if (name == null) return null;
    Class c = mapping.getClassFromXMLName(name);
    if (c == null) return null;
    // A nillable element needs a class that can hold null: if the mapping binds xsd:int to int,
    // the nillable form gets Integer.
    if (nillable && c.isPrimitive()) c = wrapperClass(c);
    // Keyed by XML name and class, so xsd:int bound to int and xsd:int bound to Integer for a
    // nillable element are cached apart.
    String key = name + " " + c.getName();
    BeanDescriptor bd = (BeanDescriptor) mapped.get(key);
    if (bd != null) return bd;
    // The schema context names the java class, so the mapping returns the entry for that class,
    // e.g. the wrapper entry after nillable replaced the primitive.
    SchemaContext ctx = SchemaContextFactory.newInstance().createSchemaContext(c.getName());
    TypeMappingEntry entry = mapping.get(name, ctx);
    if (entry == null) return null;
    bd = Utils.buildDescriptor(entry);
    // Simple content is recorded when the entry's stream serializer is an XSDSimpleTypeSerializer.
    bd.setSimpleContent(entry.getSerializer() != null &&
      entry.getSerializer().getSerializerAs("stream") instanceof XSDSimpleTypeSerializer);
    mapped.put(key, bd);
    return bd;
  }

  private BeanDescriptor describeComplexType(XSDComplexType ct, XMLName name, TypeDescriptor td)
    throws XSDException, BindingException
  {
    // newDescriptor puts the bean into descriptors before its properties are read, so a property
    // whose type is this same type gets this descriptor.
    BeanDescriptor bd = newDescriptor(name, td);
    bd.setComplexType(true);
    bd.setAbstract(ct.isAbstractDefaulted());
    if (td != null && td.isException()) bd.setException(true);

    List attributes;
    XSDParticle content = null;
    // Three forms follow: simple content, complex content derived from a base, and content given
    // directly on the type.
    if (ct.getSimpleContent() != null) {
      XSDSimpleContentDerivation d = ct.getSimpleContent().getDerivation();
      bd.setSimpleContent(true);
      XSDAnyType base = lookupType(d, d.getBase());
      BeanDescriptor baseBd = describeType(base, null);
      attributes = Arrays.asList(d.getAttributesExpanded());
      // A base described as a complex type becomes the supertype. A simple base instead becomes
      // the type of a _value property that holds the text.
      if (baseBd.isComplexType()) {
        setSuperType(bd, baseBd);
        // a restriction restates the attributes it inherits
        if (ct.getSimpleContent().isRestriction()) attributes = new ArrayList();
      } else {
        BeanProperty value = newProperty(bd, "_value", UNUSED, baseBd, false);
        value.setSimpleContent(true);
        bd.addProperty(value);
      }
    } else {
      XSDComplexContentDerivation d = (ct.getComplexContent() == null) ?
        null : ct.getComplexContent().getDerivation();
      if (d != null) {
        // Only an extension gets a supertype, and xsd:anyType is never one. A restriction keeps no
        // link to its base and takes its content and attributes from its own derivation.
        if (ct.getComplexContent().isExtension() &&
            !SchemaTypes.XSD_ANY_TYPE_ENAME.equals(d.getBase())) {
          setSuperType(bd, describeType(lookupType(d, d.getBase()), null));
        }
        content = d.getContentModel();
        attributes = Arrays.asList(d.getAttributesExpanded());
      } else {
        content = ct.getContentModel();
        attributes = Arrays.asList(ct.getAttributesExpanded());
      }
    }

    for (Iterator i = attributes.iterator(); i.hasNext();)
      addAttribute(bd, (XSDAttribute) i.next());
    // The compositor comes only from a model group at the top; a model group definition there
    // leaves it unset.
    if (content instanceof XSDModelGroup)
      bd.setCompositor(Utils.getCompositor((XSDModelGroup) content));
    if (content != null)
      addParticle(bd, content, false);
    return bd;
  }

  /**
   * Besides linking the bean to its base, marks the base as a type that others extend.
   */
  private void setSuperType(BeanDescriptor bd, BeanDescriptor superType) {
    bd.setSuperType(superType);
    superType.setParentType(true);
  }

  /**
   * Simple types: an enumeration gets a class of its own; a list is an
   * array of its items; another restriction is bound to the class of the
   * built-in type it derives from, with its own (de)serializer checking
   * its facets.  A union is read as a string.
   */
  private BeanDescriptor describeSimpleType(XSDSimpleType st, XMLName name, TypeDescriptor td)
    throws XSDException, BindingException
  {
    // A list becomes a one-dimensional array of its item type. An anonymous item type is named
    // after the list, e.g. Sizes>item for a list type Sizes.
    if (st.getList() != null) {
      XSDList list = st.getList();
      BeanDescriptor item = (list.getSimpleType() != null) ?
        describeType(list.getSimpleType(), anonymousName(name, "item"), null) :
        describeType(lookupType(list, list.getItemType()), null);
      BeanDescriptor bd = newArrayDescriptor(name, item, 1);
      bd.setSimpleContent(true);
      bd.addProperty(newProperty(bd, "item", UNUSED, item, false));
      return bd;
    }

    // xsd:string is the fallback base, used when the walk below ends at a union or finds no
    // restriction base the mapping holds.
    BeanDescriptor base = describeMapped(SchemaTypes.XSD_STRING_ENAME, false);
    List enumValues = new ArrayList();
    // Walks from this type toward its built-in ancestor and stops at the first restriction base
    // the mapping holds. For example, with Color restricting Shade and Shade restricting
    // xsd:token, where Shade is unmapped, Color's facets are read first and the walk stops at
    // xsd:token.
    for (XSDAnyType t = st; t instanceof XSDSimpleType && !t.isBuiltin();
         t = t.getBaseTypeObject()) {
      XSDSimpleTypeRestriction r = ((XSDSimpleType) t).getRestriction();
      if (r == null) break;                       // a union
      // Enumeration values come from the nearest restriction in the walk that lists any; once one
      // has been found, levels farther up are not read, since the nearer list is the one in force.
      if (enumValues.isEmpty()) {
        for (Iterator f = r.getFacets().iterator(); f.hasNext();) {
          XSDFacet facet = (XSDFacet) f.next();
          if (facet.isEnumeration()) enumValues.add(facet.getValue());
        }
      }
      BeanDescriptor b = (r.getSimpleType() != null) ?
        describeMapped(r.getSimpleType().getXMLName(), false) :
        describeMapped(r.getBase(), false);
      if (b != null) {
        base = b;
        break;
      }
    }
    // Reached only when neither the walk nor the mapping's xsd:string entry gave a base.
    if (base == null)
      throw new BindingException("no built-in type found that " + name + " derives from");

    BeanDescriptor bd = new BeanDescriptor();
    bd.setXmlName(name);
    bd.setSimpleContent(true);
    // An enumeration gets a class of its own. Any other restriction takes the class and primitive
    // flag of its base, plus a generated file name base taken from its own local name.
    if (!enumValues.isEmpty()) {
      bd.setJavaName(javaName(name, td));
      bd.setEnumValues((String[]) enumValues.toArray(new String[enumValues.size()]));
    } else {
      bd.setJavaName(base.getJavaName());
      bd.setPrimitive(base.isPrimitive());
      bd.setGeneratedFilenameBase(NameUtil.getClassName(name.getLocalName()));
      if (st.getRestriction() != null) {
        ArrayList facets = st.getResolvedFacets();
        // Facets are stored only when containsFacets finds some in the resolved list.
        if (XSDAnyType.containsFacets(facets)) bd.setFacets(facets);
      }
    }
    // The implementation class is the java class itself, so a simple type has no separate bean
    // interface.
    bd.setImplName(bd.getJavaName());
    descriptors.put(name, bd);
    // The value property is typed by the base found above, e.g. the xsd:token descriptor in the
    // Color example.
    bd.addProperty(newProperty(bd, "value", UNUSED, base, false));
    return bd;
  }

  /**
   * @return the item type of a complex type restricting soapenc:Array, its
   * local name followed by the dimensions of the wsdl:arrayType (e.g.
   * "int[,]"); SoapTypes.Array if the item type is not given; null for
   * other types
   */
  private XMLName getSoapArrayType(XSDComplexType ct) throws XSDException {
    // Only a complex-content restriction of soapenc:Array qualifies; every other type gives null
    // here.
    if (ct.getComplexContent() == null || !ct.getComplexContent().isRestriction()) return null;
    XSDComplexContentDerivation d = ct.getComplexContent().getDerivation();
    if (!SoapTypes.Array.equals(d.getBase())) return null;
    for (Iterator i = d.getAttributes().iterator(); i.hasNext();) {
      Object att = i.next();
      if (!(att instanceof XSDAttribute)) continue;
      XSDAttribute a = (XSDAttribute) att;
      // The item type is looked for in a wsdl:arrayType annotation attribute on one of the
      // restriction's attributes, matched by local name and the WSDL namespace.
      for (AttributeIterator ai = a.getAnnotationAttributes(); ai.hasNext();) {
        Attribute annotation = ai.next();
        XMLName an = annotation.getName();
        if (SoapTypes.WsdlArrayType.getLocalName().equals(an.getLocalName()) &&
            SoapTypes.WSDL_URI.equals(an.getNamespaceUri())) {
          String value = annotation.getValue().trim();
          ExpName item = ExpName.createFromQName(value);
          // An unprefixed value asks for the empty prefix. When the prefix has no binding, the XSD
          // namespace is used, so "int[]" with nothing bound means xsd:int[].
          String uri = a.getURIUsingParents(item.getPrefix() == null ? "" : item.getPrefix());
          item.setUri(uri == null ? SCHEMA_URI : uri);
          return item;
        }
      }
    }
    // soapenc:Array restricted by a sequence of a repeated element
    XSDParticle p = d.getContentModel();
    // Without the annotation, a group that holds a single element with a named type gives that
    // type with one dimension, e.g. an item of type xsd:string gives string[].
    if (p instanceof XSDModelGroup && ((XSDModelGroup) p).getContentModel().size() == 1) {
      Object item = ((XSDModelGroup) p).getContentModel().get(0);
      if (item instanceof XSDElement && ((XSDElement) item).getType() != null) {
        XMLName t = ((XSDElement) item).getType();
        return ElementFactory.createXMLName(t.getNamespaceUri(), t.getLocalName() + "[]");
      }
    }
    // This constant itself is returned, and describeSoapArray tells it apart by identity, so an
    // array with no item type binds to the mapping's soapenc:Array entry.
    return SoapTypes.Array;
  }

  /**
   * A SOAP array: the wsdl:arrayType value, e.g. "xsd:int[,]", gives the
   * item type and the number of dimensions.
   */
  private BeanDescriptor describeSoapArray(XSDComplexType ct, XMLName name, XMLName arrayType)
    throws XSDException, BindingException
  {
    if (arrayType == SoapTypes.Array) {
      return describeMapped(SoapTypes.Array, false);
    }
    String local = arrayType.getLocalName();
    // Counts each '[' and each ',' from the first bracket on: "int[,]" gives 2 dimensions,
    // "int[][]" gives 2 and "int[]" gives 1. The local name must contain '['.
    int bracket = local.indexOf('[');
    int dims = 0;
    for (int i = bracket; i < local.length(); i++) {
      char c = local.charAt(i);
      if (c == '[' || c == ',') dims++;
    }
    // The item type is the local name cut at the first bracket, in the same namespace, so
    // xsd:int[,] gives xsd:int.
    XMLName itemType = ElementFactory.createXMLName(arrayType.getNamespaceUri(),
                                                    local.substring(0, bracket));
    BeanDescriptor item = describeMapped(itemType, false);
    // An item type the mapping lacks is looked up in the schema of the array type and described.
    if (item == null) item = describeType(lookupType(ct, itemType), null);
    BeanDescriptor bd = newArrayDescriptor(name, item, dims);
    bd.setSoapArrayDimension(dims);
    // The items are held by a single repeated, unbounded property named after the local name of
    // the item type.
    BeanProperty p = newProperty(bd, item.getXmlName().getLocalName(), item.getXmlName(), item, false);
    p.setMaxOccurs(Integer.MAX_VALUE);
    bd.addProperty(p);
    return bd;
  }

  /**
   * @return with the JAX-RPC wrapped array style, the item element of a
   * complex type whose sequence holds nothing but one repeated element;
   * else null
   */
  private XSDElement getWrappedArrayItem(XSDComplexType ct) throws XSDException {
    // Applies only when the wrapped array style is set. A type with attributes is left as a bean,
    // since an array has nowhere to keep them.
    if (!conf.isJaxRPCWrappedArrayStyle() || ct.getContentModel() == null ||
        ct.getAttributesExpanded().length > 0)
      return null;
    if (!(ct.getContentModel() instanceof XSDSequence)) return null;
    List content = ((XSDSequence) ct.getContentModel()).getContentModel();
    if (content.size() != 1 || !(content.get(0) instanceof XSDElement)) return null;
    XSDElement e = (XSDElement) content.get(0);
    // A sequence of one item element with maxOccurs unbounded qualifies; with maxOccurs 1 the type
    // stays an ordinary bean.
    return maxOccurs(e) > 1 ? e : null;
  }

  private BeanDescriptor describeWrappedArray(XSDComplexType ct, XMLName name, XSDElement item)
    throws XSDException, BindingException
  {
    // An anonymous item type is named after the array type and the element, e.g. Items>item.
    BeanDescriptor itemBd = describeElementType(item, anonymousName(name, item.getName()));
    BeanDescriptor bd = newArrayDescriptor(name, itemBd, 1);
    BeanProperty p = newElementProperty(bd, item, itemBd);
    // minOccurs 0 lets the wrapper element hold no items, which gives an empty array.
    p.setMinOccurs(0);
    bd.addProperty(p);
    return bd;
  }

  //------------------------------------------------ elements

  /**
   * A global element: its type is described, and the element gets a
   * descriptor of its own that refers to it, unless the type is anonymous
   * (it is then named after the element).
   */
  private BeanDescriptor describeElement(XSDElement element, TypeDescriptor td)
    throws XSDException, BindingException
  {
    XMLName name = element.getXMLName();
    BeanDescriptor bd = (BeanDescriptor) descriptors.get(name);
    // Checked first, so an element reached from both entry points is described once.
    if (bd != null) return bd;
    // With an anonymous type, the type's descriptor is stored under the element's own name and
    // serves as the element's descriptor.
    if (element.getAnonymousType() != null) {
      bd = describeType(element.getAnonymousType(), name, td);
      bd.setAnonymousType(true);
      // A complex anonymous type was already marked an exception by describeComplexType through
      // td. A simple one is wrapped, under Name>fault because its own name is taken.
      if (td != null && td.isException() && !bd.isComplexType())
        return wrapException(name, bd, td);
      return bd;
    }
    BeanDescriptor type = describeElementType(element, null);
    // For an exception, the element gets no descriptor that refers to its type; the type, or its
    // wrapper, is returned instead.
    if (td != null && td.isException())
      return wrapException(name, type, td);
    // The element's descriptor borrows the java and implementation names of its type and points to
    // the type through elementType.
    bd = new BeanDescriptor();
    bd.setXmlName(name);
    bd.setJavaName(type.getJavaName());
    bd.setImplName(type.getImplName());
    bd.setElementType(type);
    descriptors.put(name, bd);
    return bd;
  }

  /**
   * An exception made of a type: a complex type becomes an exception
   * itself; for a simple type the exception holds the value as its simple
   * content, in the property the type descriptor names.
   */
  private BeanDescriptor wrapException(XMLName name, BeanDescriptor type, TypeDescriptor td)
    throws BindingException
  {
    // A complex type is the exception itself. Its java name is replaced only when it was described
    // here rather than taken from the mapping, and its impl name is then recomputed, because that
    // name derives from the java name.
    if (type.isComplexType()) {
      type.setException(true);
      if (td.getJavaName() != null && !type.isInMap()) {
        type.setJavaName(td.getJavaName());
        setImplName(type);
      }
      return type;
    }
    // The wrapper must not replace the descriptor of the type, so it moves to name>fault when the
    // name is taken.
    if (descriptors.get(name) != null) name = anonymousName(name, "fault");
    BeanDescriptor bd = newDescriptor(name, td);
    bd.setException(true);
    bd.setComplexType(true);
    bd.setSimpleContent(true);
    // The value property is named by the type descriptor, or value when it names none.
    String propName = (td.getPropertyName() != null) ? td.getPropertyName() : "value";
    BeanProperty value = newProperty(bd, propName, UNUSED, type, false);
    value.setSimpleContent(true);
    bd.addProperty(value);
    return bd;
  }

  /** @return the descriptor of the type of an element */
  private BeanDescriptor describeElementType(XSDElement element, XMLName anonymousName)
    throws XSDException, BindingException
  {
    // A reference is resolved to the global element, and that element's type is used.
    if (element.getRef() != null) element = element.getRefObject();
    if (element.getAnonymousType() != null) {
      BeanDescriptor bd = describeType(element.getAnonymousType(), anonymousName, null);
      bd.setAnonymousType(true);
      return bd;
    }
    XMLName type = element.getType();
    // An element with neither an anonymous nor a named type is bound as xsd:anyType.
    if (type == null) type = SchemaTypes.XSD_ANY_TYPE_ENAME;
    BeanDescriptor bd = describeMapped(type, element.isNillableDefaulted());
    if (bd != null) return bd;
    return describeType(lookupType(element, type), null);
  }

  //------------------------------------------------ properties

  private void addAttribute(BeanDescriptor bd, XSDAttribute att)
    throws XSDException, BindingException
  {
    // A prohibited attribute gets no property.
    if (att.getUse() == AttributeUses.PROHIBITED) return;
    // A reference is followed to the global attribute, whose name, form and type are used from
    // here on.
    if (att.getRef() != null) {
      XMLName ref = att.getRef();
      att = att.getRefObject();
      if (att == null) throw new BindingException("no attribute " + ref);
    }
    XMLName name = att.getXMLName();
    boolean qualified = att.isFormQualifiedResolved();
    BeanDescriptor type;
    if (att.getAnonymousType() != null) {
      // An anonymous attribute type is named after the bean and the attribute, e.g.
      // Order>currency.
      type = describeType(att.getAnonymousType(),
                          anonymousName(bd.getXmlName(), name.getLocalName()), null);
    } else {
      // An untyped attribute is bound as xsd:anySimpleType.
      XMLName t = (att.getType() == null) ? SchemaTypes.XSD_ANY_SIMPLE_TYPE_ENAME : att.getType();
      type = describeMapped(t, false);
      if (type == null) type = describeType(lookupType(att, t), null);
    }
    // The java name comes from the local name; the XML name carries the namespace only when the
    // attribute is qualified.
    BeanProperty p = newProperty(bd, name.getLocalName(), propertyName(name, qualified), type, true);
    p.setFormQualified(qualified);
    // Only use="required" makes the attribute mandatory; optional and absent use both give
    // minOccurs 0.
    p.setMinOccurs(att.getUse() == AttributeUses.REQUIRED ? 1 : 0);
    setValueConstraint(p, att.hasDefault(), att.isFixed(), att.getValueConstraintValue());
    bd.addProperty(p);
  }

  /**
   * Adds the elements of a particle; the elements of a nested choice, and
   * of an optional group, are optional.
   */
  private void addParticle(BeanDescriptor bd, XSDParticle particle, boolean optional)
    throws XSDException, BindingException
  {
    if (particle instanceof XSDElement) {
      addElement(bd, (XSDElement) particle, optional);
    } else if (particle instanceof XSDModelGroup) {
      XSDModelGroup g = (XSDModelGroup) particle;
      // Optionality passes downward. A group with minOccurs 0, or a choice inside a bean that is
      // not itself a choice, makes every element below it optional, since a branch that was not
      // chosen may be absent.
      boolean opt = optional || minOccurs(g) == 0 ||
        (g instanceof XSDChoice && !bd.isChoice());
      for (Iterator i = g.getContentModel().iterator(); i.hasNext();)
        addParticle(bd, (XSDParticle) i.next(), opt);
    } else if (particle instanceof XSDModelGroupDefn) {
      XSDModelGroupDefn g = (XSDModelGroupDefn) particle;
      // A group reference is resolved to its content, and its own minOccurs 0 makes that content
      // optional as well.
      addParticle(bd, g.getContentModelResolved(), optional || minOccurs(g) == 0);
    }
    // wildcards (xsd:any) are not bound
  }

  private void addElement(BeanDescriptor bd, XSDElement element, boolean optional)
    throws XSDException, BindingException
  {
    // decl supplies the name and the value constraint of the declaration, while element keeps the
    // occurrence bounds, which belong to the reference.
    XSDElement decl = (element.getRef() != null) ? element.getRefObject() : element;
    BeanDescriptor type = describeElementType(element,
      anonymousName(bd.getXmlName(), decl.getXMLName().getLocalName()));
    // Inside an optional group, the element's own minOccurs is overridden with 0.
    long min = optional ? 0 : minOccurs(element);
    long max = maxOccurs(element);
    // A repeated element is typed by an inline array: an item element in Order with maxOccurs 5
    // gets the type Order>item>Array.
    if (max > 1) {
      type = describeInlineArray(bd, element, type, min, max);
    }
    BeanProperty p = newElementProperty(bd, element, type);
    p.setMinOccurs(min);
    p.setMaxOccurs(max);
    // Default and fixed values are read from the declaration, not from the reference.
    if (decl.getValueConstraint() != null)
      setValueConstraint(p, decl.hasDefault(), decl.isFixed(), decl.getValueConstraintValue());
    bd.addProperty(p);
  }

  private BeanProperty newElementProperty(BeanDescriptor bd, XSDElement element,
                                          BeanDescriptor type)
    throws XSDException
  {
    XSDElement decl = (element.getRef() != null) ? element.getRefObject() : element;
    // A reference names a global element, so that property is always namespace-qualified; a local
    // element follows its resolved form.
    boolean qualified = (element.getRef() != null) || element.isFormQualifiedResolved();
    XMLName name = decl.getXMLName();
    BeanProperty p = newProperty(bd, name.getLocalName(), propertyName(name, qualified), type, false);
    p.setFormQualified(qualified);
    return p;
  }

  /**
   * An element of maxOccurs greater than 1: an array whose items are a run
   * of elements in the enclosing type (an incomplete type).
   */
  private BeanDescriptor describeInlineArray(BeanDescriptor parent, XSDElement element,
                                             BeanDescriptor item, long min, long max)
    throws XSDException, BindingException
  {
    XSDElement decl = (element.getRef() != null) ? element.getRefObject() : element;
    // Named after the parent and the element, e.g. Order>item>Array.
    XMLName name = anonymousName(parent.getXmlName(),
                                 decl.getXMLName().getLocalName() + ANONYMOUS + "Array");
    // A second element of the same name in the same parent reuses this descriptor, with the bounds
    // of the first.
    BeanDescriptor bd = (BeanDescriptor) descriptors.get(name);
    if (bd != null) return bd;
    bd = newArrayDescriptor(name, item, 1);
    bd.setCompleteType(false);
    bd.setMinOccurs(min);
    bd.setMaxOccurs(max);
    BeanProperty p = newElementProperty(bd, element, item);
    p.setMinOccurs(min);
    p.setMaxOccurs(max);
    bd.addProperty(p);
    return bd;
  }

  private void setValueConstraint(BeanProperty p, boolean dflt, boolean fixed, String value) {
    // With no value, the default and fixed flags stay unset even when dflt or fixed is true.
    if (value == null) return;
    p.setDefault(dflt);
    p.setFixed(fixed);
    p.setValueConstraintValue(value);
  }

  //------------------------------------------------ helpers

  private BeanDescriptor newDescriptor(XMLName name, TypeDescriptor td) {
    // Puts the bean into descriptors at once, before the caller adds its properties.
    BeanDescriptor bd = new BeanDescriptor();
    bd.setXmlName(name);
    bd.setJavaName(javaName(name, td));
    setImplName(bd);
    descriptors.put(name, bd);
    return bd;
  }

  /** the class of a bean: its own, or with separate interfaces the one implementing it */
  private void setImplName(BeanDescriptor bd) {
    // With separate interfaces, the java name is the interface and Utils derives the impl class in
    // the same package, so this has to run after the java name is final.
    if (conf.isSeparateBeanInterfaces()) {
      bd.setImplName(NameUtil.concatPackage(bd.getPackageName(),
                                            Utils.getBeanImplClassName(bd, conf)));
    } else {
      bd.setImplName(bd.getJavaName());
    }
  }

  /** an array of the item type, of the given dimensions */
  private BeanDescriptor newArrayDescriptor(XMLName name, BeanDescriptor item, int dims) {
    BeanDescriptor bd = new BeanDescriptor();
    bd.setXmlName(name);
    // Builds a JVM type descriptor: one '[' per dimension, then the item's own descriptor if it is
    // an array, a primitive code, or L<class>; — so int with 2 dimensions gives "[[I" and
    // java.lang.String with 1 gives "[Ljava.lang.String;".
    StringBuffer jvm = new StringBuffer();
    for (int i = 0; i < dims; i++) jvm.append('[');
    String itemName = item.getJavaName();
    // Each primitive name fills an 8-character slot of PRIMITIVES, so index / 8 picks its code:
    // "int " sits at 32, which is slot 4 and code I.
    if (itemName.startsWith("[")) jvm.append(itemName);
    else if (item.isPrimitive()) jvm.append(PRIMITIVE_CODES.charAt(PRIMITIVES.indexOf(itemName + " ") / 8));
    else jvm.append('L').append(itemName).append(';');
    bd.setJavaName(jvm.toString());
    bd.setImplName(bd.getJavaName());
    bd.setArray(true);
    bd.setGeneratedFilenameBase(NameUtil.getClassName(name.getLocalName()));
    descriptors.put(name, bd);
    return bd;
  }

  /**
   * Each name is padded to 8 characters and listed in the order of PRIMITIVE_CODES, the JVM codes
   * for these primitives.
   */
  private static final String PRIMITIVES =
    "boolean byte    char    short   int     long    float   double  ";
  private static final String PRIMITIVE_CODES = "ZBCSIJFD";

  private BeanProperty newProperty(BeanDescriptor bd, String xmlLocal, XMLName xmlName,
                                   BeanDescriptor type, boolean attribute)
  {
    BeanProperty p = new BeanProperty();
    // The name is the class-style form of the XML name with its first letter lowered, so OrderId
    // becomes orderId while URLList stays URLList. A name NameUtil rejects as an identifier gets
    // an underscore in front.
    String name = java.beans.Introspector.decapitalize(NameUtil.getClassName(xmlLocal));
    if (!NameUtil.isValidJavaIdentifer(name)) name = "_" + name;
    p.setName(name);
    p.setXmlAttribute(attribute);
    // A clash with a property already in bd is resolved by numbering from 2: value, then value2,
    // then value3.
    for (int k = 2; bd.checkJavaNameConflicts(p) != null; k++) p.setName(name + k);
    // The accessors use the final name, so a renamed property gets getValue2 and setValue2.
    String upcased = NameUtil.upcaseFirstLetter(p.getName());
    p.setGetter("get" + upcased);
    p.setSetter("set" + upcased);
    p.setXmlName(xmlName);
    p.setType(type);
    // When public fields are configured, the property is generated as a field.
    p.setField(conf.isGeneratePublicFields());
    return p;
  }

  /** the name of a property: in the namespace if qualified */
  private static XMLName propertyName(XMLName name, boolean qualified) {
    return qualified ?
      ElementFactory.createXMLName(name.getNamespaceUri(), name.getLocalName()) :
      ElementFactory.createXMLName(name.getLocalName());
  }

  /** the name of an anonymous type: its container's name, then its own */
  private static XMLName anonymousName(XMLName container, String local) {
    // '>' cannot occur in an XML name, so Order plus item gives Order>item in Order's namespace
    // without clashing with any declared type.
    return ElementFactory.createXMLName(container.getNamespaceUri(),
                                        container.getLocalName() + ANONYMOUS + local);
  }

  /** the class of a type: from the type descriptor, or from the XML name */
  private String javaName(XMLName name, TypeDescriptor td) {
    // A java name in the type descriptor wins over the name derived from the namespace and local
    // name.
    if (td != null && td.getJavaName() != null) return td.getJavaName();
    String pkg = NameUtil.getPackageFromNamespace(name.getNamespaceUri());
    return NameUtil.concatPackage(Utils.configurePackageName(pkg, conf),
                                  NameUtil.getClassName(name.getLocalName()));
  }

  private XSDAnyType lookupType(XSDObject context, XMLName name) throws XSDException {
    // The type is looked up in the schema that the context object belongs to.
    XSDSchema schema = XSDSchema.getSchema(context);
    XSDAnyType t = (schema == null) ? null : schema.lookupType(name);
    // A missing type is an XSDException, which createDescriptors turns into a BindingException.
    if (t == null) throw new XSDException("type " + name + " not found");
    return t;
  }

  private static long minOccurs(XSDParticle p) {
    // An absent minOccurs or maxOccurs means 1, the XML Schema default; unbounded maps to
    // Integer.MAX_VALUE.
    return (p.getMinOccurs() == null) ? 1 : p.getMinOccurs().longValue();
  }

  private static long maxOccurs(XSDParticle p) {
    if (p.isMaxUnbounded()) return Integer.MAX_VALUE;
    return (p.getMaxOccurs() == null) ? 1 : p.getMaxOccurs().longValue();
  }

  /**
   * Maps each primitive to its wrapper class; double is handled by the final return.
   */
  private static Class wrapperClass(Class c) {
    if (c == int.class) return Integer.class;
    if (c == boolean.class) return Boolean.class;
    if (c == long.class) return Long.class;
    if (c == short.class) return Short.class;
    if (c == byte.class) return Byte.class;
    if (c == char.class) return Character.class;
    if (c == float.class) return Float.class;
    return Double.class;
  }

  /**
   * @return the java class a built-in XSD or SOAP encoding type binds to:
   * a primitive for the XSD types that have one, its wrapper for the
   * (nillable) SOAP encoding types; null for other types
   */
  public static Class lookupBuiltinClass(XMLName xmlType) {
    return (Class) builtinClasses.get(xmlType);
  }

  private static Map createBuiltinClassMap() {
    Map map = new HashMap();

    // anyType and soapenc:Array bind to Object, and soapenc:base64 to byte[], with no XSD pair.
    map.put(SchemaTypes.XSD_ANY_TYPE_ENAME, Object.class);
    map.put(SchemaTypes.XSD_ANY_SIMPLE_TYPE_ENAME, String.class);
    map.put(SoapTypes.Array, Object.class);
    map.put(SoapTypes.SOAP_BASE64_ENAME, byte[].class);

    // Each call registers the XSD type with its first class and the SOAP encoding type with its
    // second.
    putBuiltin(map, SchemaTypes.XSD_BOOLEAN_ENAME, SoapTypes.SOAP_BOOLEAN_ENAME, boolean.class, Boolean.class);
    putBuiltin(map, SchemaTypes.XSD_BYTE_ENAME, SoapTypes.SOAP_BYTE_ENAME, byte.class, Byte.class);
    putBuiltin(map, SchemaTypes.XSD_SHORT_ENAME, SoapTypes.SOAP_SHORT_ENAME, short.class, Short.class);
    putBuiltin(map, SchemaTypes.XSD_INT_ENAME, SoapTypes.SOAP_INT_ENAME, int.class, Integer.class);
    putBuiltin(map, SchemaTypes.XSD_LONG_ENAME, SoapTypes.SOAP_LONG_ENAME, long.class, Long.class);
    putBuiltin(map, SchemaTypes.XSD_FLOAT_ENAME, SoapTypes.SOAP_FLOAT_ENAME, float.class, Float.class);
    putBuiltin(map, SchemaTypes.XSD_DOUBLE_ENAME, SoapTypes.SOAP_DOUBLE_ENAME, double.class, Double.class);
    // Unsigned types widen to the next signed type because their range exceeds that of the same
    // size: unsignedByte reaches 255, past byte's 127, so it binds to short; unsignedShort binds
    // to int and unsignedInt to long.
    putBuiltin(map, SchemaTypes.XSD_UNSIGNEDBYTE_ENAME, SoapTypes.SOAP_UNSIGNEDBYTE_ENAME, short.class, Short.class);
    putBuiltin(map, SchemaTypes.XSD_UNSIGNEDSHORT_ENAME, SoapTypes.SOAP_UNSIGNEDSHORT_ENAME, int.class, Integer.class);
    putBuiltin(map, SchemaTypes.XSD_UNSIGNEDINT_ENAME, SoapTypes.SOAP_UNSIGNEDINT_ENAME, long.class, Long.class);

    putBuiltin(map, SchemaTypes.XSD_DECIMAL_ENAME, SoapTypes.SOAP_DECIMAL_ENAME, BigDecimal.class);
    putBuiltin(map, SchemaTypes.XSD_INTEGER_ENAME, SoapTypes.SOAP_INTEGER_ENAME, BigInteger.class);
    // unsignedLong can exceed the range of long, so it binds to BigInteger.
    putBuiltin(map, SchemaTypes.XSD_UNSIGNEDLONG_ENAME, SoapTypes.SOAP_UNSIGNEDLONG_ENAME, BigInteger.class);
    putBuiltin(map, SchemaTypes.XSD_NEGATIVEINTEGER_ENAME, SoapTypes.SOAP_NEGATIVEINTEGER_ENAME, BigInteger.class);
    putBuiltin(map, SchemaTypes.XSD_NONNEGATIVEINTEGER_ENAME, SoapTypes.SOAP_NONNEGATIVEINTEGER_ENAME, BigInteger.class);
    putBuiltin(map, SchemaTypes.XSD_POSITIVEINTEGER_ENAME, SoapTypes.SOAP_POSITIVEINTEGER_ENAME, BigInteger.class);
    putBuiltin(map, SchemaTypes.XSD_NONPOSITIVEINTEGER_ENAME, SoapTypes.SOAP_NONPOSITIVEINTEGER_ENAME, BigInteger.class);

    putBuiltin(map, SchemaTypes.XSD_STRING_ENAME, SoapTypes.SOAP_STRING_ENAME, String.class);
    putBuiltin(map, SchemaTypes.XSD_NORMALIZED_STRING_ENAME, SoapTypes.SOAP_NORMALIZED_STRING_ENAME, String.class);
    putBuiltin(map, SchemaTypes.XSD_TOKEN_ENAME, SoapTypes.SOAP_TOKEN_ENAME, String.class);
    putBuiltin(map, SchemaTypes.XSD_LANGUAGE_ENAME, SoapTypes.SOAP_LANGUAGE_ENAME, String.class);
    putBuiltin(map, SchemaTypes.XSD_NAME_ENAME, SoapTypes.SOAP_NAME_ENAME, String.class);
    putBuiltin(map, SchemaTypes.XSD_NCNAME_ENAME, SoapTypes.SOAP_NCNAME_ENAME, String.class);
    putBuiltin(map, SchemaTypes.XSD_NMTOKEN_ENAME, SoapTypes.SOAP_NMTOKEN_ENAME, String.class);
    putBuiltin(map, SchemaTypes.XSD_ID_ENAME, SoapTypes.SOAP_ID_ENAME, String.class);
    putBuiltin(map, SchemaTypes.XSD_IDREF_ENAME, SoapTypes.SOAP_IDREF_ENAME, String.class);
    putBuiltin(map, SchemaTypes.XSD_ENTITY_ENAME, SoapTypes.SOAP_ENTITY_ENAME, String.class);
    putBuiltin(map, SchemaTypes.XSD_NOTATION_ENAME, SoapTypes.SOAP_NOTATION_ENAME, String.class);
    putBuiltin(map, SchemaTypes.XSD_ANYURI_ENAME, SoapTypes.SOAP_ANYURI_ENAME, String.class);
    // These list types bind to string arrays.
    putBuiltin(map, SchemaTypes.XSD_NMTOKENS_ENAME, SoapTypes.SOAP_NMTOKENS_ENAME, String[].class);
    putBuiltin(map, SchemaTypes.XSD_IDREFS_ENAME, SoapTypes.SOAP_IDREFS_ENAME, String[].class);
    putBuiltin(map, SchemaTypes.XSD_ENTITIES_ENAME, SoapTypes.SOAP_ENTITIES_ENAME, String[].class);

    putBuiltin(map, SchemaTypes.XSD_BASE64BINARY_ENAME, SoapTypes.SOAP_BASE64BINARY_ENAME, byte[].class);
    putBuiltin(map, SchemaTypes.XSD_HEXBINARY_ENAME, SoapTypes.SOAP_HEXBINARY_ENAME, byte[].class);
    putBuiltin(map, SchemaTypes.XSD_QNAME_ENAME, SoapTypes.SOAP_QNAME_ENAME, QName.class);
    putBuiltin(map, SchemaTypes.XSD_DURATION_ENAME, SoapTypes.SOAP_DURATION_ENAME, Duration.class);
    putBuiltin(map, SchemaTypes.XSD_DATETIME_ENAME, SoapTypes.SOAP_DATETIME_ENAME, Calendar.class);

    // The remaining date and time types are registered for XSD only, with no SOAP encoding form.
    map.put(SchemaTypes.XSD_DATE_ENAME, Calendar.class);
    map.put(SchemaTypes.XSD_TIME_ENAME, Calendar.class);
    map.put(SchemaTypes.XSD_GYEARMONTH_ENAME, Calendar.class);
    map.put(SchemaTypes.XSD_GYEAR_ENAME, Calendar.class);
    map.put(SchemaTypes.XSD_GMONTHDAY_ENAME, Calendar.class);
    map.put(SchemaTypes.XSD_GMONTH_ENAME, Calendar.class);
    map.put(SchemaTypes.XSD_GDAY_ENAME, Calendar.class);

    return map;
  }

  /**
   * For types whose class can already hold null, the XSD and SOAP forms share one class.
   */
  private static void putBuiltin(Map map, XMLName xsdType, XMLName soapType, Class cls) {
    putBuiltin(map, xsdType, soapType, cls, cls);
  }

  private static void putBuiltin(Map map, XMLName xsdType, XMLName soapType,
                                 Class xsdClass, Class soapClass) {
    map.put(xsdType, xsdClass);
    map.put(soapType, soapClass);
  }
}
