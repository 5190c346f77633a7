/*
 * Builds XML Schema object models in a SchemaMap from bean descriptors, keeping one schema per
 * namespace. createTypes drives the work: createType turns each descriptor that is not already
 * present into one of four things: a simple type for char or enum beans, a SOAP-encoded array
 * type, a complex type that may extend its supertype, or a merged custom schema. Every element and
 * base reference it emits goes through createXSDElement and prepareQName, which choose a namespace
 * prefix and add any import that is needed. Schemas left without components are then dropped, and
 * the javaType annotation namespace is declared on the rest when configured. addGlobalElement and
 * addWrappedSchemaType add top-level elements into the same map.
 */
package weblogic.xml.schema.binding.internal.codegen;

import java.io.IOException;
import java.io.Reader;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import javax.xml.namespace.QName;

import weblogic.utils.Debug;
import weblogic.xml.schema.binding.BindingConfiguration;
import weblogic.xml.schema.binding.BindingException;
import weblogic.xml.schema.binding.RuntimeUtils;
import weblogic.xml.schema.binding.internal.SchemaUtil;
import weblogic.xml.schema.binding.internal.SoapArrayDescriptor;
import weblogic.xml.schema.binding.internal.SoapTypes;
import weblogic.xml.schema.model.ExpName;
import weblogic.xml.schema.model.FormChoice;
import weblogic.xml.schema.model.SchemaTypes;
import weblogic.xml.schema.model.XSDAnyType;
import weblogic.xml.schema.model.XSDAttribute;
import weblogic.xml.schema.model.XSDComplexContent;
import weblogic.xml.schema.model.XSDComplexContentExtension;
import weblogic.xml.schema.model.XSDComplexContentRestriction;
import weblogic.xml.schema.model.XSDComplexType;
import weblogic.xml.schema.model.XSDElement;
import weblogic.xml.schema.model.XSDException;
import weblogic.xml.schema.model.XSDFacet;
import weblogic.xml.schema.model.XSDImport;
import weblogic.xml.schema.model.XSDModelGroup;
import weblogic.xml.schema.model.XSDObject;
import weblogic.xml.schema.model.XSDSchema;
import weblogic.xml.schema.model.XSDSequence;
import weblogic.xml.schema.model.XSDSimpleType;
import weblogic.xml.schema.model.XSDSimpleTypeRestriction;
import weblogic.xml.schema.model.parser.XSDParser;
import weblogic.xml.schema.model.parser.XSDParserFactory;
import weblogic.xml.schema.model.util.SchemaMap;
import weblogic.xml.schema.types.XSDQName;
import weblogic.xml.stream.ElementFactory;
import weblogic.xml.stream.XMLInputStream;
import weblogic.xml.stream.XMLInputStreamFactory;
import weblogic.xml.stream.XMLName;
import weblogic.xml.stream.XMLStreamException;

/**
 * Generates XML Schema documents from a list of BeanDescriptors.
 */

public class XSDGenerator {

  /**
   * Fallback prefix that prepareQName declares on the context object when neither it, its parents
   * nor the schema already binds the namespace.
   */
  private static final String DEFAULT_PREFIX = "tp";

  /**
   * Supplies the options read throughout: annotation attributes, SOAP-style and multidimensional
   * arrays, and the settings passed to SchemaUtil.createNewSchema.
   */
  private BindingConfiguration bindingConfig;

  /**
   * Namespace, prefix and local name of the javaType annotation attribute; createLocalElement
   * writes it on elements and createTypes declares the prefix on every remaining schema.
   */
  private static String ANNOTATION_URI = "http://www.bea.com/servers/wls70";
  private static String ANNOTATION_PREFIX = "bxi";
  private static String ANNOTATION_ATTRIBUTE = "javaType";

  /**
   * Built once from the three constants above, so every annotated element uses the same attribute
   * name.
   */
  private static XMLName ANNOTATION_NAME  =
    new ExpName(ANNOTATION_URI, ANNOTATION_ATTRIBUTE, ANNOTATION_PREFIX);

  /**
   * Creates a new XSDGenerator with a given BindingConfiguration.
   */
  public XSDGenerator(BindingConfiguration bindingConfig) {
    this.bindingConfig = bindingConfig;
  }

  /**
   * Creates types into a SchemaMap for a list of BeanDescriptors.
   */
  public void createTypes(SchemaMap schemaMap,
                          List beanDescriptors)
    throws BindingException {

    // Descriptors already in the map are skipped unless they carry a custom schema, which must
    // still be merged; the list order decides the order in which types are added.
    for (Iterator i = beanDescriptors.iterator(); i.hasNext(); ) {
      BeanDescriptor beanDescriptor = (BeanDescriptor) i.next();
      if (beanDescriptor.isInMap() && ! beanDescriptor.hasCustomSchema()) {
        // type exists in map we do not need to create it
        continue;
      }


      createType(schemaMap, beanDescriptor);
    }

    // Runs only after all types are created, because getSchema registers a schema for every
    // namespace it sees even when nothing ends up being added to it.
    removeEmptySchemas(schemaMap);

    // configure all schemas to include the java type annotation if
    // necessary
    if (bindingConfig.isIncludeAnnotationAttributes()) {
      // add annotation to all schemas
      for (Iterator i = schemaMap.iterator(); i.hasNext(); ) {
        XSDSchema schema = (XSDSchema) i.next();
        schema.addNamespace(ANNOTATION_PREFIX, ANNOTATION_URI);
      }
    }
  }


  /**
   * Adds a global element declaration to a schema in the SchemaMap.
   */
  public void addGlobalElement(SchemaMap schemaMap,
                               XMLName localName,
                               BeanDescriptor bd)
    throws BindingException {

    // Creates and registers the schema for the element's namespace if none exists; the element's
    // type is the descriptor's XML name, qualified through prepareQName.
    XSDSchema schema = getSchema(schemaMap, localName.getNamespaceUri());
    XSDElement element = createXSDElement(schema,
                                          localName,
                                          bd.getXmlName());

    // the elem ref must be nillable if value is a complex type
    if (!bd.isPrimitive() && !bd.isException()) {
      element.setNillable(true);
    }

    schema.addElement(element);
  }


  /**
   * Adds a global complexType definiton that wraps a sequence of
   * elements inside a named element.
   */
  public void addWrappedSchemaType(SchemaMap schemaMap,
                                   XMLName[] elementTypes,
                                   String[] elementNames,
                                   XMLName wrapperName)
    throws BindingException {

    int n = elementTypes.length;

    // Both arrays are walked in parallel by index, so a length mismatch is rejected before
    // anything is added to the map.
    if (elementNames.length != n) {
      throw new IllegalArgumentException("type and name arrays must be of" +
                                         " equal length");
    }

    
    // Unlike getSchema, this creates a schema with qualified element form and unqualified
    // attribute form before registering it.
    XSDSchema schema = schemaMap.getSchema(wrapperName.getNamespaceUri());

    if (schema == null) {
      schema = SchemaUtil.createNewSchema(bindingConfig,
                                          wrapperName.getNamespaceUri());
      schema.setElementFormDefaultQualified(true);
      schema.setAttributeFormDefaultQualified(false);

      schemaMap.addSchema(schema);
    }

    // True only when the schema's element form default is not qualified; then the wrapper and each
    // child carry an explicit qualified form. For example, an existing schema with an unqualified
    // default gets FormChoice.QUALIFIED on every element added here.
    boolean qualified = ! schema.isElementFormDefaultQualified();

    XSDElement wrapperElem = new XSDElement();
    if (qualified) {
      wrapperElem.setForm(FormChoice.QUALIFIED);
    }
    wrapperElem.setXMLName(wrapperName);
    schema.addElement(wrapperElem);

    XSDComplexType wrapperType = new XSDComplexType();
    // The wrapper's complex type is anonymous and attached directly to the element instead of
    // being added as a named schema type.
    wrapperElem.setAnonymousType(wrapperType);

    // With zero names, the anonymous type gets no content model, so the wrapper describes an empty
    // element.
    if (n > 0) {
      XSDModelGroup seq = new XSDSequence();
      wrapperType.setContentModel(seq);

      for (int i = 0; i < n; i++) {
        String elementName = elementNames[i];

        // Each array entry becomes one element particle in the sequence, in array order.
        XSDElement e = createXSDElement(schema,
                                        ElementFactory.createXMLName(elementName),
                                        elementTypes[i]);

        if (qualified) {
          e.setForm(FormChoice.QUALIFIED);
        }
        
        seq.addParticle(e);

        // Asserts that the element's qualified form is resolvable once it sits in the sequence.
        Debug.assertion(e.isFormQualifiedResolved());
      }
    }

    Debug.assertion(wrapperElem.isFormQualifiedResolved());
    
  }

  /**
   * Collects the empty schemas first and removes them afterwards, so the map is not modified while
   * its own iterator is in use.
   */
  private static void removeEmptySchemas(SchemaMap schemaMap) {
    // find all the schems will no definitions and remove them
    // from the schema map
    List emptySchemas = new ArrayList();
    for (Iterator schemas = schemaMap.iterator(); schemas.hasNext(); ) {
      XSDSchema xsdSchema = (XSDSchema) schemas.next();
      if (xsdSchema.getComponenets().isEmpty()) {
        emptySchemas.add(xsdSchema);
      }
    }

    // remove all the schema that are emtpy
    for (Iterator schemas = emptySchemas.iterator(); schemas.hasNext(); ) {
      XSDSchema schema = (XSDSchema) schemas.next();
      schemaMap.removeSchema(schema);
    }

  }

  /**
   * Returns the schema for a namespace, creating it with SchemaUtil and registering it on first
   * use, so callers never receive null.
   */
  private XSDSchema getSchema(SchemaMap schemaMap,
                              String schemaname)
    throws BindingException {


    XSDSchema schema = schemaMap.getSchema(schemaname);
    if (schema == null) {
      schema = SchemaUtil.createNewSchema(bindingConfig,
                                          schemaname);
      schemaMap.addSchema(schema);
    }
    return schema;
  }

  private void createType(SchemaMap schemaMap, BeanDescriptor bd)
    throws BindingException {

    XMLName bdXMLName = bd.getXmlName();
    XSDSchema schema = getSchema(schemaMap,
                                 bdXMLName.getNamespaceUri());


    // A type with the same XML name already in the schema wins; nothing is replaced or duplicated.
    if (schema.getType(bdXMLName) != null) {
      // XSD type already exists
      return;
    }

    // A custom schema replaces generation entirely: its contents are merged, and no generated type
    // or global element is added.
    if (bd.hasCustomSchema()) {
      mergeCustomSchema(schema, bd);
      return;
    }

    XSDAnyType type = null;

    // Char classes and enums become simple types; everything else becomes a named complex type.
    if (Utils.isCharClass(bd.getJavaName())) {
      type = createCharSimpleType(bd);
    } else if (bd.isEnum()) {
      type = createEnumSimpleType(bd, schema);
    } else {
      XSDComplexType ctype = new XSDComplexType();
      ctype.setXMLName(bdXMLName);

      if (bd.isAbstract()) {
        ctype.setAbstract(true);
      }

      type = ctype;

      int soapArrayDimension = bd.getSoapArrayDimension();

      // A positive dimension selects the SOAP-encoded array form, which the configuration is
      // asserted to allow; zero selects an ordinary bean type.
      if (soapArrayDimension > 0) {
        Debug.assertion(bindingConfig.isUseSoapStyleArrays());
        fillSoapArrayComplexType(ctype, bd, schema);
      } else {

        // normal complex type case

        BeanDescriptor superType = bd.getSuperType();
        boolean haveSuperType = superType != null;
        boolean haveProperties = bd.hasProperties();

        // The same model group object is attached first and filled afterwards, so its particles
        // appear wherever it was attached; descriptors without properties get no content model at
        // all.
        XSDModelGroup contentModel = haveProperties ?
          Utils.getDefaultModelGroup() : null;

        // With a supertype, the properties go inside a complexContent extension whose base is the
        // supertype's XML name, prefixed and imported via prepareQName with the extension as
        // context.
        if (haveSuperType) {

          XSDComplexContent complexContent =
            new XSDComplexContent();
          ctype.setComplexContent(complexContent);
          complexContent.setParent(ctype);

          XSDComplexContentExtension cce = new XSDComplexContentExtension();
          complexContent.setExtension(cce);
          cce.setParent(complexContent);

          XMLName baseQName = superType.getXmlName();

          cce.setBase(prepareQName(baseQName, cce, schema));

          if (haveProperties) {
            cce.setContentModel(contentModel);
          }
        } else {
          if (haveProperties) {
            // empty complex types get no content model
            ctype.setContentModel(contentModel);
          }
        }

        // determine the content model
        if (haveProperties) {
          fillContentModel(contentModel, bd, schema);
        }

      }

    }

    if (bd.isCollection() && Utils.isSupportedListType(bd.getJavaName())) {
      // not sure what to do just yet
    }

    Debug.assertion(type != null);
    
    schema.addType(type);

    // Exception descriptors also get a global element with the same name as their type, which
    // addGlobalElement does not mark nillable.
    if (bd.isException()) {
      addGlobalElement(schemaMap, type.getXMLName(), bd);

    }
  }

  /**
   * merges the custom schema for with Schema object.
   */
  private void mergeCustomSchema(XSDSchema schema,
                                 BeanDescriptor bd)
    throws BindingException {

    // The descriptor's XML name is converted to a javax QName because the custom schema provider
    // is queried with it, together with the full class name.
    XMLName bdName = bd.getXmlName();
    // convert out xmlname to a jaxrpcs QName object
    QName elementName = new QName(bdName.getNamespaceUri(),
                                  bdName.getLocalName());

    Reader schemaReader = bd.getCustomSchema().getSchema(elementName,
                                                         bd.getFullClassName());

    XMLInputStream xis = null;
    try {
      xis = XMLInputStreamFactory.newInstance().
        newInputStream(schemaReader);

      XSDParser parser = XSDParserFactory.newInstance().createXSDParser();

      // The custom schema is parsed into a fresh schema object and then merged wholesale into the
      // namespace's schema.
      XSDSchema mySchema = new XSDSchema();
      parser.parseSchema(xis, mySchema);

      schema.addAll(mySchema, true);

    } catch (XSDException xe) {
      // Parse and stream failures are both rethrown as BindingException, keeping the original as
      // cause.
      throw new BindingException("schema parsing error: "+xe, xe);
    } catch (XMLStreamException xse) {
      throw new BindingException("stream error: "+xse, xse);
    } finally {
      if (xis != null) {
        try {
          xis.close();
        } catch (XMLStreamException ignore) {
        }
      }
      if (schemaReader != null) {
        try {
          schemaReader.close();
        } catch (IOException ignore) {
        }
      }
    }
  }

  private void fillContentModel(XSDModelGroup contentModel,
                                BeanDescriptor bd,
                                XSDSchema schema)
    throws BindingException {

    // Adds one local element per element property in iterator order, which fixes the element order
    // of the sequence.
    for (Iterator i = bd.getElementProperties(); i.hasNext();) {
      BeanProperty property = (BeanProperty) i.next();
      XSDElement localElem = createLocalElement(schema, property);
      contentModel.addParticle(localElem);
    }
  }

  /**
   * Models a char bean as a restriction of xsd:string carrying a single facet built from code 1
   * and value "1", named after the descriptor.
   */
  private XSDSimpleType createCharSimpleType(BeanDescriptor bd) {
    XSDSimpleTypeRestriction restrict = new XSDSimpleTypeRestriction();
    restrict.setBase(SchemaTypes.XSD_STRING_ENAME);
    XSDFacet lengthFacet = XSDFacet.createXSDFacet(1, "1");
    restrict.addFacet(lengthFacet);
    XSDSimpleType type = new XSDSimpleType();
    type.setRestriction(restrict);
    type.setXMLName(bd.getXmlName());

    return type;
  }

  private XSDSimpleType createEnumSimpleType(BeanDescriptor bd,
                                             XSDObject context) {
    //  Enumeration type is an XML Schema simple type definition that
    //  derives from an XML Schema builtin primitive or derived type
    //  by applying enumeration facets.

    Debug.assertion(bd.getElementCount() == 1);

    // the bean has complex type characteristics thats why
    // the value type is taken from its single element property
    BeanDescriptor enumValueBD =
      ((BeanProperty) bd.getElementProperties().next()).getType();

    // The restriction base is the XML type of the enum's single element property, so the facet
    // values are read in that type.
    XSDSimpleTypeRestriction rest = new XSDSimpleTypeRestriction();

    rest.setBase(enumValueBD.getXmlName());
    
    // Each enum value becomes one facet in array order; an empty array yields a restriction with
    // no facets.
    String[] enumValues = bd.getEnumValues();

    for (int i = 0; i < enumValues.length; i++) {
      String value = enumValues[i];

      XSDFacet facet = XSDFacet.createXSDFacet(5, value);

      // Support for literal enum
      // take a src like enum Color {Green, Red, Blue}
      // Color color = Color.Blue;
      // we write out
      // <xsd:element name="color" type="Color"/>
      // <xsd:simpleType name="Color">
      //   <xsd:restriction base="xsd:QName">
      //     <xsd:enumeration value="tns:Green"/>
      //     <xsd:enumeration value="tns:Red"/>
      //     <xsd:enumeration value="tns:Blue"/>
      //   </xsd:restriction
      // </xsd:simpleType
      if (SchemaTypes.XSD_QNAME_ENAME.equals(enumValueBD.getXmlName())) {
        // get the QName of the enum value above
        QName qname = QName.valueOf(value);

        // get the prefix of the enum value since it will
        // not resolve correctly we will have to do that now

        String prefix = context.getPrefixUsingParents(qname.getNamespaceURI());

        // QName.valueOf reads values in "{namespace}local" form, so "{urn:c}Blue" gives namespace
        // urn:c and local part Blue. When no ancestor of the context binds that namespace, the
        // fixed prefix qns is declared on the facet itself so that the rewritten value resolves
        // there.
        if (prefix == null) {
          prefix = "qns";
          facet.addNamespace(prefix, qname.getNamespaceURI());
        }


        // make the new qname
        String qnameVal =  XSDQName.getXml(qname, prefix);

        // place the new val in the facet
        facet.setValue(qnameVal);
      }


      // The facet is added only after its value is rewritten, so QName enums store the prefixed
      // form.
      rest.addFacet(facet);
    }

    XSDSimpleType sType = new XSDSimpleType();
    sType.setRestriction(rest);

    // if the bd is named type then this is the name
    sType.setXMLName(bd.getXmlName());

    return sType;
  }

  /**
   * creates the xsd complex type for the bean that represents
   * a java array of dimensions, soapArrayDimensions
   */
  private void fillSoapArrayComplexType(XSDComplexType type,
                                        BeanDescriptor bd,
                                        XSDSchema schema)
    throws BindingException {

    // Expects exactly one element property, whose XML name serves as the array's item type.
    int soapArrayDimensions = bd.getSoapArrayDimension();

    Debug.assertion(soapArrayDimensions > 0);
    Debug.assertion(bd.getElementCount() == 1);

    BeanProperty property = (BeanProperty)
      bd.getElementProperties().next();

    boolean createLocalImport = false;

    // make sure we are using a prefix
    ExpName arrayType = new ExpName(property.getXmlName());
    // An item type without a prefix takes one bound by the schema or its parents; failing that,
    // ltns is chosen and is later declared on the attribute, with an import if needed.
    if (arrayType.getPrefix() == null) {
      String prefix = schema.getPrefixUsingParents(arrayType.getNamespaceUri());
      if (prefix == null) {
        prefix = "ltns";
        createLocalImport = true;
      }

      arrayType.setPrefix(prefix);
    }

    // set up the array dimensions
    SoapArrayDescriptor asd;

    // Both branches make one entry per dimension beyond the first, so a 3-dimensional bean gives 2
    // entries. With the multidimensional option they are -1 and go in the third argument with an
    // empty second; otherwise they are 1 and go in the second argument with no offsets.
    if (bindingConfig.isUseMultiDimensionalSoapArrays()) {
      int[] size = new int[soapArrayDimensions-1];
      Arrays.fill(size, -1);
      asd = new SoapArrayDescriptor(arrayType,
                                    new int[0],
                                    size);
    } else {
      int[] size = new int[soapArrayDimensions-1];
      Arrays.fill(size, 1);
      asd = new SoapArrayDescriptor(arrayType,
                                    size,
                                    new int[0]); // no offsets
    }

    // The type restricts SoapTypes.Array through complexContent, and each node is linked to its
    // parent as it is attached.
    XSDComplexContent content = new XSDComplexContent();
    type.setComplexContent(content);
    content.setParent(type);

    XSDComplexContentRestriction restrict = new XSDComplexContentRestriction();
    content.setRestriction(restrict);
    restrict.setParent(content);

    restrict.setBase(SoapTypes.Array);

    // add the wsdl annotation
    XSDAttribute attr = new XSDAttribute();
    
    // soapenc is declared on the restriction for the attribute reference set below, and wsdl on
    // the attribute for the name of its annotation attribute.
    restrict.addNamespace("soapenc",
                          SoapTypes.ENCODING_URI);
    restrict.addAttribute(attr);
    attr.setParent(restrict);
    attr.addNamespace("wsdl",
                      SoapTypes.WSDL_URI);

    // this is a bit of a hack the soap lang is interesting
    // the wsdl array type is ns qualifed but the attributed
    // used to assign it the value is not.
    // so we have to inject it in this weird but supported way;
    if (createLocalImport) {
      // The fallback prefix is declared on the attribute because its annotation value names the
      // item type; an import is added only when that namespace is not the schema's own.
      String ns = arrayType.getNamespaceUri();

      // for the refered type
      attr.addNamespace("ltns", ns);

      // this implies that the referenced type is in a different namespace
      if (! RuntimeUtils.compareObjects(schema.getTargetNamespace(),
                                        ns)) {
        // create schema import for array type (shared by many schema)
        addLocalImport(schema, ns);
      }
    }

    // for the attribute
    ExpName wsdlArrayType = new ExpName(SoapTypes.WSDL_URI,
                                        SoapTypes.WsdlArrayType.getLocalName(),
                                        "wsdl");

    // set the attribute reference
    attr.setRef(new ExpName(
      SoapTypes.ENCODING_URI,
      SoapTypes.WsdlArrayType.getLocalName(),
      "soapenc"));

    // set the annotation attribute

    attr.addAnnotationAttribute(
      ElementFactory.createAttribute(wsdlArrayType, asd.toXML()));

    // add the ref type to the schema
    addLocalImport(schema, SoapTypes.ENCODING_URI);
  }

  /**
   * Adds at most one import per namespace: none for the schema's own target namespace, none for
   * the XML Schema namespace itself, and none when findImport already finds one.
   */
  private static void addLocalImport(XSDSchema onSchema,
                                     String ns)
    throws BindingException {

    if (RuntimeUtils.compareObjects(ns, onSchema.getTargetNamespace())) {
      return;
    }

    try {

      if (onSchema.findImport(ns) == null) {

        // need to make sure we are not referencing
        // the schema's namespace
        if (! "http://www.w3.org/2001/XMLSchema".equals(ns)) {
          XSDImport newImport = new XSDImport();
          newImport.setNamespace(ns);
          onSchema.addInclusion(newImport);
        }
      }
    } catch (XSDException xe) {
      // Schema construction failures surface as BindingException with the cause kept.
      throw new BindingException("schema construction error: "+xe, xe);
    }
    

  }

  private XSDElement createLocalElement(XSDSchema schema,
                                        BeanProperty bp)
    throws BindingException {

    // Names the element after the property and types it with the property type's XML name,
    // prefixed and imported through prepareQName.
    XSDElement element = createXSDElement(schema,
                                          bp.getXmlName(),
                                          bp.getType().getXmlName());

    // minoccurs and maxoccurs
    if (bp.isMultiOccur()) {
      // Multi-occurring properties become optional and unbounded (0..unbounded); all others occur
      // exactly once (1..1).
      element.setMinOccurs(BigInteger.ZERO);
      element.setMaxUnbounded(true);
    } else {
      element.setMinOccurs(BigInteger.ONE);
      element.setMaxOccurs(BigInteger.ONE);
    }

    // nullable if the property is not a primitive
    if (!bp.isPrimitive()) {
      // Non-primitive properties can hold null, so their elements are nillable.
      element.setNillable(true);
    }

    // set the correct form for the element
    // is the elements form such that the elements need to be qualified.
    boolean qualifiedForm = bp.isFormQualified();

    // if we are different now have to do something
    if (qualifiedForm != schema.isElementFormDefaultQualified()) {

      // A form is written only when the property's qualification differs from the schema's
      // elementFormDefault; for example, an unqualified property in a qualified-default schema
      // gets FormChoice.UNQUALIFIED, while matching properties inherit the default.
      if (qualifiedForm) {
        element.setForm(FormChoice.QUALIFIED);
      } else {
        element.setForm(FormChoice.UNQUALIFIED);
      }
    }

    // The javaType attribute records the property's Java type name; createTypes declares its
    // prefix on the schemas.
    if (bindingConfig.isIncludeAnnotationAttributes()) {
      element.addAnnotationAttribute(ElementFactory.createAttribute
                                     (ANNOTATION_NAME,
                                      bp.getType().getJavaName()));
    }


    return element;
  }

  private XSDElement createXSDElement(XSDSchema schema,
                                      XMLName elementName,
                                      XMLName typeName)
    throws BindingException {

    XSDElement element = new XSDElement();
    element.setXMLName(elementName);

    // The element is passed as context before it is attached to any schema, so a newly needed
    // prefix declaration ends up on the element itself.
    XMLName qualifedTypeName = prepareQName(typeName, element, schema);

    element.setType(qualifedTypeName);

    return element;
  }

  private XMLName prepareQName(XMLName name, XSDObject context,
                               XSDSchema contextSchema)
    throws BindingException {

    // A type name without a namespace is returned unchanged and triggers no import.
    String ns = name.getNamespaceUri();

    if (ns == null) {
      // no namespace, nothing to qualify
      return name;
    }

    // find prefix of parents
    String prefix = context.getPrefixUsingParents(ns);

    // The context's parent chain is searched first, then the schema, because a freshly created
    // context may not yet be attached to the schema.
    if (prefix == null) {
      // find prefix of the schema
      prefix = contextSchema.getPrefixUsingParents(ns);
    }

    // For example, a type in urn:a with no bound prefix gets tp declared on the context, is
    // returned as tp:Local, and urn:a is imported unless it is the schema's target namespace.
    if (prefix == null) {
      // pick a prefix and use it
      prefix = DEFAULT_PREFIX;
      context.addNamespace(prefix, ns);
    }

    // place the qualifcation in the qname
    XMLName newName = ElementFactory.createXMLName(ns, name.getLocalName(), prefix);

    // okay do we need a schema import
    addLocalImport(contextSchema, ns);
    
    return newName;
  }
}
