package weblogic.xml.schema.model.util;

import java.util.Iterator;

import weblogic.xml.schema.model.XSDException;
import weblogic.xml.schema.model.XSDSchema;
import weblogic.xml.schema.model.parser.ParserUtils;
import weblogic.xml.schema.model.writer.XSDWriter;
import weblogic.xml.schema.model.writer.XSDWriterFactory;
import weblogic.xml.stream.XMLInputStream;
import weblogic.xml.stream.XMLOutputStream;
import weblogic.xml.stream.XMLStreamException;

/**
 * Merges the schemas read from several streams, one schema per target
 * namespace.
 */
public final class MergeSchemas {

  private MergeSchemas() {
  }

  /**
   * Reads every schema in the streams and writes one schema per target
   * namespace to out. Where two schemas define the same name, the one from
   * the earlier stream is kept.
   */
  public static void merge(XMLOutputStream out, XMLInputStream[] streams)
    throws XSDException, XMLStreamException
  {
    SchemaMap merged = new SchemaMap();
    for (int i = 0; i < streams.length; i++) {
      SchemaMap map = ParserUtils.parseMultipleSchema(streams[i], null);
      for (Iterator itr = map.iterator(); itr.hasNext(); ) {
        merged.mergeSchema((XSDSchema) itr.next());
      }
    }

    XSDWriter writer = XSDWriterFactory.newInstance().createXSDWriter();
    writer.setTrustPrefixs(false);
    for (Iterator itr = merged.iterator(); itr.hasNext(); ) {
      writer.outputSchema(out, (XSDSchema) itr.next());
    }
  }
}
