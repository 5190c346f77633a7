package weblogic.xml.schema.model.parser;

import weblogic.xml.schema.model.SchemaDocument;
import weblogic.xml.schema.model.XSDException;
import weblogic.xml.schema.model.XSDSchema;
import weblogic.xml.stream.XMLInputStream;
import weblogic.xml.stream.XMLStreamException;

/**
 * Parses an XML Schema document from a stream into the schema model.
 */
public interface XSDParser {

  /**
   * Parses the next schema element of the stream into the given schema.
   */
  void parseSchema(XMLInputStream xis, XSDSchema xsdSchema)
    throws XMLStreamException, XSDException;

  /**
   * Parses a schema document into a new SchemaDocument.
   */
  SchemaDocument parseSchema(XMLInputStream xis)
    throws XMLStreamException, XSDException;

  /**
   * As parseSchema(xis); the schema's origin is schemaOrigin, against which
   * relative schemaLocations are resolved and which errors name.
   */
  SchemaDocument parseSchema(XMLInputStream xis, String schemaOrigin)
    throws XMLStreamException, XSDException;
}
