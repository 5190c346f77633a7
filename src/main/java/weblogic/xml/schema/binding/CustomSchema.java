package weblogic.xml.schema.binding;

import java.io.Reader;

import javax.xml.namespace.QName;

/**
 * Implemented by a deserializer that brings its own schema for the type
 * it reads.
 */
public interface CustomSchema
{
  /**
   * @return the schema holding the declaration of <code>elementName</code>
   * for the java class <code>javaClassName</code>
   */
  public Reader getSchema(QName elementName, String javaClassName);
}
