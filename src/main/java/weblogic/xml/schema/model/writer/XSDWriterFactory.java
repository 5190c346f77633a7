/*
 * An abstract source of schema writers; newInstance always returns a new XSDWriterFactoryBase,
 * whose createXSDWriter supplies the writers.
 */
package weblogic.xml.schema.model.writer;

import weblogic.xml.schema.model.writer.internal.XSDWriterFactoryBase;

/**
 * Hands out schema writers.
 */
public abstract class XSDWriterFactory {

  public static XSDWriterFactory newInstance() {
    return new XSDWriterFactoryBase();
  }

  public abstract XSDWriter createXSDWriter();
}
