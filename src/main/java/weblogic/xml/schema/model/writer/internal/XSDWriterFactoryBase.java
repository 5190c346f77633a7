/*
 * The writer factory that XSDWriterFactory.newInstance returns; each createXSDWriter call yields a
 * new XSDWriterBase instance.
 */
package weblogic.xml.schema.model.writer.internal;

import weblogic.xml.schema.model.writer.XSDWriter;
import weblogic.xml.schema.model.writer.XSDWriterFactory;

public class XSDWriterFactoryBase extends XSDWriterFactory {

  public XSDWriter createXSDWriter() {
    return new XSDWriterBase();
  }
}
