/*
 * The concrete parser factory that XSDParserFactory.newInstance returns; each createXSDParser call
 * builds a new XSDParserBase.
 */
package weblogic.xml.schema.model.parser.internal;

import weblogic.xml.schema.model.parser.XSDParser;
import weblogic.xml.schema.model.parser.XSDParserFactory;

public class XSDParserFactoryBase extends XSDParserFactory {

  public XSDParser createXSDParser() {
    return new XSDParserBase();
  }
}
