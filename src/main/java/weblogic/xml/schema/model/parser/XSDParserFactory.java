package weblogic.xml.schema.model.parser;

import weblogic.xml.schema.model.parser.internal.XSDParserFactoryBase;

/**
 * Hands out schema parsers.
 */
public abstract class XSDParserFactory {

  public static XSDParserFactory newInstance() {
    return new XSDParserFactoryBase();
  }

  /**
   * @return a new parser; a parser reads one schema at a time
   */
  public abstract XSDParser createXSDParser();
}
