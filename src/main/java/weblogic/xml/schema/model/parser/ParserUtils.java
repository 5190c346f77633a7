package weblogic.xml.schema.model.parser;

import java.util.Iterator;

import weblogic.xml.schema.model.SchemaTypes;
import weblogic.xml.schema.model.SimpleSchemaResolver;
import weblogic.xml.schema.model.XSDException;
import weblogic.xml.schema.model.XSDSchema;
import weblogic.xml.schema.model.util.SchemaMap;
import weblogic.xml.stream.XMLEvent;
import weblogic.xml.stream.XMLInputStream;
import weblogic.xml.stream.XMLStreamException;

/**
 * Utility methods for common parser tasks
 */
public final class ParserUtils {

  /**
   * Parse a stream containing one or more schema definitions and create a 
   * SchemaMap containing all the schemas
   * @param stream the stream containing the schema definitions.
   * @param originUrl the origin URL set on every parsed schema.
   * @return the map of all parsed schemas.
   */
  public static SchemaMap parseMultipleSchema(XMLInputStream stream, String originUrl) throws
      XMLStreamException,
      XSDException {

    SchemaMap map = new SchemaMap();

    SimpleSchemaResolver resolver = new SimpleSchemaResolver();

    XSDParserFactory factory = XSDParserFactory.newInstance();
    while (stream.skip(SchemaTypes.SCHEMA_ENAME, XMLEvent.START_ELEMENT)) {
      XSDSchema schema = new XSDSchema();
      schema.setSchemaResolver(resolver);
      schema.setOriginUrl(originUrl);

      XSDParser parser = factory.createXSDParser();      
      parser.parseSchema(stream, schema);

      map.mergeSchema(schema);
    }

    // link each schema to the other schemas it imports
    // for each schema
    for (Iterator i = map.iterator(); i.hasNext(); ) {
      XSDSchema schema = (XSDSchema)i.next();
      // for each candidate imported schema
      for (Iterator j=map.iterator(); j.hasNext(); ) {
        XSDSchema test = (XSDSchema)j.next();
        if (schema == test) {
          // can't import itself
        } else if (schema.findImport(test.getTargetNamespace()) != null) {
          schema.setImportedSchema(test);
        }
      }
    }

    return map;

  }


}
