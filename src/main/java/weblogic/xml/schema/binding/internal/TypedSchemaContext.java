package weblogic.xml.schema.binding.internal;

import weblogic.xml.schema.binding.SchemaContext;

public final class TypedSchemaContext implements SchemaContext, Cloneable {

  private String javaType;

  TypedSchemaContext(String javaType) { this.javaType = javaType; }

  /**
   * Gets the java class name that this schema context represents.
   */
  public String getJavaType() { return javaType; }

  public void setJavaType(String javaType) { this.javaType = javaType; }

  public int hashCode() {
    return (javaType == null) ? 0 : javaType.hashCode();
  }

  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof TypedSchemaContext)) return false;
    TypedSchemaContext custom = (TypedSchemaContext)other;
    return (javaType == null) ?
        (custom.javaType == null) :
        javaType.equals(custom.javaType);
  }

  public String toString() {
    return "TypedSchemaContext{" +
        "javaType=" + javaType +
        "}";
  }

  public Object clone() {
    try {
      // populate the fields via bitwise copy.. fields are immutable thus
      // copying is safe and correct
      TypedSchemaContext clone = (TypedSchemaContext)super.clone();
      clone.javaType = javaType;
      return clone;
    }
    catch(CloneNotSupportedException cnse) {}
    return null;
  }
}
