/*
 * Parses the WSDL at the constructor's URL when visit() is called and fills the WebService it is
 * handed. visit() reads the definitions with their imports merged in, picks the service, gathers
 * all schemas into one types element, then walks each SOAP port: its binding and portType are
 * found by local name, and each binding operation is paired with the portType operation of the
 * same name, from which the messages and parts follow. The fields definitions, targetNamespace,
 * mapping and schemas are set by visit() and read by the private helpers, so the helpers work only
 * inside visit().
 */
package weblogic.webservice.wsdl;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import weblogic.webservice.Message;
import weblogic.webservice.Operation;
import weblogic.webservice.Part;
import weblogic.webservice.Port;
import weblogic.webservice.WebService;
import weblogic.xml.schema.binding.TypeMapping;
import weblogic.xml.stream.ElementFactory;
import weblogic.xml.stream.XMLName;
import weblogic.xml.xmlnode.XMLNode;

/**
 * Fills a web service from one service of a WSDL 1.1 document: its name
 * and namespace, the types, and the SOAP ports with their operations,
 * messages and parts.  The Java type of each part comes from the default
 * type mapping of the service's registry.
 */
public class WSDLParser {

  private static final String WSDL_NS = "http://schemas.xmlsoap.org/wsdl/";
  private static final String SOAP_NS = "http://schemas.xmlsoap.org/wsdl/soap/";
  private static final String XSD_NS = "http://www.w3.org/2001/XMLSchema";

  private String url;
  private String serviceName;
  private boolean dotNetStyleWSDL;

  private XMLNode definitions;
  private String targetNamespace;
  private TypeMapping mapping;
  /**
   * Every non-text child of every types element, filled by readTypes() and searched by
   * findElementType().
   */
  private List schemas = new ArrayList();

  public WSDLParser(String url) {
    this.url = url;
  }

  /**
   * @param serviceName the service to read, or null for the first one
   */
  public void setServiceName(String serviceName) {
    this.serviceName = serviceName;
  }

  /**
   * Whether the WSDL was written by a .NET tool.  Such a WSDL is read as
   * any other.
   */
  public void setDotNetStyleWSDL(boolean dotNetStyleWSDL) {
    this.dotNetStyleWSDL = dotNetStyleWSDL;
  }

  public void visit(WebService service) throws IOException {
    definitions = new DefinitionFactory().createDefinition(url);
    targetNamespace = definitions.getAttribute("targetNamespace", null);

    XMLNode wsdlService = findService();
    service.setName(wsdlService.getAttribute("name", null));
    service.setTargetNamespace(targetNamespace);

    Object tm = service.getTypeMappingRegistry().getDefaultTypeMapping();
    // When the registry's default mapping is not a TypeMapping, mapping stays null and
    // getJavaType() gives null for every part.
    mapping = (tm instanceof TypeMapping) ? (TypeMapping) tm : null;
    // Must run before the ports are read, because findElementType() searches the schemas list that
    // readTypes() fills.
    service.setTypes(readTypes());

    for (Iterator i = wsdlService.getChildren("port", WSDL_NS); i.hasNext();) {
      XMLNode wsdlPort = (XMLNode) i.next();
      XMLNode binding = find("binding", wsdlPort.getAttribute("binding", null));
      // Ports whose binding lacks a soap:binding child are skipped before any Port is added for
      // them.
      XMLNode soapBinding = child(binding, "binding", SOAP_NS);
      if (soapBinding == null) {
        continue; // not a SOAP port
      }
      XMLNode portType = find("portType", binding.getAttribute("type", null));

      Port port = service.addPort(wsdlPort.getAttribute("name", null));
      port.setTypeName(portType.getAttribute("name", null));
      port.setBindingName(binding.getAttribute("name", null));
      if (soapBinding.getAttribute("style", null) != null) {
        port.setStyle(soapBinding.getAttribute("style", null));
      }
      XMLNode address = child(wsdlPort, "address", SOAP_NS);
      if (address != null) {
        port.setAddress(address.getAttribute("location", null));
      }

      for (Iterator j = binding.getChildren("operation", WSDL_NS); j.hasNext();) {
        readOperation(port, (XMLNode) j.next(), portType);
      }
    }
  }

  private XMLNode findService() throws IOException {
    for (Iterator i = definitions.getChildren("service", WSDL_NS); i.hasNext();) {
      XMLNode node = (XMLNode) i.next();
      // With no name set, the first service element is taken; otherwise it is the first one whose
      // name attribute matches exactly.
      if (serviceName == null || serviceName.equals(node.getAttribute("name", null))) {
        return node;
      }
    }
    throw new IOException(serviceName == null
                          ? "No service in WSDL " + url
                          : "No service named " + serviceName + " in WSDL " + url);
  }

  /**
   * The types of the definitions: those of imported definitions are
   * moved into the first types element.
   */
  private XMLNode readTypes() {
    XMLNode types = null;
    for (Iterator i = definitions.getChildren("types", WSDL_NS); i.hasNext();) {
      XMLNode node = (XMLNode) i.next();
      List children = new ArrayList();
      for (Iterator j = node.getChildren(); j.hasNext();) {
        children.add(j.next());
      }
      for (Iterator j = children.iterator(); j.hasNext();) {
        XMLNode schema = (XMLNode) j.next();
        // Example: with types element A holding schema s1 and types element B holding s2, s2 is
        // detached from B and added to A, schemas becomes [s1, s2], and A is returned; with no
        // types element the result is null.
        if (types != null && !schema.isTextNode()) {
          // Called before detach() so the schema keeps the namespace declarations of its old
          // ancestors, which resolve() needs later for its type QNames.
          schema.inheritNamespace();
          schema.detach();
          types.addChild(schema);
        }
        if (!schema.isTextNode()) {
          schemas.add(schema);
        }
      }
      if (types == null) {
        types = node;
      }
    }
    return types;
  }

  private void readOperation(Port port, XMLNode bindingOp, XMLNode portType)
    throws IOException
  {
    String name = bindingOp.getAttribute("name", null);
    XMLNode typeOp = null;
    // The loop does not stop at a match, so if operation names repeat, the last portType operation
    // with that name is used.
    for (Iterator i = portType.getChildren("operation", WSDL_NS); i.hasNext();) {
      XMLNode node = (XMLNode) i.next();
      if (name.equals(node.getAttribute("name", null))) {
        typeOp = node;
      }
    }
    if (typeOp == null) {
      throw new IOException("portType " + portType.getAttribute("name", null)
                            + " has no operation " + name);
    }

    Operation operation = port.addOperation(name);
    XMLNode soapOp = child(bindingOp, "operation", SOAP_NS);
    if (soapOp != null) {
      if (soapOp.getAttribute("soapAction", null) != null) {
        operation.setSoapAction(soapOp.getAttribute("soapAction", null));
      }
      if (soapOp.getAttribute("style", null) != null) {
        operation.setStyle(soapOp.getAttribute("style", null));
      }
    }
    // The namespace is set before the messages are read, so a namespace attribute on a soap:body
    // overrides it; when input and output both have one, the output's, read last, wins.
    operation.setNamespace(targetNamespace);

    // An operation with no output in its portType gets null here, because readMessage() returns
    // null for a missing portType element.
    operation.setInput(readMessage(operation, child(typeOp, "input", WSDL_NS),
                                   child(bindingOp, "input", WSDL_NS)));
    operation.setOutput(readMessage(operation, child(typeOp, "output", WSDL_NS),
                                    child(bindingOp, "output", WSDL_NS)));
    for (Iterator i = typeOp.getChildren("fault", WSDL_NS); i.hasNext();) {
      XMLNode fault = (XMLNode) i.next();
      XMLNode bindingFault = null;
      for (Iterator j = bindingOp.getChildren("fault", WSDL_NS); j.hasNext();) {
        XMLNode node = (XMLNode) j.next();
        // String.valueOf keeps a nameless fault from being dereferenced; when no binding fault
        // matches, readMessage() gets null and setEncoded is not called.
        if (String.valueOf(fault.getAttribute("name", null))
            .equals(node.getAttribute("name", null))) {
          bindingFault = node;
        }
      }
      operation.addFault(readMessage(operation, fault, bindingFault));
    }
  }

  /**
   * Reads the message of a portType's input, output or fault, with the use
   * and namespace of the binding's soap:body or soap:fault.
   */
  private Message readMessage(Operation operation, XMLNode typeRef, XMLNode bindingRef)
    throws IOException
  {
    if (typeRef == null) {
      return null;
    }
    XMLNode wsdlMessage = find("message", typeRef.getAttribute("message", null));
    Message message = new Message(wsdlMessage.getAttribute("name", null));

    XMLNode body = null;
    if (bindingRef != null) {
      // A fault binding carries soap:fault instead of soap:body, hence the fallback.
      body = child(bindingRef, "body", SOAP_NS);
      if (body == null) {
        body = child(bindingRef, "fault", SOAP_NS);
      }
    }
    if (body != null) {
      // Only use="encoded" marks the message encoded; "literal" or a missing use gives false.
      message.setEncoded("encoded".equals(body.getAttribute("use", null)));
      if (body.getAttribute("namespace", null) != null) {
        operation.setNamespace(body.getAttribute("namespace", null));
      }
    }

    for (Iterator i = wsdlMessage.getChildren("part", WSDL_NS); i.hasNext();) {
      XMLNode part = (XMLNode) i.next();
      String element = part.getAttribute("element", null);
      if (element != null) {
        // For an element part, the Java type is looked up first by the element's own name and,
        // when the mapping has none, by the type the schema declares for the element.
        XMLName elementName = resolve(part, element);
        XMLName type = findElementType(elementName);
        Class javaType = getJavaType(elementName);
        message.addPart(new Part(part.getAttribute("name", null), type, elementName,
                                 javaType != null ? javaType : getJavaType(type)));
      } else {
        // A type part has no element name; its Java type comes from the type QName alone.
        XMLName type = resolve(part, part.getAttribute("type", null));
        message.addPart(new Part(part.getAttribute("name", null), type, null,
                                 getJavaType(type)));
      }
    }
    return message;
  }

  private Class getJavaType(XMLName type) {
    return (type == null || mapping == null) ? null : mapping.getClassFromXMLName(type);
  }

  /**
   * The type of a global element of the schemas in the types, or null.
   */
  private XMLName findElementType(XMLName element) throws IOException {
    for (Iterator i = schemas.iterator(); i.hasNext();) {
      XMLNode schema = (XMLNode) i.next();
      // String.valueOf on both sides makes a schema without targetNamespace match an element whose
      // namespace URI is null, since both become "null".
      if (!String.valueOf(schema.getAttribute("targetNamespace", null))
          .equals(String.valueOf(element.getNamespaceUri()))) {
        continue;
      }
      for (Iterator j = schema.getChildren("element", XSD_NS); j.hasNext();) {
        XMLNode decl = (XMLNode) j.next();
        // Only direct xsd:element children, the global declarations, are searched, and the first
        // match ends the search; an element with an anonymous type has no type attribute and gives
        // null.
        if (element.getLocalName().equals(decl.getAttribute("name", null))) {
          String type = decl.getAttribute("type", null);
          return type == null ? null : resolve(decl, type);
        }
      }
    }
    return null;
  }

  /**
   * The definitions' child of the kind with the local name of the QName.
   */
  private XMLNode find(String kind, String qname) throws IOException {
    // Only the local name is compared, so tns:QuoteBinding matches a binding named QuoteBinding
    // whatever tns is bound to; with no colon, indexOf gives -1 and the whole string is kept. A
    // null QName leaves local null, so nothing matches and the IOException is thrown.
    String local = qname == null ? null : qname.substring(qname.indexOf(':') + 1);
    for (Iterator i = definitions.getChildren(kind, WSDL_NS); i.hasNext();) {
      XMLNode node = (XMLNode) i.next();
      if (node.getAttribute("name", null).equals(local)) {
        return node;
      }
    }
    throw new IOException("No " + kind + " " + qname + " in WSDL " + url);
  }

  private static XMLNode child(XMLNode node, String localName, String namespace) {
    Iterator i = node.getChildren(localName, namespace);
    return i.hasNext() ? (XMLNode) i.next() : null;
  }

  /**
   * Resolves a QName against the namespaces in scope at the node.
   */
  private static XMLName resolve(XMLNode node, String qname) throws IOException {
    int colon = qname.indexOf(':');
    // Example: xsd:string, with xsd bound to the XML Schema namespace at the node, gives that
    // namespace and the local name string. A QName with no colon looks up the default namespace
    // under "" and may end with a null namespace, while an unbound explicit prefix throws.
    String prefix = colon < 0 ? "" : qname.substring(0, colon);
    String namespace = node.getNamespaceURI(prefix);
    if (namespace == null && colon >= 0) {
      throw new IOException("Undeclared prefix in " + qname);
    }
    return ElementFactory.createXMLName(namespace, qname.substring(colon + 1));
  }
}
