/*
 * Reads the attributes of a documentation element, storing source as the annotation source and
 * xml:lang as the language. It overrides parseAttributes, walking every attribute itself instead
 * of dispatching per attribute.
 */
package weblogic.xml.schema.model.parser.internal;

import weblogic.xml.schema.model.SchemaTypes;
import weblogic.xml.schema.model.XSDAnnotationInfo;
import weblogic.xml.schema.model.XSDDocumentation;
import weblogic.xml.schema.model.XSDException;
import weblogic.xml.schema.model.XSDObject;
import weblogic.xml.stream.Attribute;
import weblogic.xml.stream.AttributeIterator;
import weblogic.xml.stream.StartElement;
import weblogic.xml.stream.XMLName;
import weblogic.xml.stream.XMLStreamException;

public class XSDDocumentationParser extends XSDAnnotationInfoParser {
  private static final boolean DEBUG = false;

  protected XSDDocumentationParser(XSDParserBase parserBase) {
    super(parserBase);
  }

  protected void parseAttributes(XSDObject obj,
                                 StartElement se)
    throws XMLStreamException, XSDException
  {
    // Each attribute is checked in the order the iterator returns it, and any unknown one is
    // reported before the loop moves on.
    AttributeIterator attrs = se.getAttributes();
    while(attrs.hasNext()) {
      Attribute a = (Attribute)attrs.next();
      XMLName name = a.getName();
      // "source" is matched by local name alone, whereas language must equal SchemaTypes.XML_LANG
      // as a full qualified name, namespace included.
      if ("source".equals(name.getLocalName())) {
        ((XSDAnnotationInfo)obj).setSource(a.getValue());
      } else if (SchemaTypes.XML_LANG.equals(name)) {
        ((XSDDocumentation)obj).setLanguage(a.getValue());
      } else {
        // Anything besides source and xml:lang goes to handleInvalidAttribute.
        handleInvalidAttribute(se,a);
      }
    }
  }

}
