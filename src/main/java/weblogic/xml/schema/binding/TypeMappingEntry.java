package weblogic.xml.schema.binding;

import javax.xml.rpc.encoding.DeserializerFactory;
import javax.xml.rpc.encoding.SerializerFactory;

import weblogic.xml.stream.XMLName;

/**
 * One entry of a type mapping: a java class and an XML type, each with the
 * context that keys it, and the factories of the codecs between them.
 */
public interface TypeMappingEntry
{
  public Class getJavaType();
  public void setJavaType(Class clazz);

  public XMLName getSchemaType();
  public void setSchemaType(XMLName schemaType);

  public ClassContext getClassContext();
  public void setClassContext(ClassContext classContext);

  public SchemaContext getSchemaContext();
  public void setSchemaContext(SchemaContext schemaContext);

  public SerializerFactory getSerializer();
  public void setSerializer(SerializerFactory serializer);

  public DeserializerFactory getDeserializer();
  public void setDeserializer(DeserializerFactory deserializer);
}
