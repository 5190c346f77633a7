/*
 * Builds type mappings layered over the built-in XSD mapping by handing each request, whether Java
 * classes or schema types, to a freshly created Compiler. Each Compiler is configured with this
 * builder's options, current type mapping and binding configuration. Class compilation also
 * records each class the compiler reports having examined; these accumulate in a set across calls
 * and are exposed read-only through getReferredClasses. A separate static table maps each built-in
 * XSD type name to the Java source text naming its SchemaTypes constant.
 */
package weblogic.xml.schema.binding.internal;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import weblogic.xml.schema.binding.BindingException;
import weblogic.xml.schema.binding.SchemaContext;
import weblogic.xml.schema.binding.TypeDescriptor;
import weblogic.xml.schema.binding.TypeMapping;
import weblogic.xml.schema.binding.internal.codegen.Compiler;
import weblogic.xml.schema.model.SchemaTypes;
import weblogic.xml.schema.model.XSDException;
import weblogic.xml.schema.model.XSDSchema;
import weblogic.xml.schema.model.util.SchemaMap;
import weblogic.xml.stream.XMLInputStream;
import weblogic.xml.stream.XMLName;

/**
 * This class is a builder of XSDTypeMappings.  The mappings it builds
 * have the XSD type mapping as their parent.
 */
public class XSDTypeMappingBuilder extends TypeMappingBuilderBase {

  /**
   * Filled only by mapClass and never cleared here, so it holds the union of the classes inspected
   * over all builds on this instance, with duplicates collapsed.
   */
  private Set classesInspected = new HashSet(); // classes examined by the compiler

  /**
   * The mapClass overloads pass this field, not their list parameter, to the compiler, so one list
   * object is shared by every class compilation on this builder.
   */
  private List classesBeanDescriptors = new ArrayList();

  /**
   * Creates a new TypeMappingBase whose parent is a newly created XSD mapping, and rethrows a
   * BindingException from that setup as an unchecked AssertionError.
   */
  protected TypeMapping initTypeMapping() {
    try {
      TypeMapping mapping = new TypeMappingBase();
      // nest the XSD defaults mapping beneath
      mapping.setParent(XSDTypeMapping.createXSDMapping());
      return mapping;
    }
    catch(BindingException be) {
      throw new weblogic.utils.AssertionError("INTERNAL ERROR", be);
    }
  }

  /**
   * Package-private; hands the input stream to the base constructor, which may throw IOException.
   */
  XSDTypeMappingBuilder(XMLInputStream xis) throws IOException {
    super(xis);
  }

  public XSDTypeMappingBuilder() {
  }

  /**
   * @param schemaMap - schemas from which to generate types.
   * @throws BindingException
   */
  protected void mapClass(SchemaMap schemaMap, Class classes[], XMLName[] schemaNames, List classesBeanDescriptors, boolean allowMapRedundantClasses)
      throws BindingException {
    // A new Compiler is made on each call, so no compiler state carries from one call to the next;
    // only the objects passed to its constructor are shared.
    Compiler compiler = new Compiler(getOpts(), getTypeMapping(), getBindingConfiguration());
    // schemaNames may be null, as the shorter overload passes it.
    compiler.compile(schemaMap, classes, schemaNames, allowMapRedundantClasses, this.classesBeanDescriptors);
    // Read after compile so the set takes in this run's classes; a later mapClass call adds its
    // own classes to the same set.
    classesInspected.addAll(compiler.getClassesInspected());//used to keep track of classes that were examined for this build
  }

  protected void mapClass(SchemaMap schemaMap, Class classes[], List classesBeanDescriptors, boolean canRedefine)
      throws BindingException {
    // Delegates with schemaNames set to null.
    mapClass(schemaMap, classes, null, classesBeanDescriptors, canRedefine);
  }

  protected void mapSchemaType(XMLName type, XSDSchema schema, SchemaContext contexts, boolean canRedefine) throws BindingException {

    try {
      // Inclusions are resolved before any compiling, so an inclusion error surfaces as a
      // BindingException wrapping the XSDException.
      schema.resolveInclusions();
    }
    catch(XSDException xsde) {
      throw new BindingException("schema error", xsde);
    }

    Compiler compiler = new Compiler(getOpts(), getTypeMapping(), getBindingConfiguration());

    // canRedefine is forwarded as given, unlike the schema-wide compiles below, which always pass
    // true.
    compiler.compile(type, schema, canRedefine);
  }

  protected void addAllTypesInSchemas(SchemaMap schemaMap) throws BindingException {
    Compiler compiler = new Compiler(getOpts(), getTypeMapping(), getBindingConfiguration());
    // Compiles every type in the schema map, with the flag always set to true.
    compiler.compile(schemaMap , true);
  }

  protected void addTypesInSchemas(SchemaMap schemaMap, TypeDescriptor[] typeDescriptors) throws BindingException {
    Compiler compiler = new Compiler(getOpts(), getTypeMapping(), getBindingConfiguration());
    // Compiles only the described types, again with the flag fixed at true.
    compiler.compile(schemaMap ,typeDescriptors, true);
  }

  /** Associates built-in schema type names with their constant names */
  public static final Map builtinTypes = Collections.unmodifiableMap(createBuiltinTypesMap());

  /**
   * Returns an iterator over a live read-only view, so remove throws
   * UnsupportedOperationException, and a mapClass call during iteration may make the HashSet
   * iterator throw ConcurrentModificationException.
   */
  public Iterator getReferredClasses() {
    return Collections.unmodifiableSet(classesInspected).iterator();
  }

  /**
   * Keys are XMLName constants and values the qualified Java expression for each; for example,
   * XSD_INT_ENAME maps to the text "SchemaTypes.XSD_INT_ENAME". A name not listed returns null,
   * and the static field wraps the result read-only.
   */
  private static Map createBuiltinTypesMap() {
    Map map = new HashMap();
    map.put(SchemaTypes.XSD_BASE64BINARY_ENAME, "SchemaTypes.XSD_BASE64BINARY_ENAME");
    map.put(SchemaTypes.XSD_BOOLEAN_ENAME, "SchemaTypes.XSD_BOOLEAN_ENAME");
    map.put(SchemaTypes.XSD_DATETIME_ENAME, "SchemaTypes.XSD_DATETIME_ENAME");
    map.put(SchemaTypes.XSD_DATE_ENAME, "SchemaTypes.XSD_DATE_ENAME");

    map.put(SchemaTypes.XSD_DECIMAL_ENAME, "SchemaTypes.XSD_DECIMAL_ENAME");

    map.put(SchemaTypes.XSD_DOUBLE_ENAME, "SchemaTypes.XSD_DOUBLE_ENAME");
    map.put(SchemaTypes.XSD_DURATION_ENAME, "SchemaTypes.XSD_DURATION_ENAME");
    map.put(SchemaTypes.XSD_FLOAT_ENAME, "SchemaTypes.XSD_FLOAT_ENAME");
    map.put(SchemaTypes.XSD_GDAY_ENAME, "SchemaTypes.XSD_GDAY_ENAME");
    map.put(SchemaTypes.XSD_GMONTHDAY_ENAME, "SchemaTypes.XSD_GMONTHDAY_ENAME");
    map.put(SchemaTypes.XSD_GMONTH_ENAME, "SchemaTypes.XSD_GMONTH_ENAME");
    map.put(SchemaTypes.XSD_GYEARMONTH_ENAME, "SchemaTypes.XSD_GYEARMONTH_ENAME");
    map.put(SchemaTypes.XSD_GYEAR_ENAME, "SchemaTypes.XSD_GYEAR_ENAME");
    map.put(SchemaTypes.XSD_HEXBINARY_ENAME, "SchemaTypes.XSD_HEXBINARY_ENAME");
    map.put(SchemaTypes.XSD_NOTATION_ENAME, "SchemaTypes.XSD_NOTATION_ENAME");
    map.put(SchemaTypes.XSD_QNAME_ENAME, "SchemaTypes.XSD_QNAME_ENAME");
    map.put(SchemaTypes.XSD_STRING_ENAME, "SchemaTypes.XSD_STRING_ENAME");
    map.put(SchemaTypes.XSD_TIME_ENAME, "SchemaTypes.XSD_TIME_ENAME");

    map.put(SchemaTypes.XSD_NORMALIZED_STRING_ENAME, "SchemaTypes.XSD_NORMALIZED_STRING_ENAME");
    map.put(SchemaTypes.XSD_TOKEN_ENAME, "SchemaTypes.XSD_TOKEN_ENAME");
    map.put(SchemaTypes.XSD_LANGUAGE_ENAME, "SchemaTypes.XSD_LANGUAGE_ENAME");
    map.put(SchemaTypes.XSD_NMTOKEN_ENAME, "SchemaTypes.XSD_NMTOKEN_ENAME");
    map.put(SchemaTypes.XSD_NMTOKENS_ENAME, "SchemaTypes.XSD_NMTOKENS_ENAME");
    map.put(SchemaTypes.XSD_NAME_ENAME, "SchemaTypes.XSD_NAME_ENAME");
    map.put(SchemaTypes.XSD_NCNAME_ENAME, "SchemaTypes.XSD_NCNAME_ENAME");
    map.put(SchemaTypes.XSD_ID_ENAME, "SchemaTypes.XSD_ID_ENAME");
    map.put(SchemaTypes.XSD_IDREF_ENAME, "SchemaTypes.XSD_IDREF_ENAME");
    map.put(SchemaTypes.XSD_IDREFS_ENAME, "SchemaTypes.XSD_IDREFS_ENAME");
    map.put(SchemaTypes.XSD_ENTITY_ENAME, "SchemaTypes.XSD_ENTITY_ENAME");
    map.put(SchemaTypes.XSD_ENTITIES_ENAME, "SchemaTypes.XSD_ENTITIES_ENAME");
    map.put(SchemaTypes.XSD_INTEGER_ENAME, "SchemaTypes.XSD_INTEGER_ENAME");
    map.put(SchemaTypes.XSD_NONPOSITIVEINTEGER_ENAME, "SchemaTypes.XSD_NONPOSITIVEINTEGER_ENAME");
    map.put(SchemaTypes.XSD_NEGATIVEINTEGER_ENAME, "SchemaTypes.XSD_NEGATIVEINTEGER_ENAME");
    map.put(SchemaTypes.XSD_LONG_ENAME, "SchemaTypes.XSD_LONG_ENAME");
    map.put(SchemaTypes.XSD_INT_ENAME, "SchemaTypes.XSD_INT_ENAME");
    map.put(SchemaTypes.XSD_SHORT_ENAME, "SchemaTypes.XSD_SHORT_ENAME");
    map.put(SchemaTypes.XSD_BYTE_ENAME, "SchemaTypes.XSD_BYTE_ENAME");
    map.put(SchemaTypes.XSD_NONNEGATIVEINTEGER_ENAME, "SchemaTypes.XSD_NONNEGATIVEINTEGER_ENAME");
    map.put(SchemaTypes.XSD_UNSIGNEDLONG_ENAME, "SchemaTypes.XSD_UNSIGNEDLONG_ENAME");
    map.put(SchemaTypes.XSD_UNSIGNEDINT_ENAME, "SchemaTypes.XSD_UNSIGNEDINT_ENAME");
    map.put(SchemaTypes.XSD_UNSIGNEDSHORT_ENAME, "SchemaTypes.XSD_UNSIGNEDSHORT_ENAME");
    map.put(SchemaTypes.XSD_UNSIGNEDBYTE_ENAME, "SchemaTypes.XSD_UNSIGNEDBYTE_ENAME");
    map.put(SchemaTypes.XSD_POSITIVEINTEGER_ENAME, "SchemaTypes.XSD_POSITIVEINTEGER_ENAME");
    return map;
  }

}
