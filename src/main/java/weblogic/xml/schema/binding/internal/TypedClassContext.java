package weblogic.xml.schema.binding.internal;

import weblogic.xml.schema.binding.ClassContext;
import weblogic.xml.schema.model.ExpName;
import weblogic.xml.stream.XMLName;

/**
 * Class context that records the schema type it represents.
 */
public final class TypedClassContext implements ClassContext, Cloneable {

  private XMLName schemaType;

  TypedClassContext(XMLName schemaType) {
    this.schemaType = schemaType;
  }

  /**
   * Gets the schema type this class context represents.
   */
  public XMLName getSchemaType() {
    return schemaType;
  }

  /**
   * Sets the schema type this class context represents.
   */
  public void setSchemaType(XMLName schemaType) {
    this.schemaType = schemaType;
  }

  public int hashCode() {
    return schemaType.hashCode();
  }

  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof TypedClassContext)) return false;
    TypedClassContext custom = (TypedClassContext) other;
    return (schemaType == null) ? (custom.schemaType == null) :
        schemaType.equals(custom.schemaType);
  }

  public String toString() {
    return "TypedClassContext{" + "schemaType=" + schemaType + "}";
  }

  public Object clone() {
    try {
      // populate the fields via bitwise copy
      TypedClassContext clone = (TypedClassContext) super.clone();
      // deep copy the mutable fields
      clone.schemaType = new ExpName(schemaType);
      return clone;
    }
    catch(CloneNotSupportedException cnse) {
      throw new weblogic.utils.AssertionError("internal error");
    }

  }
}
