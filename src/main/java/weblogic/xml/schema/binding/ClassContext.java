/*
 * A key for serializer lookups. TypeMapping.get pairs it with a java class, and
 * ClassContextFactory builds instances from an XML type. hashCode and equals are redeclared, which
 * makes value equality part of what implementations promise.
 */
package weblogic.xml.schema.binding;

/**
 * This interface provides information about the schema type a java
 * object is written as. The type mapping registry is used with a class
 * context and a java class to look up the serializers.
 */
public interface ClassContext
{
  public int    hashCode();
  public boolean equals(Object o);
}
