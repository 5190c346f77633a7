package weblogic.xml.schema.binding;

import weblogic.xml.schema.model.XSDSchema;
import weblogic.xml.stream.XMLInputStream;
import weblogic.xml.stream.XMLName;
import weblogic.xml.stream.XMLOutputStream;

/**
 * Builds a type mapping, with the schemas and codecs it needs, from java
 * classes or from schemas.
 */
public interface TypeMappingBuilder
{
  public BindingConfiguration getBindingConfiguration();
  public void setBindingConfiguration(BindingConfiguration config);

  //------------------------------------------------ java -> XML

  /** Map the class, unless the mapping already holds it. */
  public void addMapping(Class javaType) throws BindingException;
  public void addMapping(Class javaType, ClassContext context) throws BindingException;
  /** Map the classes. */
  public void addMapping(Class[] javaTypes) throws BindingException;
  /** Map the classes, with a global element per class named at the same index. */
  public void addMapping(Class[] javaTypes, XMLName[] elementNames) throws BindingException;

  /**
   * Add a global element <code>wrapper</code> whose sequence holds an element
   * per java name, typed with the XML type of the class at the same index.
   */
  public void addWrappedSchemaType(Class[] javaTypes, String[] javaNames, XMLName wrapper)
    throws BindingException;
  public void addWrappedSchemaType(Class[] javaTypes, String[] javaNames,
                                   XMLName[] xmlTypes, XMLName wrapper)
    throws BindingException;

  /** Write the schemas made for the mapped classes. */
  public void writeGeneratedSchemas(XMLOutputStream out) throws BindingException;

  //------------------------------------------------ XML -> java

  public void registerSchema(XMLInputStream schema) throws BindingException;
  public void registerSchema(XSDSchema schema, XMLInputStream schemaStream)
    throws BindingException;

  /** Map a type of the registered schemas, unless the mapping already holds it. */
  public void addMapping(XMLName xmlType) throws BindingException;
  public void addMapping(XMLName xmlType, SchemaContext context) throws BindingException;
  public void addMapping(XMLName xmlType, XMLInputStream schema) throws BindingException;
  public void addMapping(XMLName xmlType, XMLInputStream schema, SchemaContext context)
    throws BindingException;

  /** Register the schemas of the stream and map all their types. */
  public void processSchemas(XMLInputStream schemas, String systemId)
    throws BindingException;
  /** Register the schemas of the stream and map the described types. */
  public void processSchemaTypes(XMLInputStream schemas, String systemId,
                                 TypeDescriptor[] types)
    throws BindingException;

  /** Write the registered schemas. */
  public void writeRegisteredSchemas(XMLOutputStream out) throws BindingException;

  //------------------------------------------------ the mapping

  public TypeMapping getTypeMapping() throws BindingException;
  public void setTypeMapping(TypeMapping mapping);
  public boolean isEmpty();
  public void fillMappings() throws BindingException;
}
