package weblogic.xml.schema.model.writer;

import weblogic.xml.schema.model.SchemaDocument;
import weblogic.xml.schema.model.XSDSchema;
import weblogic.xml.stream.XMLOutputStream;
import weblogic.xml.stream.XMLStreamException;

/**
 * Writes the schema model to an XMLOutputStream.
 */
public interface XSDWriter {

  /** true (the default) if attributes in foreign namespaces are written */
  boolean getWriteAnnotationAttributes();

  void setWriteAnnotationAttributes(boolean writeAnnotationAtts);

  /**
   * true (the default) if QName values are written with the prefixes the
   * names carry; false to look the prefix up in the schema's declarations
   */
  boolean getTrustPrefixs();

  void setTrustPrefixs(boolean trustPrefixs);

  void outputSchema(XMLOutputStream stream, XSDSchema schema)
    throws XMLStreamException;

  /**
   * Writes the start document, the leading processing instruction, the
   * schema and the end document.
   */
  void outputSchema(XMLOutputStream stream, SchemaDocument schemaDoc)
    throws XMLStreamException;
}
