/*
 * Holds one schema type name together with its Java class name, its property name and two flags
 * that mark it as an exception type or as an element. Every field can be changed through setters,
 * and toString prints them for debugging.
 */
package weblogic.xml.schema.binding;

import weblogic.xml.stream.XMLName;

public final class TypeDescriptor {

  private XMLName schemaName;
  private String javaName;
  private String propertyName;

  private boolean exception;
  private boolean element;

  public TypeDescriptor(XMLName schemaName, String javaName,
                        boolean exception, boolean element) {
    this.schemaName = schemaName;
    this.javaName = javaName;

    this.exception = exception;
    this.element = element;
  }

  /**
   * javaName stays null until setJavaName is called.
   */
  public TypeDescriptor(XMLName schemaName, boolean exception, boolean element) {
    this.schemaName = schemaName;
    this.exception = exception;
    this.element = element;
  }

  /**
   * Leaves javaName and propertyName null and both flags false.
   */
  public TypeDescriptor(XMLName schemaName) {
    this.schemaName = schemaName;
  }


  public String getJavaName() {
    return javaName;
  }

  public void setJavaName(String javaName) {
    this.javaName = javaName;
  }

  public String getPropertyName() {
    return propertyName;
  }

  public void setPropertyName(String propertyName) {
    this.propertyName = propertyName;
  }

  public boolean isException() {
    return exception;
  }

  public void setException(boolean exception) {
    this.exception = exception;
  }

  public boolean isElement() {
    return element;
  }

  public void setElement(boolean element) {
    this.element = element;
  }

  public XMLName getSchemaName() {
    return schemaName;
  }

  public void setSchemaName(XMLName schemaName) {
    this.schemaName = schemaName;
  }

  /**
   * A null javaName or propertyName is left out of the output, while the schema name and both
   * flags always appear.
   */
  public String toString() {
    StringBuffer buff = new StringBuffer();
    buff.append("TypeDescriptor:");
    buff.append("schemaName " + schemaName + "|");
    buff.append("isElement " + element + "|");
    buff.append("isException " + exception + "|");
    if (javaName != null) {
      buff.append("javaName " + javaName + "|");
    }
    if (propertyName != null) {
      buff.append("propertyName " + propertyName + "|");
    }
    return buff.toString();
  }
}
