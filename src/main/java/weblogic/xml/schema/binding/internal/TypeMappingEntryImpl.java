package weblogic.xml.schema.binding.internal;

import javax.xml.rpc.encoding.DeserializerFactory;
import javax.xml.rpc.encoding.SerializerFactory;

import weblogic.utils.Debug;
import weblogic.xml.schema.binding.ClassContext;
import weblogic.xml.schema.binding.SchemaContext;
import weblogic.xml.schema.binding.TypeMappingEntry;
import weblogic.xml.schema.model.ExpName;
import weblogic.xml.stream.XMLName;

/**
 * A TypeMapping entry, associating a Java class with a schema type.
 */
public class TypeMappingEntryImpl implements TypeMappingEntry {

  private static final boolean DEBUG = false;


  private static final XMLName null_xmlname =
      new ExpName(null, null, null);


  private static final Class null_class =
      java.lang.Cloneable.class; // null sentinel


  private Class clazz = null_class;
  private XMLName schemaType = null_xmlname;
  private ClassContext classContext = null;
  private SchemaContext schemaContext = null;
  private javax.xml.rpc.encoding.SerializerFactory serializer;
  private javax.xml.rpc.encoding.DeserializerFactory deserializer;

  /**
   *  Default ctor
   */
  public TypeMappingEntryImpl() {
    Debug.assertion(clazz != null);
  }

  /**
   * Constructor
   */
  public TypeMappingEntryImpl(Class clazz,
                              ClassContext classContext,
                              XMLName schemaType,
                              SchemaContext schemaContext) {
    this.clazz = clazz;
    this.classContext = classContext;
    this.schemaType = schemaType;
    this.schemaContext = schemaContext;
    Debug.assertion(clazz != null);
  }

  /**
   * Constructor
   */
  public TypeMappingEntryImpl(Class clazz,
                              ClassContext classContext,
                              XMLName schemaType,
                              SchemaContext schemaContext,
                              javax.xml.rpc.encoding.SerializerFactory serializer,
                              javax.xml.rpc.encoding.DeserializerFactory deserializer) {
    this.clazz = clazz;
    this.classContext = classContext;
    this.schemaType = schemaType;
    this.schemaContext = schemaContext;
    this.serializer = serializer;
    this.deserializer = deserializer;
    Debug.assertion(clazz != null);
  }

  /**
   * Get the Java class or interface that this typemap represents
   *
   * @return Class the java class that the typemap maps
   */

  public Class getJavaType() {
    return clazz;
  }

  /**
   * set the Java class or interface this typemaps maps to
   *
   * @param clazz the class
   */
  public void setJavaType(Class clazz) {
    this.clazz = clazz;
  }

  /**
   * Get the XMLName of the XSD datatype
   *
   * @return XMLName the schema type
   */
  public XMLName getSchemaType() {
    return schemaType;
  }

  public void setSchemaType(XMLName schemaType) {
    this.schemaType = schemaType;
  }

  /**
   * Return the class context artifact for this typemap
   *
   * @return ClassContext the class context
   */
  public ClassContext getClassContext() {
    return classContext;
  }

  /**
   * Set the class context
   *
   * @param classContext the class context
   */
  public void setClassContext(ClassContext classContext) {
    this.classContext = classContext;
  }

  /**
   * gets the schema context
   *
   * @return SchemaContext the schema context
   */
  public SchemaContext getSchemaContext() {
    return schemaContext;
  }

  /**
   * sets the schema context
   *
   * @param schemaContext the schema context
   */
  public void setSchemaContext(SchemaContext schemaContext) {
    this.schemaContext = schemaContext;
  }

  public javax.xml.rpc.encoding.SerializerFactory getSerializer() {
    return serializer;
  }

  public void setSerializer(javax.xml.rpc.encoding.SerializerFactory serializer) {
    this.serializer = serializer;
  }

  public javax.xml.rpc.encoding.DeserializerFactory getDeserializer() {
    return deserializer;
  }
  public void setDeserializer(javax.xml.rpc.encoding.DeserializerFactory deserializer) {
    this.deserializer = deserializer;
  }

  public int hashCode() {
    return schemaType.hashCode() + clazz.getName().hashCode();
  }

  public boolean equals(Object other) {
    if (other == this) return true;
    if (other == null) return false;
    if (!(other instanceof TypeMappingEntry)) return false;

    return isEqual((TypeMappingEntry)other);
  }

  private boolean isEqual(TypeMappingEntry other) {
    return clazz.equals(other.getJavaType())  &&
        schemaType.equals(other.getSchemaType()) &&
        (classContext == null ? other.getClassContext() == null :
         classContext.equals(other.getClassContext())) &&
        (schemaContext == null ? other.getSchemaContext() == null :
         schemaContext.equals(other.getSchemaContext()));
  }

  /**
   * We define a toString() method that provides basic info about the content
   * of the instance, to help with debugging.
   **/
  public String toString() {
    StringBuffer sb = new StringBuffer(128);

    sb.append(this.getClass().getName());
    sb.append(" {");
    sb.append("class=");
    if (this.clazz != null) {
      sb.append(clazz.getName());
    }
    else {
      sb.append("null");
    }
    sb.append(" schemaType=" + schemaType);
    sb.append(" schemaContext=" + schemaContext);
    sb.append(" classContext=" + classContext);
    sb.append("}");

    return sb.toString();
  }

}
