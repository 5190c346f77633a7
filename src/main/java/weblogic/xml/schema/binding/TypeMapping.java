package weblogic.xml.schema.binding;

import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;

import javax.xml.namespace.QName;
import javax.xml.rpc.encoding.DeserializerFactory;
import javax.xml.rpc.encoding.SerializerFactory;

import weblogic.xml.stream.XMLInputStream;
import weblogic.xml.stream.XMLName;
import weblogic.xml.stream.XMLOutputStream;
import weblogic.xml.stream.XMLStreamException;

/**
 * A table of java class <-> XML type mappings. A mapping may have a parent,
 * which is searched for what the mapping itself does not hold.
 */
public interface TypeMapping
{
  /**
   * Add an entry.
   * @return false if the entry conflicts with one already held
   */
  public boolean add(TypeMappingEntry entry);

  /**
   * Add an entry keyed by the java class and the XML type.
   * @return false if the entry conflicts with one already held
   */
  public boolean add(Class javaType, XMLName xmlType,
                     SerializerFactory serializer, DeserializerFactory deserializer);

  /**
   * Add an entry keyed by the java class and the XML type.
   * @return false if the entry conflicts with one already held
   */
  public boolean add(Class javaType, XMLName xmlType,
                     Serializer serializer, Deserializer deserializer);

  public void replace(TypeMappingEntry entry);

  public void remove(TypeMappingEntry entry);

  /** @return the entry that writes the class, or null */
  public TypeMappingEntry get(Class javaType, ClassContext context);

  /** @return the entry that reads the XML type, or null */
  public TypeMappingEntry get(XMLName xmlType, SchemaContext context);

  /** @return the entries of this mapping, not those of its parent */
  public TypeMappingEntry[] getEntries();

  public TypeMapping getParent();
  public void setParent(TypeMapping parent);

  public Class getClassFromXMLName(XMLName xmlType);
  public Class getClassFromXMLType(QName xmlType);
  public XMLName getXMLNameFromClass(Class javaType);

  /** @return the JAX-RPC holder class for values of the java type */
  public Class getHolderClass(Class javaType, QName xmlType) throws IOException;

  /** Add the entries of a type-mapping document. */
  public void readXML(XMLInputStream in) throws IOException, XMLStreamException;
  public void readXML(InputStream in) throws IOException;

  /** Write the entries as a type-mapping document. */
  public void writeXML(XMLOutputStream out) throws XMLStreamException;
  public void writeXML(PrintStream out) throws IOException;

  public void dump(PrintStream out);
}
