package weblogic.webservice.tools.pagegen;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import weblogic.webservice.Part;
import weblogic.webservice.WebService;
import weblogic.xml.schema.model.XSDAnyType;
import weblogic.xml.schema.model.XSDChoice;
import weblogic.xml.schema.model.XSDComplexType;
import weblogic.xml.schema.model.XSDElement;
import weblogic.xml.schema.model.XSDException;
import weblogic.xml.schema.model.XSDFacet;
import weblogic.xml.schema.model.XSDModelGroup;
import weblogic.xml.schema.model.XSDParticle;
import weblogic.xml.schema.model.XSDSchema;
import weblogic.xml.schema.model.XSDSimpleType;
import weblogic.xml.schema.model.parser.XSDParserFactory;
import weblogic.xml.stream.ElementFactory;
import weblogic.xml.stream.XMLName;
import weblogic.xml.stream.XMLStreamException;
import weblogic.xml.xmlnode.XMLNode;

/**
 * Sample input of the parts of a web service: a literal for a part of a
 * built-in simple type, and for any other part an instance of its
 * element or type, written from the schemas of the service's types.
 */
public class Sample {

  private static final String XSD_NS = "http://www.w3.org/2001/XMLSchema";

  private List schemas = new ArrayList();

  public Sample(WebService service) throws XMLStreamException, XSDException {
    if (service.getTypes() == null) {
      return;
    }
    for (Iterator i = service.getTypes().getChildren("schema", XSD_NS); i.hasNext();) {
      XMLNode node = (XMLNode) i.next();
      schemas.add(XSDParserFactory.newInstance().createXSDParser()
                  .parseSchema(node.stream()).getSchema());
    }
  }

  /**
   * @return true if the part's type is a simple type of XML Schema
   */
  public boolean isBuildIn(Part part) {
    XMLName type = part.getXMLType();
    return type != null && XSD_NS.equals(type.getNamespaceUri())
      && !"anyType".equals(type.getLocalName());
  }

  /**
   * @return a sample value of a built-in part, else sample XML of the
   * part, or "" if the schemas don't describe it
   */
  public String getXMLInput(Part part) {
    if (isBuildIn(part)) {
      return getSampleValue(part.getXMLType().getLocalName());
    }
    StringBuffer buf = new StringBuffer();
    try {
      for (Iterator i = schemas.iterator(); i.hasNext() && buf.length() == 0;) {
        XSDSchema schema = (XSDSchema) i.next();
        if (part.isElement()) {
          XSDElement element = schema.lookupElement(part.getElement());
          if (element != null) {
            writeElement(buf, part.getElement(), element.getTypeObject(), "", "", new HashSet());
          }
        } else if (part.getXMLType() != null) {
          XSDAnyType type = schema.lookupType(part.getXMLType());
          if (type != null) {
            writeElement(buf, ElementFactory.createXMLName(part.getName()), type, "", "",
                         new HashSet());
          }
        }
      }
    } catch (XSDException e) {
      buf.setLength(0);
    }
    return buf.toString();
  }

  /**
   * Writes an element, declaring its namespace as the default one where
   * it differs from its parent's.  An element of a type met again inside
   * itself is left out.
   */
  private void writeElement(StringBuffer buf, XMLName name, XSDAnyType type,
                            String parentNamespace, String indent, Set path)
    throws XSDException
  {
    if (path.contains(type)) {
      return;
    }
    String namespace = name.getNamespaceUri() == null ? "" : name.getNamespaceUri();
    buf.append(indent).append('<').append(name.getLocalName());
    if (!namespace.equals(parentNamespace)) {
      buf.append(" xmlns=\"").append(namespace).append('"');
    }
    buf.append('>');
    if (!(type instanceof XSDComplexType)) {
      buf.append(getSampleValue(type));
    } else {
      path.add(type);
      buf.append('\n');
      writeContent(buf, (XSDComplexType) type, namespace, indent + "  ", path);
      path.remove(type);
      buf.append(indent);
    }
    buf.append("</").append(name.getLocalName()).append(">\n");
  }

  /**
   * Writes the elements of a complex type, those of the type that it
   * extends first.
   */
  private void writeContent(StringBuffer buf, XSDComplexType type, String namespace,
                            String indent, Set path)
    throws XSDException
  {
    if (type.getComplexContent() != null && type.isExtension()
        && type.getBaseTypeObject() instanceof XSDComplexType) {
      writeContent(buf, (XSDComplexType) type.getBaseTypeObject(), namespace, indent, path);
    }
    writeParticle(buf, type.getResolvedContentModel(), namespace, indent, path);
  }

  /**
   * Writes each element of a sequence or all, the first of a choice.
   */
  private void writeParticle(StringBuffer buf, XSDParticle particle, String namespace,
                             String indent, Set path)
    throws XSDException
  {
    if (particle instanceof XSDElement) {
      XSDElement element = (XSDElement) particle;
      XMLName name = element.getRef() != null ? element.getRef() : element.getXMLName();
      if (element.getRef() == null && !element.isFormQualifiedResolved()) {
        name = ElementFactory.createXMLName(name.getLocalName());
      }
      writeElement(buf, name, element.getTypeObject(), namespace, indent, path);
    } else if (particle instanceof XSDModelGroup) {
      for (Iterator i = ((XSDModelGroup) particle).getContentModel().iterator(); i.hasNext();) {
        writeParticle(buf, (XSDParticle) i.next(), namespace, indent, path);
        if (particle instanceof XSDChoice) {
          break;
        }
      }
    }
  }

  /**
   * @return a value of a simple type: one of its enumeration, or one of
   * the built-in type that it restricts
   */
  private String getSampleValue(XSDAnyType type) throws XSDException {
    if (type.isBuiltin()) {
      return getSampleValue(type.getXMLName().getLocalName());
    }
    Set values = (Set) ((XSDSimpleType) type).getResolvedFacets().get(XSDFacet.ENUMERATION);
    if (values != null) {
      return PageUtil.escape((String) values.iterator().next());
    }
    return getSampleValue(type.getBaseTypeObject());
  }

  private static String getSampleValue(String builtin) {
    if (builtin.equals("boolean")) {
      return "false";
    } else if (builtin.equals("float") || builtin.equals("double") || builtin.equals("decimal")) {
      return "0.0";
    } else if (builtin.startsWith("positive")) {
      return "1";
    } else if (builtin.startsWith("negative")) {
      return "-1";
    } else if (builtin.endsWith("nteger") || builtin.endsWith("Long") || builtin.endsWith("Int")
               || builtin.endsWith("Short") || builtin.endsWith("Byte")
               || " long int short byte ".indexOf(" " + builtin + " ") >= 0) {
      return "0";
    } else if (builtin.equals("dateTime")) {
      return "2003-01-01T00:00:00Z";
    } else if (builtin.equals("date")) {
      return "2003-01-01";
    } else if (builtin.equals("time")) {
      return "00:00:00Z";
    } else if (builtin.equals("duration")) {
      return "P1D";
    } else if (builtin.endsWith("Binary")) {
      return "";
    }
    return "sample";
  }
}
