package weblogic.webservice.wsdl;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import weblogic.xml.stream.XMLInputStreamFactory;
import weblogic.xml.xmlnode.XMLNode;

/**
 * Reads a WSDL definition into an XMLNode tree.
 */
public class DefinitionFactory {

  private static final String WSDL_NS = "http://schemas.xmlsoap.org/wsdl/";

  /**
   * Reads the definitions element of the WSDL at the URI.  The contents
   * of the definitions that it imports with wsdl:import take the place
   * of the imports, each imported element keeping its namespace
   * declarations.
   */
  public XMLNode createDefinition(String uri) throws IOException {
    return createDefinition(uri, new HashSet());
  }

  private XMLNode createDefinition(String uri, Set read) throws IOException {
    read.add(uri);

    XMLNode definition = new XMLNode();
    InputStream in = new URL(uri).openStream();
    try {
      definition.read(XMLInputStreamFactory.newInstance().newInputStream(in));
    } finally {
      in.close();
    }

    List imports = new ArrayList();
    for (Iterator i = definition.getChildren("import", WSDL_NS); i.hasNext();) {
      imports.add(i.next());
    }

    for (Iterator i = imports.iterator(); i.hasNext();) {
      XMLNode imp = (XMLNode) i.next();
      imp.detach();

      String location = imp.getAttribute("location", null);
      if (location == null) {
        continue;
      }
      String importURI = new URL(new URL(uri), location).toString();
      if (read.contains(importURI)) {
        continue;
      }

      XMLNode imported = createDefinition(importURI, read);
      List children = new ArrayList();
      for (Iterator j = imported.getChildren(); j.hasNext();) {
        children.add(j.next());
      }
      for (Iterator j = children.iterator(); j.hasNext();) {
        XMLNode child = (XMLNode) j.next();
        if (!child.isTextNode()) {
          child.inheritNamespace();
          child.detach();
          definition.addChild(child);
        }
      }
    }

    return definition;
  }
}
