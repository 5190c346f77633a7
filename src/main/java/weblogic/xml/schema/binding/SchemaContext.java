/*
 * A key for deserializer lookups. TypeMapping.get pairs it with an XML type, and RuntimeUtils
 * builds instances from a java class name. hashCode and equals are redeclared, which makes value
 * equality part of what implementations promise.
 */
package weblogic.xml.schema.binding;

/**
 * This interface provides information about the actual java type of an
 * object at the time of serialization or deserialization. The type
 * mapping registry is used with a schema context and a java class to
 * look up the most accurate serializers and deserializers. Codecs are
 * responsible for tracking java objects created during
 * deserialization and for assigning them the proper java type. This
 * can generally be done by calling {@link #setJavaType(String)}. Any
 * time the codec is going to make a more specific SchemaContext
 * instance using the new object's class name as the new java
 * type. This will probably happen when a codec inherits from another
 * codec.
 */
public interface SchemaContext
{
  public String getJavaType();
  public void   setJavaType(String javaType);
  public int    hashCode();
  public boolean equals(Object o);
}
